// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
package com.firebase.jobdispatcher;

import android.content.Context;

/** The Play services back end; it keeps the context the dispatcher runs jobs with. */
public class GooglePlayDriver implements Driver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
