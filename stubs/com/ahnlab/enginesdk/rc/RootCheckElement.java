// Stand-in for the security engine SDK's rooting-check request: keeps the settings it is built with.
package com.ahnlab.enginesdk.rc;

import android.content.Context;

/**
 * Setters chain; build copies scope, options and interval into getter-less fields; the builder's
 * context is never read.
 */
public class RootCheckElement {

    private final int checkScope;
    private final int options;
    private final int interval;

    private RootCheckElement(Builder builder) {
        checkScope = builder.checkScope;
        options = builder.options;
        interval = builder.interval;
    }

    public static class Builder {
        private final Context context;
        private int checkScope;
        private int options;
        private int interval;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCheckScope(int scope) {
            checkScope = scope;
            return this;
        }

        public Builder setOptions(int opts) {
            options = opts;
            return this;
        }

        public Builder setInterval(int seconds) {
            interval = seconds;
            return this;
        }

        public RootCheckElement build() {
            return new RootCheckElement(this);
        }
    }
}
