/*
 * Turns a click on the authentication button into a member-auth request on the fragment held at
 * construction. The clicked view itself is not used.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.auth.AuthMemberFragment;

/**
 * AuthMemberFragment 인증 버튼 클릭 리스너
 */
public class AuthMemberClickListener implements View.OnClickListener {

    private final AuthMemberFragment authFragment;

    public AuthMemberClickListener(AuthMemberFragment fragment) {
        this.authFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AuthMemberFragment.requestMemberAuth(authFragment);
    }
}
