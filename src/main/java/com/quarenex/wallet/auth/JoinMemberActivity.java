/*
 * Runs the member sign-up screen: an ID field and two password fields are registered with
 * NFilterHelper, two buttons get listener classes that receive this activity, and
 * AppAgreementActivity is opened first when CoUtils reports the terms as not yet stored. Server
 * replies arrive in onHandleResponseBody, which splits ALHFM147 replies from ALHFM145 login
 * replies by type and then by action string. After a sign-up reply it either shows a result dialog
 * or stores the terms flag and logs in at once with the entered ID and encrypted password. The
 * login reply saves the member name and shows a closing message.
 */
package com.quarenex.wallet.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priretec.JoinCancelListener;
import com.priretec.JoinMemberSubmitListener;
import com.priretec.JoinResultDialogListener;
import com.priretec.IdCheckClickListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.NFilterHelper;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALHFM147;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.intro.AppAgreementActivity;

public class JoinMemberActivity extends BaseActivity {

	public EditText memberIdField;
	public EditText passwordField;
	public EditText passwordConfirmField;
	public Button joinOkButton;
	public Button idCheckButton;
	
	/**
	 * Set only when an ALHFM147 reply reports no duplication, holding the ID text as it was then;
	 * later edits to memberIdField do not change it.
	 */
	public String enteredId;
	
	/**
	 * Owns secure input for all three fields; onHandleResponseBody reads the encrypted password
	 * from it and backPressedToFinish asks it whether the keypad is open.
	 */
	public NFilterHelper nFilter;
	
	// 생성된 activity의 context
	public Context activityContext;
	
	/**
	 * Filled from the launch intent only when the checked extra exists, so it stays null
	 * otherwise.
	 */
	public String name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_easy_join);
		
		activityContext = this;
		
		if ( getIntent().hasExtra(AuthDeviceHelper.decodeString("")) )
		{
			this.name = getIntent().getStringExtra(PushMessage.decode(""));
		}
		
		memberIdField = (EditText)findViewById(R.id.et_join_member_id);
		passwordField = (EditText)findViewById(R.id.et_join_member_password);
		passwordConfirmField = (EditText)findViewById(R.id.et_join_member_password2);
		joinOkButton = (Button) findViewById(R.id.btn_join_member_ok);
		idCheckButton = (Button) findViewById(R.id.btn_join_member_idok);
		
		// Nfilter secure field SET
		nFilter = new NFilterHelper(this, R.id.root_view, 1);
		// The ID is a plain field capped at 20, while both passwords are secure fields capped at
		// 30 and given the same long value, so getEncData can later return an encrypted form of
		// passwordField.
		nFilter.addField(memberIdField, AuthDeviceHelper.decodeString(""), PushMessage.decode(""), 20);
		nFilter.addSecureField(passwordField, 6868156910171058480L, AuthDeviceHelper.decodeString(""), PushMessage.decode(""), 30, false, false);
		nFilter.addSecureField(passwordConfirmField, 6868156910171058480L, AuthDeviceHelper.decodeString(""), "", 30, false, false);
		
		// Event SET
		this.joinOkButton.setOnClickListener(new JoinMemberSubmitListener(this));
		// Both listeners get this activity, so they work through its public fields such as
		// memberIdField, enteredId and nFilter.
		this.idCheckButton.setOnClickListener(new IdCheckClickListener(this));
		
		//약관동의 App에 저장되었다면 Skip하도록 한다. 
		if (!CoUtils.getAgreeTerms()) {
			// Opened for a result with request code 0 only while the agreement flag is false.
			Intent bridge = new Intent(this, AppAgreementActivity.class);
			bridge.putExtra(PushMessage.decode(""), AuthDeviceHelper.decodeString(""));
			startActivityForResult(bridge, 0);
		}
	}
	
	@SuppressWarnings("unused")
	private void openAgreementPage(int agreeNo) {
		String title = "";
		String url = NetworkInfo.TERMS_URL();
		
		switch(agreeNo) {
			// insert(0, ...) on an empty builder just puts the prefix first, so the URL reads
			// prefix + base host + path; any other agreeNo keeps an empty title and TERMS_URL().
			case 1 : title = ((TextView)findViewById(R.id.txt_app_agreement_1)).getText().toString(); url = new StringBuilder().insert(0, AuthDeviceHelper.decodeString("")).append(NetworkInfo.ALLTHAT_BASE_HOST()).append(PushMessage.decode("")).toString(); break;
			case 4 : title = ((TextView)findViewById(R.id.txt_app_agreement_4)).getText().toString(); url = new StringBuilder().insert(0, AuthDeviceHelper.decodeString("")).append(NetworkInfo.ALLTHAT_BASE_HOST()).append(PushMessage.decode("")).toString(); break;
			default : break;
		}
		
		startActivityNext(
				WebViewActivity.class, 0,
				new KeyValue[] {
					new KeyValue(AuthDeviceHelper.decodeString(""), PushMessage.decode("")),
					new KeyValue(AuthDeviceHelper.decodeString(""), title),
					new KeyValue(PushMessage.decode(""), url),
				});
	}
	
	@Override
	public boolean onHandleResponseBody(ALLTData alltData, String action) {

		// Dispatch is by reply type first, then by action string; replies of any other type fall
		// straight through to return true.
		if ( alltData instanceof ALHFM147 ) {
			
			ALHFM147 request = ((ALHFM147)alltData);
			
			if ( action.equals(PushMessage.decode("")) ){
			
				// A true duplication_yn() means the ID is taken, so enteredId is left as it was;
				// otherwise the current field text is recorded as the checked ID.
				if ( request.duplication_yn() )
				{
					showMessage(AuthDeviceHelper.decodeString(""), PushMessage.decode(""));
				}
				else
				{
					this.enteredId = memberIdField.getText().toString();
					
					showMessage(AuthDeviceHelper.decodeString(""), PushMessage.decode(""));
				}
				
			} else if ( action.equals(AuthDeviceHelper.decodeString("")) ) {
	
				// 회원가입 결과 처리
				if ( this.getName().equals(PushMessage.decode("")) )
				{
					showMessage(AuthDeviceHelper.decodeString(""), PushMessage.decode(""), new JoinResultDialogListener(this));	
				}
				else if ( this.getName().equals(AuthDeviceHelper.decodeString("")) )
				{	
					// The stored agreement flag is set only when it is still false and the
					// agreement check flag is true; in every case login follows.
					if(!CoUtils.getAgreeTerms()) {
						if( CoUtils.getAgreeTermsCheck()) {
							CoUtils.setAgreeTerms(true);
						}
					}
					//자동로그인 처리 
					ALHFM145.memberLogin(this, memberIdField.getText().toString(), nFilter.getEncData(passwordField));
				}
				else if ( this.getName().equals(PushMessage.decode("")) )
				{	
					if(!CoUtils.getAgreeTerms()) {
						if( CoUtils.getAgreeTermsCheck()) {
							CoUtils.setAgreeTerms(true);
						}
					}
					//자동로그인 처리 
					ALHFM145.memberLogin(this, memberIdField.getText().toString(), nFilter.getEncData(passwordField));
				}
			}
			
		} else if ( alltData instanceof ALHFM145 ) {
			
			ALHFM145 loginRequest = ((ALHFM145)alltData);
			
			if ( action.equals(AuthDeviceHelper.decodeString("")) )
			{
				//가입고객명 추가
				CoUtils.setMemberName(loginRequest.mem_nm());
				showMessage(PushMessage.decode(""), AuthDeviceHelper.decodeString(""), new JoinCancelListener(this));
			}
		}

		// True is returned for every reply, handled or not.
		return true;
	}

	@Override
	public boolean onHandleError(ALLTData alltData, String action, Throwable e) {
		return super.onHandleError(alltData, action, e);
	}
	
	@Override
	public boolean backPressedToFinish() {
		
		
		// NFilter가 실행 되어있는지 체크한다. 
		if ( nFilter.isOnNFilter() )
		{
			//금융키패드 사용시 아래 함수를 Backkey 동작과 연결한다.
			nFilter.closeNFilter();
			
			return false;
		}
		else
			return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		
	}

}
