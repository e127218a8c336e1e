/*
 * Dialog click listener that answers a pending JavaScript dialog with confirm. Any button click
 * confirms, since the index and payload are not checked.
 */
package com.priretec;

import android.webkit.JsResult;

import com.quarenex.wallet.common.AllthatWebChromeClient;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class JsConfirmDialogListener implements LeoDialogInterface.OnDialogClickListener {

    public final AllthatWebChromeClient client;
    public final JsResult result;

    public JsConfirmDialogListener(AllthatWebChromeClient webChromeClient, JsResult jsResult) {
        client = webChromeClient;
        result = jsResult;
    }

    @Override
    public void onClickAlertDialog(int i, Object obj) {
        result.confirm();
    }
}
