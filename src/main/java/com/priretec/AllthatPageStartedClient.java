/*
 * Intercepts each page load that starts in the WebView and sends its URL through the web bridge of
 * the chrome client's activity, instead of letting the WebView finish the load.
 */
package com.priretec;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarenex.wallet.common.AllthatWebChromeClient;

/**
 * 페이지 로드를 멈추고 URL을 WebBridge로 넘기는 WebViewClient
 */
public class AllthatPageStartedClient extends WebViewClient {

    private final AllthatWebChromeClient chromeClient;

    public AllthatPageStartedClient(AllthatWebChromeClient allthatWebChromeClient) {
        this.chromeClient = allthatWebChromeClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Stopping first cancels the WebView's own load, so only the bridge handles the URL.
        view.stopLoading();
        chromeClient.activity.getWebBridge().loadUrl(url);
    }
}
