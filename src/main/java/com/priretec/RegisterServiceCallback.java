package com.priretec;

import android.app.Activity;
import android.content.Intent;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.push.PushAgreementActivity;

/**
 * LoginEndHandler 푸시 동의 조회 Callback (고객 정보가 바뀌었을 때): 동의하지 않았으면 안내 약관을 다시 보여 준다.
 */
public class RegisterServiceCallback extends ScanController {

    public RegisterServiceCallback(LoginEndHandler handler) {
        super(handler);
    }

    @Override
    protected void onNotAgreed() {
        Activity current = ShApplication.getContext().getCurrentActivity();
        current.startActivity(new Intent(current, PushAgreementActivity.class));
    }
}
