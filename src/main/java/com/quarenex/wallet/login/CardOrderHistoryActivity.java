/*
 * Looks up a non-member card order. The confirm button validates the CardView input and sends an
 * ALHFM145 non-member card authentication straight away, with no agreement step. A response with
 * the matching transaction code finishes the screen and loads a page whose address is built around
 * NetworkInfo's base host.
 */
package com.quarenex.wallet.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.view.context.CardView;

/**
 * 비회원 카드 주문 조회
 */
public class CardOrderHistoryActivity extends BaseActivity implements View.OnClickListener {
    public CardView cardView;

    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_nomember_history);

        setActivityTransitionMode(9);

        setTitleText(SPref.decodeString(""));

        cardView = new CardView(this);

        // UI
        confirmButton = (Button) findViewById(R.id.btn_success);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_success:
                // stop
                if (!cardView.checkView()) return;
                // Sent directly from the click with the four card-number parts and the password,
                // the same fields the order screen sends after agreement.
                ALHFM145.noMemberAuthCard(this, cardView.getCardNum1(), cardView.getCardNum2(), cardView.getCardNum3(), cardView.getCardNum4(), cardView.getCardPwd());
                break;
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData request, String tr) {
        if (tr.equals(SPref.decodeString(""))) {
            // 카드주문하신 고객님의 내역을 조회 할 수 있게 하단링크로 연결
            finishAndLoad(SPref.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + SPref.decodeString(""));
        }
        return false;
    }

    @Override
    public boolean backPressedToFinish() {
        // CardView decides whether a back press may finish the activity.
        return cardView.backPressedToFinish();
    }
}
