/*
 * Screen where the user types a new password twice and submits it as an ALHFM146 password-reset
 * request. onCreate sets the layout and creates an NFilterHelper bound to the root view. It then
 * runs initViews to look up the fields and buttons, and only after that clearCurrentActivity,
 * which registers both fields with the helper; the order matters because registration needs the
 * field references. On submit, the helper's getEncData result for each field is sent rather than
 * the field text. A matching response shows the server message with a PasswordResetFinishListener.
 */
package com.quarenex.wallet.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priretec.PasswordResetFinishListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.NFilterHelper;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.ImagePopupDialog;
import com.quarenex.wallet.common.network.data.ALHFM146;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.RecycleUtils;

public class PasswordResetActivity extends BaseActivity implements View.OnClickListener{

	public NFilterHelper nFilterHelper;
	public TextView passwordInput;			// 비밀번호 입력
	public TextView confirmPasswordInput;		// 비밀번호 확인 입력
	
	public Button popupButton;		// 비밀번호 재설정 팝업 버튼
	public Button successButton;		// 성공 버튼
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reset_password);
		
		setName(AlarmData.decryptText(""));
		setTitleText(RecycleUtils.decryptString(""));
		
		// Must exist before clearCurrentActivity, since both addSecureField calls go through this
		// helper.
		nFilterHelper = new NFilterHelper(this, R.id.root_view, 1);
		
		initViews();
		
		clearCurrentActivity();
	}

	private void initViews() {
		
		passwordInput = (EditText)findViewById(R.id.et_reset_password1);
		confirmPasswordInput = (TextView)findViewById(R.id.et_reset_password2);
		
		popupButton = (Button)findViewById(R.id.btn_reset_password_popup);
		popupButton.setOnClickListener(this);
		
		successButton = (Button)findViewById(R.id.btn_success);
		successButton.setOnClickListener(this);
	}
	
	private void clearCurrentActivity(){
		
		// Relies on initViews having run first; otherwise passwordInput and confirmPasswordInput
		// would still be null here.
		nFilterHelper.addSecureField(passwordInput, 6868156910171058480L, AlarmData.decryptText(""), RecycleUtils.decryptString(""), 30, false, false);				// 비밀번호
		nFilterHelper.addSecureField(confirmPasswordInput, 6868156910171058480L, AlarmData.decryptText(""), "", 30, false, false);		// 비밀번호 확인
	}

	@Override
	public void onClick(View v) {
		
		hideKeyboard();
		switch(v.getId()){

		case R.id.btn_success :		// 성공 버튼
			
			if(passwordInput.getText().length() >= 1 && confirmPasswordInput.getText().length() >= 1 && passwordInput.getText().length() == confirmPasswordInput.getText().length()){
				
				// Sends the values held by nFilterHelper for each field, not the TextView
				// contents.
				ALHFM146.passwordReset(this, nFilterHelper.getEncData(passwordInput), nFilterHelper.getEncData(confirmPasswordInput));
				
			}else{
				showMessage(AlarmData.decryptText(""), RecycleUtils.decryptString(""));
			}
			break;
		
		case R.id.btn_reset_password_popup :		// 비밀번호 재설정 팝업
			
			// Only shows an image popup built from drawable pw with one button; no request is
			// sent.
			new ImagePopupDialog.Builder(PasswordResetActivity.this)
				.setTitle(AlarmData.decryptText(""))
				.setContentImage(R.drawable.pw)
				.setNaturalButton(RecycleUtils.decryptString(""))
				.show();
			break;
		}
	}
	
	@SuppressWarnings("unused")
	@Override
	public boolean onHandleResponseBody(ALLTData data, String reqUrl) {
		
		ALHFM146 resetData;

		// Responses of any other type, or with another URL, are passed over, and false is returned
		// in every case.
		if(data instanceof ALHFM146){

			resetData = (ALHFM146)data;

			if (reqUrl.equals(AlarmData.decryptText(""))) {

				showMessage(data.getRetMsg(), RecycleUtils.decryptString(""), new PasswordResetFinishListener(this));
			}
		}
		
		return false;
	}

}
