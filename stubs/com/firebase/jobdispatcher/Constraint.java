// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
package com.firebase.jobdispatcher;

/** Conditions a job waits for. */
public final class Constraint {
    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int DEVICE_CHARGING = 4;
    public static final int DEVICE_IDLE = 8;

    private Constraint() {
    }
}
