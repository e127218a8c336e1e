// Stand-in for the security engine SDK's app-check event payload (the stand-in engine sends none).
package com.ahnlab.enginesdk.rc;

public class AppCheck {

    private final int result;

    public AppCheck(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
