// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** The parameters a job runs with: its tag and extras. */
public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
