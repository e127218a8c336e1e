/*
 * Plain mutable holder for one input field's state. Only the helper is fixed at construction, and
 * every other field starts at its Java default: null, 0 or false.
 */
package com.priretec;

import android.widget.TextView;

import com.quarenex.wallet.common.NFilterHelper;

/**
 * 입력 필드별 상태
 */
public class NFilterInputState {
    public String encryptedValue;

    public String inputValue;

    public String rawValue;

    public long lastTime;

    public String lastText;

    public int maxLength;

    public TextView display;

    public boolean isLocked;

    public boolean isMasked;

    public boolean isComplete;

    public final NFilterHelper helper;

    public NFilterInputState(NFilterHelper helper) {
        this.helper = helper;
    }
}
