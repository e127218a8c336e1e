/*
 * Tells a listener when text typed one character at a time reaches or passes a length limit.
 * onTextChanged records whether the last edit inserted exactly one character, and afterTextChanged
 * checks that flag.
 */
package com.quarenex.wallet.common;

import android.text.Editable;
import android.text.TextWatcher;

public class MaxLengthTextWatcher implements TextWatcher {

    public interface OnTextMaxLength {
        void onTextMaxLength(int maxLength);
    }

    private OnTextMaxLength listener;
    private int maxLength;
    private boolean singleCharInput;

    public MaxLengthTextWatcher(int maxLength, OnTextMaxLength listener) {
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        singleCharInput = count == 1;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: with maxLength 4, typing the fourth digit calls the listener with 4, while
        // pasting "1234" or deleting does not.
        if (singleCharInput && (editable.length() >= maxLength) && (listener != null)) {
            listener.onTextMaxLength(editable.length());
        }
    }

}
