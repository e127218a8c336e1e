/*
 * On a dialog click, calls cancel on the sslHandler field of the given AllthatWebViewClient. The
 * pressed button is not checked.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.AllthatWebViewClient;

/**
 * AllthatWebViewClient 취소 버튼 클릭 리스너
 */
public class WebViewCancelListener implements DialogInterface.OnClickListener {

    private final AllthatWebViewClient webViewClient;

    public WebViewCancelListener(AllthatWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // sslHandler must already be set when this runs, because it is read without a null check.
        webViewClient.sslHandler.cancel();
    }
}
