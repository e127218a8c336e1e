/*
 * Mirrors one toggle's checked state onto the activity's four agreement checkboxes, so checking it
 * checks all four and unchecking it clears all four.
 */
package com.priretec;

import android.widget.CompoundButton;

import com.quarenex.wallet.intro.AppAgreementActivity;

public class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AppAgreementActivity activity;

    public AgreementCheckedListener(AppAgreementActivity appAgreementActivity) {
        activity = appAgreementActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // z is the toggle's new state. Each box is set to it whatever that box's current state is.
        activity.check1.setChecked(z);
        activity.check2.setChecked(z);
        activity.check3.setChecked(z);
        activity.check4.setChecked(z);
    }
}
