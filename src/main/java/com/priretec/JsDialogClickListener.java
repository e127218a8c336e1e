/*
 * Completes a pending JavaScript dialog from the web chrome client. It confirms the JsResult when
 * button -1 is pressed and cancels it for any other button.
 */
package com.priretec;

import android.webkit.JsResult;

import com.quarenex.wallet.common.AllthatWebChromeClient;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class JsDialogClickListener implements LeoDialogInterface.OnDialogClickListener {
    public final AllthatWebChromeClient client;
    public final JsResult result;

    public JsDialogClickListener(AllthatWebChromeClient allthatWebChromeClient, JsResult jsResult) {
        this.client = allthatWebChromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClickAlertDialog(int which, Object param) {
        // Every branch answers the JsResult, which the WebView needs so the page script is not
        // left waiting.
        if (which == -1) {
            this.result.confirm();
        } else {
            this.result.cancel();
        }
    }
}
