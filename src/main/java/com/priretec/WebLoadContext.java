/*
 * ValueCallback for MainActivity. Each received string goes to a new UrlReceiveCallback built with
 * this object, so no state is kept between results.
 */
package com.priretec;

import android.webkit.ValueCallback;

import com.quarenex.wallet.main.MainActivity;

public class WebLoadContext implements ValueCallback<String> {
    public final MainActivity activity;

    public WebLoadContext(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String result) {
        new UrlReceiveCallback(this).onReceiveValue(result);
    }
}
