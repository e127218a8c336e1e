// Stand-in for the security engine SDK's completion observer (unload and update report through it).
package com.ahnlab.enginesdk;

public interface TaskObserver {
    void done(int result);
}
