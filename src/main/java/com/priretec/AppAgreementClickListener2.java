package com.priretec;

import android.view.View;

import com.quarenex.wallet.intro.AppAgreementActivity;

/**
 * AppAgreementActivity 약관 클릭 리스너
 */
public class AppAgreementClickListener2 implements View.OnClickListener {

    private final AppAgreementActivity appAgreementActivity;

    public AppAgreementClickListener2(AppAgreementActivity appAgreementActivity) {
        this.appAgreementActivity = appAgreementActivity;
    }

    @Override
    public void onClick(View v) {
        AppAgreementActivity.requestTermsPage(appAgreementActivity, (int) v.getTag());
    }
}
