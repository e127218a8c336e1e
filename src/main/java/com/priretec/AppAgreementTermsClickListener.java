/*
 * On click, reads the clicked view's tag as an int and passes it with the activity to
 * AppAgreementActivity.requestTermsPage.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.intro.AppAgreementActivity;

/**
 * AppAgreementActivity 약관 클릭 리스너
 */
public class AppAgreementTermsClickListener implements View.OnClickListener {

    private final AppAgreementActivity appAgreementActivity;

    public AppAgreementTermsClickListener(AppAgreementActivity appAgreementActivity) {
        this.appAgreementActivity = appAgreementActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer: a null tag throws NullPointerException on unboxing and any
        // other type throws ClassCastException.
        AppAgreementActivity.requestTermsPage(appAgreementActivity, (int) v.getTag());
    }
}
