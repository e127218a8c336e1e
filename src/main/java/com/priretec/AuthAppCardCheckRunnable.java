/*
 * Deferred task that picks one of two checks for its fragment: the find check when a decoded name
 * equals the base activity's name, otherwise the auth check, including when that name is null.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthAppCardFragment;
import com.quarenex.wallet.common.PushMessage;

public class AuthAppCardCheckRunnable implements Runnable {
	public final AuthAppCardFragment fragment;
	
	public AuthAppCardCheckRunnable(AuthAppCardFragment appCardFragment) {
		fragment = appCardFragment;
	}
	
	@Override
	public void run() {
		if (PushMessage.decode("").equals(fragment.getBaseActivity().getName())) {
			AuthAppCardFragment.invokeCheckFind(fragment);
		} else {
			AuthAppCardFragment.invokeCheckAuth(fragment);
		}
	}
}
