/*
 * Handles a non-member card order. The confirm button validates the CardView input and opens
 * AppAgreementActivity for a result. When the activity resumes with the agree-terms check flag
 * set, it sends an ALHFM145 non-member card authentication with the four card-number parts and the
 * password. It then clears the flag so the authentication is sent once. A response with the
 * matching transaction code finishes with an action when the launch intent has a given extra, and
 * otherwise goes back.
 */
package com.quarenex.wallet.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.common.view.context.CardView;
import com.quarenex.wallet.intro.AppAgreementActivity;

/**
 * 비회원 카드 주문
 */
public class CardOrderActivity extends BaseActivity implements View.OnClickListener {
    public CardView cardView;

    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_nomember_order);

        setActivityTransitionMode(9);

        setTitleText(TextValidate.decodeString(""));

        cardView = new CardView(this);

        // UI
        confirmButton = (Button) findViewById(R.id.btn_success);
        confirmButton.setOnClickListener(this);

        // Reset
        CoUtils.setAgreeTermsCheck(false);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_success:
                // stop
                if (!cardView.checkView()) return;

                Intent intent = new Intent(this, AppAgreementActivity.class);
                intent.putExtra(Manifest.decodeString(""), TextValidate.decodeString(""));
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData request, String tr) {
        if (tr.equals(Manifest.decodeString(""))) {
            if (getIntent().hasExtra(TextValidate.decodeString(""))) {
                finishAndAction(Manifest.decodeString(""));
            } else {
                onBackPressed();
            }
        }
        return false;
    }

    @Override
    public boolean backPressedToFinish() {
        // CardView decides whether a back press may finish the activity.
        return cardView.backPressedToFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AppAgreementActivity; the flag is
        // cleared after sending so later resumes do not resend.
        if (CoUtils.getAgreeTermsCheck()) {
            ALHFM145.noMemberAuthCard(this, cardView.getCardNum1(), cardView.getCardNum2(), cardView.getCardNum3(), cardView.getCardNum4(), cardView.getCardPwd());
            CoUtils.setAgreeTermsCheck(false);
        }
    }
}
