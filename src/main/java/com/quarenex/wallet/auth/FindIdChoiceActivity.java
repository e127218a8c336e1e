/*
 * Hosts three identity screens (app card, credit card and member) in one container and swaps
 * between them on button taps, marking the matching button as selected. The member option is
 * hidden and disabled when the activity name matches a decoded constant. The selected tab is
 * restored from a saved tag, with app card as the default. The activity finishes on resume as soon
 * as the user is logged in.
 */
package com.quarenex.wallet.auth;

import android.os.Bundle;
import android.view.View;

import com.priretec.FindIdChoiceDialogListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.AppData;

public class FindIdChoiceActivity extends BaseActivity
{
    public AuthAppCardFragment appCardFragment;
    public AuthCreditCardFragment creditCardFragment;
    public AuthMemberFragment memberFragment;


    private View creditCardButton;
    private View memberButton;
    private View appCardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choice);
        setFragmentContainer(R.id.auth_choice_container);


        // Each fragment is created once per onCreate and reused on every later switch.
        appCardFragment = new AuthAppCardFragment();
        creditCardFragment = new AuthCreditCardFragment();
        memberFragment = new AuthMemberFragment();

        creditCardButton = findViewById(R.id.btn_auth_creditcard);
        memberButton = findViewById(R.id.btn_auth_member);
        appCardButton = findViewById(R.id.btn_auth_appcard);
        
        // 회원 인증 버튼 비활성화
        if(getName().equals(WebBridge.decode(""))) {
            memberButton.setEnabled(false);
            memberButton.setVisibility(View.GONE);
        }

        if (savedInstanceState != null) {
            String tag = savedInstanceState.getString(AppData.decodeString(""));

            // The member tab is restored only while its button is enabled. Otherwise, and for any
            // tag matching neither case, the app card tab is shown.
            if (WebBridge.decode("").equals(tag) && memberButton.isEnabled()) {
                memberButton.setSelected(true);
                replaceFragment(memberFragment);

            } else if (AppData.decodeString("").equals(tag)) {
                creditCardButton.setSelected(true);
                replaceFragment(creditCardFragment);
            } else {
                appCardButton.setSelected(true);
                replaceFragment(appCardFragment);
            }

        } else {
            appCardButton.setSelected(true);
            replaceFragment(appCardFragment);
        }

        // The dialog is shown only for hosts other than the one that hides the member option.
        if(!getName().equals(WebBridge.decode(""))) {
            showMessage(AppData.decodeString(""), WebBridge.decode(""), new FindIdChoiceDialogListener(this));
        }
        checkHMAC();
    }

    public void onClick(View v) {
        // All three buttons are cleared first, so an unknown view id leaves none selected and the
        // fragment unchanged.
        creditCardButton.setSelected(false);
        memberButton.setSelected(false);
        appCardButton.setSelected(false);

        switch (v.getId()) {
        case R.id.btn_auth_creditcard:
            creditCardButton.setSelected(true);
            replaceFragment(creditCardFragment);
            return;
        case R.id.btn_auth_member:
        	memberButton.setSelected(true);
        	replaceFragment(memberFragment);
        	return;
        case R.id.btn_auth_appcard:
            appCardButton.setSelected(true);
            replaceFragment(appCardFragment);
            return;
        }        
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning here after a successful login closes the chooser.
        if(CoUtils.isLogin()) {
            finish();
        }

    }
}
