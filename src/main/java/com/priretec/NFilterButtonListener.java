package com.priretec;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.quarenex.wallet.common.NFilterHelper;

// Forwards keypad results to the helper: field name, encrypted data, a placeholder of the plain length, raw data.
public class NFilterButtonListener implements NFilterOnClickListener {
    public final NFilterHelper helper;

    public NFilterButtonListener(NFilterHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onNFilterClick(NFilterTO to) {
        if (to.getErrorCode() != 0) {
            return;
        }
        StringBuilder plain = new StringBuilder();
        for (int n = 0; n < to.getPlainLength(); n++) {
            plain.append('*');
        }
        helper.nFilterClickButton(new String(to.getFieldName()), to.getEncData(), plain.toString(), to.getPlainNormalData());
    }
}
