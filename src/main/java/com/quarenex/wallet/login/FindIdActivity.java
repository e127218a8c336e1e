/*
 * Finds a user's ID. The submit button checks the PersonView and CardView input, then calls
 * ALHFM146.findId with the card-number parts, password, CVC, expiry month and year, and the
 * person's SSN, name, gender and foreigner flags. The hp_mem_yn flag of the response picks one of
 * two non-cancelable dialogs. One shows the entered name with the returned member id and uses
 * FindIdPasswordResetListener. The other shows a fixed message and uses FindIdDialogListener.
 */
package com.quarenex.wallet.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priretec.FindIdDialogListener;
import com.priretec.FindIdPasswordResetListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.network.data.ALHFM146;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.view.context.CardView;
import com.quarenex.wallet.common.view.context.PersonView;

/**
 * 아이디 찾기
 */
public class FindIdActivity extends BaseActivity implements View.OnClickListener {
    public View backButton;

    public PersonView personView;
    public CardView cardView;

    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_idpw);

        setActivityTransitionMode(3);

        setName(AuthDeviceHelper.decodeString(""));
        setTitleText(AuthDeviceHelper.decodeString(""));

        personView = new PersonView(this);
        cardView = new CardView(this);

        // UI
        backButton = findViewById(R.id.kback);

        submitButton = (Button) findViewById(R.id.btn_success);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Because && short-circuits, cardView is asked only when personView allows finishing, and
        // the activity closes only when both do.
        if (personView.backPressedToFinish() && cardView.backPressedToFinish())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_success:
                // stop
                if (!personView.checkView() || !cardView.checkView()) return;

                ALHFM146.findId(this, cardView.getCardNum1(), cardView.getCardNum2(), cardView.getCardNum3(),
                        cardView.getCardNum4(), cardView.getCardPwd(), cardView.getCardCvc(),
                        cardView.getCardMonth(), cardView.getCardYear(), personView.getSsn(),
                        personView.getName(), personView.isMan(), personView.isForeigner());
                break;
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData request, String tr) {
        // Only ALHFM146 responses are handled, and false is returned in every case.
        if (request instanceof ALHFM146) {
            ALHFM146 response = (ALHFM146) request;
            if (response.hp_mem_yn()) {
                // The name shown is the one typed into PersonView, not a value from the response.
                String name = personView.getName();
                String id = response.mem_id();

                // setCancelable(false) keeps the dialog from being dismissed by cancel; its key
                // listener is given this activity.
                new BasicAlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(AuthDeviceHelper.decodeString(""))
                        .setMessage(String.format(AuthDeviceHelper.decodeString(""), name, id))
                        .setPositiveButton(AuthDeviceHelper.decodeString(""))
                        .setNegativeButton(AuthDeviceHelper.decodeString(""))
                        .setOnKeyListener(new FindIdPasswordResetListener(this))
                        .show();
            } else {
                // This branch shows no id: the title and message are fixed decoded strings.
                new BasicAlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(AuthDeviceHelper.decodeString(""))
                        .setMessage(AuthDeviceHelper.decodeString(""))
                        .setPositiveButton(AuthDeviceHelper.decodeString(""))
                        .setNegativeButton(AuthDeviceHelper.decodeString(""))
                        .setOnKeyListener(new FindIdDialogListener(this))
                        .show();
            }
        }
        return false;
    }
}
