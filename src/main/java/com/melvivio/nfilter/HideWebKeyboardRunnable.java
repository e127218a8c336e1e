/*
 * Runnable that hides the soft keyboard for a WebView. It gets the InputMethodManager from the
 * NFilter's context through a decoded service name and hides input for the WebView's window token.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

public class HideWebKeyboardRunnable implements Runnable {
    public final NFilter filter;
    public final WebView webView;

    public HideWebKeyboardRunnable(NFilter filter, WebView webView) {
        this.filter = filter;
        this.webView = webView;
    }

    public void run() {
        InputMethodManager mgr = (InputMethodManager) NFilter.getContext(this.filter)
                                                             .getSystemService(NFilterDecoder.decodeText(""));
        // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
        mgr.hideSoftInputFromWindow(this.webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
