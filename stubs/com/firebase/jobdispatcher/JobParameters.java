// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
package com.firebase.jobdispatcher;

/** The parameters a job runs with. */
public interface JobParameters {
}
