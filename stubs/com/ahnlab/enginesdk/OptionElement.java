// Stand-in for the security engine SDK's init options: keeps what it is given, sends no events.
package com.ahnlab.enginesdk;

import android.os.Handler;

/**
 * Setters chain; build copies the three settings into private fields, which have no getters.
 */
public class OptionElement {

    private final Handler handler;
    private final boolean useMemCheck;
    private final int memCheckIntervals;

    private OptionElement(Builder builder) {
        handler = builder.handler;
        useMemCheck = builder.useMemCheck;
        memCheckIntervals = builder.memCheckIntervals;
    }

    public static class Builder {
        private Handler handler;
        private boolean useMemCheck;
        private int memCheckIntervals;

        public Builder() {
        }

        public Builder setHandler(Handler h) {
            handler = h;
            return this;
        }

        public Builder setUseMemCheck(boolean use) {
            useMemCheck = use;
            return this;
        }

        public Builder setMemCheckIntervals(int intervals) {
            memCheckIntervals = intervals;
            return this;
        }

        public OptionElement build() {
            return new OptionElement(this);
        }
    }
}
