// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
// It runs each scheduled job on the main looper after its window start: it creates the job's service with the
// application context and calls onStartJob; a recurring job runs again each window.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules jobs for the app: one pending run per tag, shared by every dispatcher as the Play services back end
 * is. A replacing job drops the earlier pending run of its tag; cancelAll drops every pending run.
 */
public class FirebaseJobDispatcher {
    private static final Map<String, Runnable> pending = new HashMap<String, Runnable>();
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(final Job job) {
        final Context context = ((GooglePlayDriver) driver).context.getApplicationContext();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (pending.get(job.getTag()) != this) {
                        return;
                    }
                    if (!job.recurring) {
                        pending.remove(job.getTag());
                    }
                }
                try {
                    JobService service = job.service.getDeclaredConstructor().newInstance();
                    service.attach(context);
                    service.onStartJob(job);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + job.service, e);
                }
                if (job.recurring) {
                    post(this, job);
                }
            }
        };
        synchronized (pending) {
            if (!job.shouldReplaceCurrent() && pending.containsKey(job.getTag())) {
                return;
            }
            pending.put(job.getTag(), run);
        }
        post(run, job);
    }

    private static void post(Runnable run, Job job) {
        new Handler(Looper.getMainLooper()).postDelayed(run, job.trigger.windowStart * 1000L);
    }

    /** Drops every pending run; returns 0 (success). */
    public int cancelAll() {
        synchronized (pending) {
            pending.clear();
        }
        return 0;
    }
}
