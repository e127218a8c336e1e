/*
 * Hosts three auth fragments in one container and swaps them from three buttons, keeping the
 * matching button selected. onCreate hides the member button for two screen names, restores the
 * last chosen fragment from saved state or defaults to the app-card one, and shows a notice unless
 * the screen is one of those listed. onClick clears all selections before choosing, so one button
 * at most is ever selected.
 */
package com.quarenex.wallet.auth;

import android.os.Bundle;
import android.view.View;

import com.priretec.AuthChoiceDialogListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class AuthChoiceActivity extends BaseActivity {
    /**
     * All three fragments are built once per onCreate and the same instances are reused by every
     * switch.
     */
    public AuthAppCardFragment appCardFragment;
    public AuthCreditCardFragment creditCardFragment;
    public AuthMemberFragment memberFragment;

    private View creditCardButton;
    private View memberButton;
    private View appCardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_auth_choice);
        this.setFragmentContainer(R.id.auth_choice_container);

        this.appCardFragment = new AuthAppCardFragment();
        this.creditCardFragment = new AuthCreditCardFragment();
        this.memberFragment = new AuthMemberFragment();

        this.creditCardButton = this.findViewById(R.id.btn_auth_creditcard);
        this.memberButton = this.findViewById(R.id.btn_auth_member);
        this.appCardButton = this.findViewById(R.id.btn_auth_appcard);

        // 특정 화면에서는 회원 인증 버튼 숨김
        if (this.getName().equals(PushMessage.decode(""))) {
            // Disabling as well as hiding matters: the restore below checks isEnabled before
            // bringing back the member fragment.
            this.memberButton.setEnabled(false);
            this.memberButton.setVisibility(View.GONE);
        }

        if (this.getName().equals(SHPlugin.xorDecode(""))) {
            this.memberButton.setEnabled(false);
            this.memberButton.setVisibility(View.GONE);
        }

        if (savedInstanceState != null) {
            String currentCardName = savedInstanceState.getString(PushMessage.decode(""));

            // A saved member choice is honoured only if the member button is enabled; otherwise,
            // as with any unknown or missing name, the app-card fragment is shown.
            if (SHPlugin.xorDecode("").equals(currentCardName) && this.memberButton.isEnabled()) {
                this.memberButton.setSelected(true);
                this.replaceFragment(this.memberFragment);
            } else if (PushMessage.decode("").equals(currentCardName)) {
                this.creditCardButton.setSelected(true);
                this.replaceFragment(this.creditCardFragment);
            } else {
                this.appCardButton.setSelected(true);
                this.replaceFragment(this.appCardFragment);
            }
        } else {
            this.appCardButton.setSelected(true);
            this.replaceFragment(this.appCardFragment);
        }

        // 안내 메시지 표시
        if (!this.getName().equals(SHPlugin.xorDecode(""))
                && !this.getName().equals(PushMessage.decode(""))
                && !this.getName().equals(SHPlugin.xorDecode(""))) {
            // The notice's listener gets this activity, so its dismissal handling can act on the
            // host.
            this.showMessage(PushMessage.decode(""),
                    SHPlugin.xorDecode(""),new AuthChoiceDialogListener(this));
        }
    }

    /**
     * Clearing all three first keeps a single selection; an unknown view id leaves none selected
     * and the fragment unchanged.
     */
    public void onClick(View v) {
        this.creditCardButton.setSelected(false);
        this.memberButton.setSelected(false);
        this.appCardButton.setSelected(false);

        switch (v.getId()) {
            case R.id.btn_auth_creditcard:
                this.creditCardButton.setSelected(true);
                this.replaceFragment(this.creditCardFragment);
                break;
            case R.id.btn_auth_member:
                this.memberButton.setSelected(true);
                this.replaceFragment(this.memberFragment);
                break;
            case R.id.btn_auth_appcard:
                this.appCardButton.setSelected(true);
                this.replaceFragment(this.appCardFragment);
                break;
        }
    }

    /**
     * Only delegates to the base class; no state is refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
