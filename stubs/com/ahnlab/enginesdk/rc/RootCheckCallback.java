// Stand-in for the security engine SDK's rooting-check callback.
package com.ahnlab.enginesdk.rc;

public interface RootCheckCallback {
    void onCheck(int error, RootCheckElement element, RootCheckInfo info);

    void onStop();
}
