package com.quarenex.wallet.login;

import com.quarenex.wallet.common.BaseFragment;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.data.ALHFM145;

/**
 * 로그인 완료 처리를 하는 Fragment 의 기본 구현체.
 *
 * @see MemberLoginEndFragment
 */
public abstract class LoginEndBaseFragment extends BaseFragment implements LoginEndHandler.LoginEndHandlerListener {

	public LoginEndHandler loginHandler = new LoginEndHandler();

	/**
	 * 로그인 결과를 처리한다.
	 *
	 * @param response    로그인 정보
	 * @param autoLogin true 이면 자동 로그인을 설정한다.
	 */
	public void loginOK(ALHFM145 response, boolean autoLogin) {
		loginHandler.setLoginEndHandlerListener(this);
		loginHandler.loginOK(response, autoLogin);
	}

	@Override
	public void onEndAction(boolean autoLogin) {
		if (!autoLogin) {
			CoUtils.setMobCtsKey(null);
		}
		((LoginChoiceActivity) getBaseActivity()).loginOK();
	}

	/**
	 * 메시지를 출력한다.
	 * @param message                 메시지 내용
	 * @param positive              긍정 버튼 텍스트
	 * @param negative              부정 버튼 텍스트
	 * @param onKeyListener 키 이벤트 처리 리스너
	 */
	public void showMessage(String message, String positive, String negative,
							   LeoDialogInterface.OnDialogClickListener onKeyListener) {
		BasicAlertDialog.Builder dlgBuilder = new BasicAlertDialog.Builder(getContext())
			.setTitle(AlarmData.decodeString(""))
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(positive)
			.setNegativeButton(negative)
			.setOnKeyListener(onKeyListener);
		dlgBuilder.show();
	}
}
