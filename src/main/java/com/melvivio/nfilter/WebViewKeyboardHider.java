/*
 * Runnable that hides the soft keyboard for a WebView's window, getting the InputMethodManager
 * from the NFilter's context; flag 2 is HIDE_NOT_ALWAYS.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

public class WebViewKeyboardHider implements Runnable {
    public final NFilter filter;
    public final WebView webView;

    @Override
    public void run() {
        ((InputMethodManager) NFilter.getContext(this.filter).getSystemService(NFilterDecoder.decodeText(""))).hideSoftInputFromWindow(this.webView.getWindowToken(), 2);
    }

    public WebViewKeyboardHider(NFilter nFilter, WebView webView2) {
        this.filter = nFilter;
        this.webView = webView2;
    }
}
