/*
 * Answers a pending JavaScript dialog with cancel when the Android dialog is cancelled, for
 * example by back or an outside touch. The page's alert or confirm call then receives a result
 * instead of waiting.
 */
package com.priretec;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.quarenex.wallet.common.AllthatWebChromeClient;

public class JsCancelDialogListener implements DialogInterface.OnCancelListener {

    public final AllthatWebChromeClient client;
    public final JsResult result;

    public JsCancelDialogListener(AllthatWebChromeClient webChromeClient, JsResult jsResult) {
        client = webChromeClient;
        result = jsResult;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
