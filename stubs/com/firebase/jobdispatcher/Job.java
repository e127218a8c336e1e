// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): only the members the push library calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** A scheduled job description; it is also the parameters its service runs with. */
public class Job implements JobParameters {
    private final String tag;
    final boolean recurring;
    final Class<? extends JobService> service;
    private final int lifetime;
    final JobTrigger trigger;
    private final boolean replaceCurrent;
    private final RetryStrategy retryStrategy;
    private final int[] constraints;
    private final Bundle extras;

    Job(Builder b) {
        tag = b.tag;
        recurring = b.recurring;
        service = b.service;
        lifetime = b.lifetime;
        trigger = b.trigger;
        replaceCurrent = b.replaceCurrent;
        retryStrategy = b.retryStrategy;
        constraints = b.constraints;
        extras = b.extras;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public static final class Builder {
        private String tag;
        private boolean recurring;
        private Class<? extends JobService> service;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        /**
         * Left null when unset, unlike the library's builder, which starts from Trigger.NOW.
         */
        private JobTrigger trigger;
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int[] constraints = new int[0];
        private Bundle extras;

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Builds with no validation, unlike the library's build(), which throws for an invalid job
         * such as one without a tag or service.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
