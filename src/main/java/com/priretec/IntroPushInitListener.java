/*
 * On a dialog click in IntroActivity, starts PushManager's push-server setup with the activity and
 * then triggers the rooting dialog, in that order. The pressed button is not checked.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.intro.IntroActivity;

import m.client.push.library.PushManager;

/**
 * IntroActivity PushManager 초기화 리스너
 */
public class IntroPushInitListener implements DialogInterface.OnClickListener {

    private final IntroActivity introActivity;

    public IntroPushInitListener(IntroActivity introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PushManager.getInstance().initPushServer(introActivity);
        IntroActivity.triggerRootingDialog(introActivity);
    }
}
