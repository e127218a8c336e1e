/*
 * Forwards a click on an agreement item to AgreementView, which opens the page for that item.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.view.context.AgreementView;

/**
 * AgreementView 약관 항목 클릭 리스너
 */
public class AgreementClickListener implements View.OnClickListener {

    private final AgreementView agreementView;

    public AgreementClickListener(AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold an Integer, or the cast throws.
        AgreementView.openAgreementPage(agreementView, (int) v.getTag());
    }
}
