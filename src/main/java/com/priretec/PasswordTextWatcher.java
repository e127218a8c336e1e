/*
 * TextWatcher for SimplePasswordView's input. It does its work in afterTextChanged.
 */
package com.priretec;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarenex.wallet.common.view.SimplePasswordView;

// Refreshes the PIN dots with the entered length.
public class PasswordTextWatcher implements TextWatcher {
    public final SimplePasswordView view;

    public PasswordTextWatcher(SimplePasswordView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit with the new length. Typing the fourth digit passes 4; deleting one
        // passes 3. The two empty methods above exist only because TextWatcher requires them.
        SimplePasswordView.updateIndicators(view, s.length());
    }
}
