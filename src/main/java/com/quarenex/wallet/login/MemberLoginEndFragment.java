/*
 * Runs the ID and password login tab. The button validates the form, stores or clears the
 * remembered id, then either opens the app agreement screen or sends the member login request. A
 * successful login reply goes to the base class loginOK along with the auto login checkbox state.
 * The agreement-check flag in CoUtils links these steps: onResume sends the login while the flag
 * is set, and both reply handlers clear it.
 */
package com.quarenex.wallet.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.view.context.LoginFooterView;
import com.quarenex.wallet.common.view.context.MemberView;
import com.quarenex.wallet.intro.AppAgreementActivity;
import com.quarenex.wallet.push.PushData;

public class MemberLoginEndFragment extends LoginEndBaseFragment implements View.OnClickListener {

	private Button successButton;

	public MemberView memberView;

	private LoginFooterView footerView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		memberView = new MemberView(getBaseActivity());
		memberView.initView();

		successButton = (Button) findView(R.id.btn_success);
        successButton.setOnClickListener(this);

        footerView = new LoginFooterView(getBaseActivity());
	}

	@Override
	public boolean backPressedToFinish() {
		return memberView.backPressedToFinish();
	}

	@Override
	public void onClick(View v) {
		if (!memberView.checkView()) {
			return;
		}

		if (memberView.isRememberId()) {
			CoUtils.setRememberId(memberView.getMemberId());
		} else {
			CoUtils.setRememberId(null);
		}

		// If terms are not yet agreed, login is left to onResume, which sends it if the
		// agreement-check flag is set on return.
		if (!CoUtils.getAgreeTerms()) {
			Intent in = new Intent(getActivity(), AppAgreementActivity.class);
			in.putExtra(WebBridge.decode(""), PushData.xorDecode(""));
			startActivityForResult(in, 0);
		} else {
			ALHFM145.memberLogin(this,
				memberView.getMemberId(),
				memberView.getMemberPassword());
		}
	}

	@Override
	public boolean onHandleResponseBody(ALLTData response, String cmd) {
		super.onHandleResponseBody(response, cmd);
		if (response instanceof ALHFM145) {
			ALHFM145 login = (ALHFM145) response;
			if (cmd.equals(WebBridge.decode(""))) {
				CheckBox cb = (CheckBox) findView(R.id.cb_auto_login);
				loginOK(login, cb.isChecked());
				CoUtils.setLoginStart(PushData.xorDecode(""));
				CoUtils.setAgreeTerms(true);
				// Clearing the flag stops the next onResume from sending the same login again.
				CoUtils.setAgreeTermsCheck(false);
			}
		}
		return true;
	}

	@Override
	public boolean onHandleError(ALLTData response, String cmd, Throwable t) {
		super.onHandleError(response, cmd, t);
		// 오류 발생 시 약관 동의 확인 상태를 해제
		CoUtils.setAgreeTermsCheck(false);
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 약관 동의 확인 상태이면 로그인을 진행
		if (CoUtils.getAgreeTermsCheck()) {
			ALHFM145.memberLogin(this,
				memberView.getMemberId(),
				memberView.getMemberPassword());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login_idpw;
	}
}
