/*
 * Lookup table that maps each ContextView.SelectPopupType constant's ordinal to a small case
 * number: YEAR to 1, MONTH to 2 and CARD to 3.
 */
package com.priretec;

import com.quarenex.wallet.common.view.context.ContextView;

public class PopupTypeSwitchMap {
    /**
     * Sized to the number of constants and indexed by ordinal. Any constant without an assignment
     * below stays 0.
     */
    public static final int[] $SwitchMap$com$quarenex$wallet$common$view$context$ContextView$SelectPopupType = new int[ContextView.SelectPopupType.values().length];

    static {
        // Each assignment has its own NoSuchFieldError catch, so a missing constant leaves only
        // its own slot at 0 and the other mappings still load.
        try {
            $SwitchMap$com$quarenex$wallet$common$view$context$ContextView$SelectPopupType[ContextView.SelectPopupType.YEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$quarenex$wallet$common$view$context$ContextView$SelectPopupType[ContextView.SelectPopupType.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$quarenex$wallet$common$view$context$ContextView$SelectPopupType[ContextView.SelectPopupType.CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
