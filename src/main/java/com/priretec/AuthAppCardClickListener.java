/*
 * Login-button click handler for AuthAppCardFragment. It disables the button, then starts the
 * fragment's request.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.auth.AuthAppCardFragment;

public class AuthAppCardClickListener implements View.OnClickListener {
    public final AuthAppCardFragment fragment;

    public AuthAppCardClickListener(AuthAppCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disabled before the request so a second tap cannot start another request while this one
        // runs.
        fragment.loginButton.setEnabled(false);
        AuthAppCardFragment.invokeRequest(fragment);
    }
}
