/*
 * Login fragment that signs in with a simple password from a SimplePasswordView, or offers a setup
 * button when no CtsKey is stored. On each resume it picks the password view or the setup view by
 * whether CoUtils.getCtsKey() is empty. While the agree-terms-check flag is set, it also sends an
 * ALHFM145 login with the view's getSimpleEncPassword value. Responses are routed by request URL:
 * one branch finishes login or shows a dialog based on pin_mf_d_cnt, another stores a new CtsKey
 * and repeats the login.
 */
package com.quarenex.wallet.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.priretec.SimplePasswordLoginListener;
import com.priretec.SimplePasswordDialogListener;
import com.priretec.SimplePasswordDialogListener2;
import com.quarenex.wallet.R;
import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.view.SimplePasswordView;
import com.quarenex.wallet.common.view.context.LoginFooterView;
import com.quarenex.wallet.push.PushData;

public class SimplePasswordLoginEndFragment extends LoginEndBaseFragment implements View.OnClickListener {

	private LoginFooterView loginFooterView;

	private View simplePasswordSettingView;
	public CheckBox autoLoginCheckBox;
	private Button simpleSettingButton;

	public SimplePasswordView simplePasswordView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		simpleSettingButton = (Button) findView(R.id.btn_login_simple_setting);
		simpleSettingButton.setOnClickListener(this);

		simplePasswordSettingView = findView(R.id.simple_password_setting);
		simplePasswordView = (SimplePasswordView) findView(R.id.simple_password_view);
		simplePasswordView.setOnSimplePasswordListener(new SimplePasswordLoginListener(this));

		loginFooterView = new LoginFooterView(getBaseActivity());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login_simple_password;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Looked up again on every resume; its checked state is read when a successful login
		// response reaches loginOK.
		autoLoginCheckBox = (CheckBox) findView(R.id.cb_auto_login);
		
		// A non-empty stored key shows the password view; an empty one shows the setup view, whose
		// button is handled in onClick.
		if (!TextUtils.isEmpty(CoUtils.getCtsKey())) {
			simplePasswordView.setVisibility(View.VISIBLE);
			simplePasswordSettingView.setVisibility(View.GONE);
		} else {
			simplePasswordView.setVisibility(View.GONE);
			simplePasswordSettingView.setVisibility(View.VISIBLE);
		}
		
		// Sent automatically only while this flag is set; the login-URL response branch and
		// onHandleError both clear it, so a later resume does not resend unless something sets it
		// again.
		if(CoUtils.getAgreeTermsCheck()) {
			ALHFM145.simplePasswordLogin(this, simplePasswordView.getSimpleEncPassword());
		}

	}

    public ALHFM145 loginData;

	@Override
	public boolean onHandleResponseBody(ALLTData data, String reqUrl) {
		super.onHandleResponseBody(data, reqUrl);

		if(data instanceof ALHFM145) {
			// Stored before the URL checks, so the key branch below can read pin_cts_key from it.
			loginData = (ALHFM145)data;

			if(reqUrl.equals(SuperSecurity.decode(""))) {
				CoUtils.setAgreeTerms(true);
				CoUtils.setAgreeTermsCheck(false);

				int pin_mf_d_cnt = loginData.pin_mf_d_cnt();
				// Counts 1 to 7 show a dialog with SimplePasswordDialogListener2 instead of
				// finishing login; 0, negatives and anything above 7 go straight to loginOK. For
				// example, 3 shows the dialog and 8 logs in.
				if(pin_mf_d_cnt <= 7 && pin_mf_d_cnt > 0) {
					showMessage(PushData.xorDecode(""), SuperSecurity.decode(""), PushData.xorDecode(""),
							new SimplePasswordDialogListener2(SimplePasswordLoginEndFragment.this));
				} else {
					loginOK(loginData, autoLoginCheckBox.isChecked());
					CoUtils.setLoginStart(SuperSecurity.decode(""));
				}
			} else if(reqUrl.equalsIgnoreCase(PushData.xorDecode(""))) {
				// The returned key is saved first, then the login is repeated with the same
				// password value; that response comes back through this method on the other
				// branch.
				CoUtils.setCtsKey(loginData.pin_cts_key());
				ALHFM145.simplePasswordLogin(SimplePasswordLoginEndFragment.this, simplePasswordView.getSimpleEncPassword());  // 간편비밀번호로 로그인
			}
		}

		return false;
    }

    @Override
	public boolean onHandleError(ALLTData data, String reqUrl, Throwable arg2) {

		String retCode = data.getRetCode();
        loginData = (ALHFM145)data;

        if(data instanceof ALHFM145) {

			if (reqUrl.equals(SuperSecurity.decode(""))) {
				// Only this return code on the login URL gets the SimplePasswordDialogListener
				// dialog; every other case is handed to the base handler.
				if(retCode.equalsIgnoreCase(PushData.xorDecode(""))) {
					showMessage(SuperSecurity.decode(""), PushData.xorDecode(""), SuperSecurity.decode(""), new SimplePasswordDialogListener(SimplePasswordLoginEndFragment.this));
				} else {
					super.onHandleError(data, reqUrl, arg2);
				}
			} else {
				super.onHandleError(data, reqUrl, arg2);
			}
		} else {
			super.onHandleError(data, reqUrl, arg2);
		}

		// Runs after every branch, so a failed request also ends the automatic login attempt on
		// resume.
		CoUtils.setAgreeTermsCheck(false);

		return false;
	}


	@Override
	public boolean backPressedToFinish() {
		// A first back press while the view's NFilter is open only closes it and returns false;
		// the fragment handles back normally only when it is already closed.
		if (simplePasswordView.isOnNFilter()) {
			simplePasswordView.closeNFilter();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_login_simple_setting: // 간편비밀번호 설정

            // Opens AuthChoiceActivity with one KeyValue extra, leading into simple-password
            // setup.
            getBaseActivity().startActivityNext(AuthChoiceActivity.class,
                    new KeyValue(SuperSecurity.decode(""), PushData.xorDecode("")));
			break;
		}
	}

}
