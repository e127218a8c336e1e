// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Records scheduled jobs; a replacing job replaces the one with the same tag. It runs nothing:
 * the MQTT client keeps its own keep-alive.
 */
public class FirebaseJobDispatcher {
    private final Driver driver;
    private final List<Job> jobs = new ArrayList<Job>();

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public synchronized void mustSchedule(Job job) {
        if (job.shouldReplaceCurrent()) {
            for (int i = jobs.size() - 1; i >= 0; i--) {
                if (jobs.get(i).getTag() != null && jobs.get(i).getTag().equals(job.getTag())) {
                    jobs.remove(i);
                }
            }
        }
        jobs.add(job);
    }

    /** Forgets every job; returns 0 (success). */
    public synchronized int cancelAll() {
        jobs.clear();
        return 0;
    }
}
