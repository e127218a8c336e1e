/*
 * Base for the app's fragments. It inflates a layout chosen by the subclass, records when the host
 * activity has been created, and sends keyboard, dialog and back-press handling through the host
 * BaseActivity. A network error that reports a terminated session logs out and shows a
 * login-choice dialog. Other errors show the header's return message, and both network callbacks
 * return false.
 */
package com.quarenex.wallet.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.priretec.LoginChoiceDialogListener;
import com.priretec.FragmentShowKeyboardRunnable;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public abstract class BaseFragment extends Fragment implements NetworkCallback {
	
	private View rootView;
	/**
	 * Set true in onActivityCreated and never reset here.
	 */
	private boolean activityCreated;
	
	public View getRootView() {
		return this.rootView;
	}
	public boolean isActivityCreated() {
		return this.activityCreated;
	}
	/**
	 * Returns null while detached and throws ClassCastException if the host is not a BaseActivity.
	 */
	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activityCreated = true;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; rootView stays null until this runs.
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}
	/**
	 * 각 Fragment 별 layout id 를 해당 클래스에서 구현한다.
	 */
	public abstract int getLayoutId();

	/**
	 * 해당 fragment 내에서 새로 layout 을 얻어오지 않고, container 의 resource 를 그대로 가져온다.
	 */
	public View findView(int containerId) {
		// Searches the whole activity view tree, not only rootView.
		return getActivity().findViewById(containerId);
	}
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(AuthDeviceHelper.decodeString(""));
		if (getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}
	public void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(AuthDeviceHelper.decodeString(""));
		if (v.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}/**
	 * 키보드를 보여준다.
	 */
	public void showSoftKeyboard(View v) {
		getActivity().runOnUiThread(new FragmentShowKeyboardRunnable(this));
	}
	@Override
	public boolean onHandleError(ALLTData header, String reqId, Throwable error) {
		// A null header skips both branches, so no dialog is shown.
		if (header != null && header.sessionTerminated()) {
			CoUtils.shLogout();
			if (getBaseActivity() != null) {
				getBaseActivity().showMessage( header.getRetMsg(), SHPlugin.xorDecode(""), new LoginChoiceDialogListener(this));
			}
		} else if (getBaseActivity() != null && header != null) {
			getBaseActivity().showRetMessage(header);
		}
		return false;
	}
	@Override
	public boolean onHandleResponseBody(ALLTData header, String reqId) {
		return false;
	}
	
	/**
	 * BaseActivity lets the back press through only when this returns true; override to return
	 * false to consume it.
	 */
	public boolean backPressedToFinish() {
		return true;
	}
}
