/*
 * On confirm, leaves the push popup for another screen and carries the push key with it. If the
 * popup came from a push, it opens PushDetailActivity in a new task. Otherwise, it brings
 * IntroActivity to the top of the existing stack. It then dismisses the dialog and finishes the
 * popup.
 */
package com.priretec;

import android.content.DialogInterface;
import android.content.Intent;

import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.push.PushDetailActivity;
import com.quarenex.wallet.push.PushPopupActivity;
import com.quarenex.wallet.push.PushRecevier;

/**
 * PushPopupActivity 확인 버튼 클릭 리스너
 *
 * 조건에 따라 PushDetailActivity 또는 IntroActivity로 이동
 */
public class PushPopupOkListener implements DialogInterface.OnClickListener {

    private final PushPopupActivity pushPopupActivity;

    public PushPopupOkListener(PushPopupActivity pushPopupActivity) {
        this.pushPopupActivity = pushPopupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Both branches below replace this target with setClass, so PushRecevier is not what gets
        // started.
        intent.setClass(pushPopupActivity.getApplicationContext(), PushRecevier.class);
        if (PushPopupActivity.isFromPush(pushPopupActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(pushPopupActivity.getApplicationContext(), PushDetailActivity.class);
        } else {
            // CLEAR_TOP with SINGLE_TOP reuses an existing IntroActivity and removes the
            // activities above it, rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(pushPopupActivity.getApplicationContext(), IntroActivity.class);
        }
        intent.putExtra(WebBridge.decode(""), PushPopupActivity.getPushKey(pushPopupActivity));
        pushPopupActivity.startActivity(intent);
        dialog.dismiss();
        pushPopupActivity.finish();
    }
}
