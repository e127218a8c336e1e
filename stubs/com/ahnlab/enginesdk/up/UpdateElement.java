// Stand-in for the security engine SDK's engine-update request: keeps the settings it is built with.
package com.ahnlab.enginesdk.up;

import android.content.Context;

/**
 * Build copies country code and network option into getter-less fields; the builder's context goes
 * unread.
 */
public class UpdateElement {

    private final int countryCode;
    private final int networkOpt;

    private UpdateElement(Builder builder) {
        countryCode = builder.countryCode;
        networkOpt = builder.networkOpt;
    }

    public static class Builder {
        private final Context context;
        private int countryCode;
        private int networkOpt;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCountryCode(int code) {
            countryCode = code;
            return this;
        }

        public Builder setNetworkOpt(int opt) {
            networkOpt = opt;
            return this;
        }

        public UpdateElement build() {
            return new UpdateElement(this);
        }
    }
}
