/*
 * Watches card-number text and, after each change, sets the maximum length of the fourth
 * card-number field from the first two characters. One matching prefix gives 3, and any other
 * prefix gives 4. Only onTextChanged does any work, because the before and after hooks are empty.
 */
package com.priretec;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.view.context.CardView;
import com.quarenex.wallet.push.PushData;

/**
 * CardView 카드번호 TextWatcher - 앞 두 자리에 따라 마지막 필드 최대 길이(3/4) 설정
 */
public class CardNumberTextWatcher implements TextWatcher {

    private final CardView cardView;

    public CardNumberTextWatcher(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // With fewer than two characters, subSequence throws. The catch below logs the error,
            // and the field keeps its previous limit.
            String sText = s.subSequence(0, 2).toString();
            if (sText.equals(PushData.xorDecode(""))) {
                Log.d(SPref.decodeString(""), PushData.xorDecode("") + sText);
                cardView.getNFilterHelper().setMaxLength(cardView.cardNum4Field, 3);
            } else {
                Log.d(SPref.decodeString(""), PushData.xorDecode("") + sText);
                cardView.getNFilterHelper().setMaxLength(cardView.cardNum4Field, 4);
            }
        } catch (Exception e) {
            Loggers.d(e.getMessage());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
