/*
 * Handler that hides the loading indicator of the web view client's activity whenever it receives
 * a message. The message contents are ignored, so any sent or delayed message schedules the hide.
 */
package com.priretec;

import android.os.Handler;
import android.os.Message;

import com.quarenex.wallet.common.AllthatWebViewClient;
import com.quarenex.wallet.common.util.UiUtil;

public class LoadingHideHandler extends Handler {
    public final AllthatWebViewClient client;

    public LoadingHideHandler(AllthatWebViewClient allthatWebViewClient) {
        this.client = allthatWebViewClient;
    }

    @Override
    public void handleMessage(Message msg) {
        UiUtil.showLoading(AllthatWebViewClient.getActivity(this.client), false);
    }
}
