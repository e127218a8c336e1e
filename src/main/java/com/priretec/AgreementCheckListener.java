/*
 * Copies the checked state of whichever button this listener is registered on to both agreement
 * check boxes of the held view, so one toggle sets both together.
 */
package com.priretec;

import android.widget.CompoundButton;

import com.quarenex.wallet.common.view.context.AgreementView;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AgreementView view;

    public AgreementCheckListener(AgreementView agreementView) {
        this.view = agreementView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.view.agreement1CheckBox.setChecked(isChecked);
        this.view.agreement2CheckBox.setChecked(isChecked);
    }
}
