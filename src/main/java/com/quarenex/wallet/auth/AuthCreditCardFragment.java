/*
 * Collects card details through a CardView and identity details through a PersonView. When the
 * success button is tapped, it sends either an ID lookup or a card-based identity check, depending
 * on whether the host activity's name matches a decoded constant. The views are built in
 * onActivityCreated but initialised only on the first onStart after that. Replies arrive in
 * onHandleResponseBody, and onResume finishes the host activity once the flow it belongs to has
 * completed.
 */
package com.quarenex.wallet.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priretec.AuthCreditCardDialogListener;
import com.priretec.CreditCardDialogListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.common.network.data.ALHFM146;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.view.context.CardView;
import com.quarenex.wallet.common.view.context.PersonView;

public class AuthCreditCardFragment extends AuthBaseFragment implements View.OnClickListener {
    public CardView cardView;
    public Button successButton;
    public PersonView personView;
    /**
     * Set once an ID lookup has been requested; onResume checks it and finishes the activity on
     * return, in the host that matches the second decoded name.
     */
    public boolean isLogin = false;
    /**
     * Armed in onActivityCreated and cleared by the first onStart, so initViews runs once per view
     * creation instead of on every restart.
     */
    public boolean isFirstOnStart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_creditcard;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        personView = new PersonView(getBaseActivity());
        cardView = new CardView(getBaseActivity());

        successButton = (Button) findView(R.id.btn_success);
        successButton.setOnClickListener(this);
        isFirstOnStart = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 최초 기동때 한번만 실행
        if (isFirstOnStart) {
            isFirstOnStart = false;
            initViews();
        }
    }

    @Override
    public boolean backPressedToFinish() {
        // The card view decides whether back closes the screen.
        return cardView.backPressedToFinish();
    }

    private void initViews() {
        personView.initView();
        cardView.initView();
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
        case R.id.btn_success:
            // The host activity's name picks the request: a match sends the ID lookup, and any
            // other host sends the card identity check.
            if (AppData.decodeString("").equals(getBaseActivity().getName())) {
                if (isLogin == false) {
                    isLogin = true;
                }
                requestFindId();
            } else {
                requestCreditCardAuth();
            }
            break;
        }
    }

    /**
     * ID 찾기
     */
    private void requestFindId() {
        // checkView is called here for logging and again on the next line, so each view is
        // validated twice per tap.
        Loggers.e("", Manifest.decodeString("") + cardView.checkView() + AppData.decodeString("") + personView.checkView());
        // Both views must pass validation; otherwise no request is sent.
        if (cardView.checkView() && personView.checkView()) {
            // The card number goes out as four separate segments, followed by PIN, CVC, expiry
            // month and year, then SSN, name and the gender and foreigner flags.
            ALHFM146.findId1(this, cardView.getCardNum1(), cardView.getCardNum2(), cardView.getCardNum3(), cardView.getCardNum4(), cardView.getCardPwd(), cardView.getCardCvc(), cardView.getCardMonth(), cardView.getCardYear(), personView.getSsn(), personView.getName(), personView.isMan(), personView.isForeigner());
        }
    }

    /**
     * 본인인증
     */
    private void requestCreditCardAuth() {
        if (cardView.checkView() && personView.checkView()) {
            String name = personView.getName();
            String ssn = personView.getSsn();
            ALHFM144.creditCardAuth(this, cardView.getCardNum1(), cardView.getCardNum2(), cardView.getCardNum3(), cardView.getCardNum4(), cardView.getCardPwd(), cardView.getCardCvc(), cardView.getCardMonth(), cardView.getCardYear(), ssn, name, personView.isMan(), personView.isForeigner());
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData data, String method) {
        if (data instanceof ALHFM144) {
            ALHFM144 dt = (ALHFM144) data;
            // Only the reply whose method matches the decoded constant is routed; an empty phone
            // number is passed because this screen collects none.
            if (method.equals(AppData.decodeString(""))) {
                routeAfterAuth(dt, "");
            }

        } else if (data instanceof ALHFM146) {
            ALHFM146 dt = (ALHFM146) data;
            // When hp_mem_yn is false, a non-cancelable dialog is shown with
            // CreditCardDialogListener handling its keys; otherwise the dialog shows the entered
            // name and the returned member ID.
            if (!dt.hp_mem_yn()) {
                new BasicAlertDialog.Builder(getBaseActivity()).setCancelable(false).setTitle(Manifest.decodeString("")).setMessage(AppData.decodeString("")).setPositiveButton(Manifest.decodeString("")).setNegativeButton(AppData.decodeString(""))
                		.setOnKeyListener(new CreditCardDialogListener(this)).show();
                return false;
            } else {
                Loggers.e("",Manifest.decodeString(""));
                String userName = personView.getName();
                String user_id = dt.mem_id();

                new BasicAlertDialog.Builder(getBaseActivity()).setCancelable(false).setTitle(AppData.decodeString("")).setMessage(String.format(Manifest.decodeString(""), userName, user_id)).setPositiveButton(AppData.decodeString(""))
                        .setNegativeButton(Manifest.decodeString("")).setOnKeyListener(new AuthCreditCardDialogListener(this)).show();
            }
        }
        // Every path returns false.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // In one host, the activity finishes only when both agree-terms flags are true, and the
        // check flag is then cleared. In the other host, it finishes once isLogin has been set.
        if (AppData.decodeString("").equals(getBaseActivity().getName())) {
        	if(CoUtils.getAgreeTerms() && CoUtils.getAgreeTermsCheck()) {
        		getBaseActivity().finish();
        		CoUtils.setAgreeTermsCheck(false);
        	}
        }else if(Manifest.decodeString("").equals(getBaseActivity().getName())){
        	if(isLogin) {
        		getBaseActivity().finish();
        	}
        }
    }
}
