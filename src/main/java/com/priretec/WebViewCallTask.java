/*
 * Runnable that passes the stored URL to the given web view activity's loadUrl2 when run, so the
 * load can be posted to a queue and done later.
 */
package com.priretec;

import com.quarenex.wallet.common.WebViewActivity;

public class WebViewCallTask implements Runnable {
    public final WebViewActivity activity;
    public final String url;

    public WebViewCallTask(WebViewActivity webViewActivity, String url) {
        this.activity = webViewActivity;
        this.url = url;
    }

    @Override
    public void run() {
        this.activity.loadUrl2(this.url);
    }
}
