/*
 * Holds the member login inputs: an ID field, a password field and an optional remember-ID
 * checkbox. Both fields are registered with the NFilter helper, the ID as a plain field of up to
 * 20 characters and the password as a secure field of up to 16. checkView only requires each field
 * to be non-empty. The getters expose the ID text, the password through getEncData, and the
 * checkbox state.
 */
package com.quarenex.wallet.common.view.context;

import android.widget.CheckBox;
import android.widget.EditText;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;

public class MemberView extends ContextView
{
	/**
	 * fields
	 */
	private EditText memberIdField;
	private EditText memberPasswordField;
	private CheckBox rememberIdCheckBox;
	
	/**
	 * constructor
	 */
	public MemberView(BaseActivity activityContext)
	{
		super(activityContext);
		// view resiger
		memberIdField = (EditText)findViewById(R.id.et_auth_member_id);
		memberPasswordField = (EditText)findViewById(R.id.et_auth_member_password);
		
		getNFilterHelper().addField(memberIdField, Manifest.decode(""), Manifest.decode(""), 20);
		getNFilterHelper().addSecureField(memberPasswordField, 6868156910171058480L, Manifest.decode(""), "", 16, false, false);
		
        rememberIdCheckBox = (CheckBox)findViewById(R.id.cb_auth_remember_id);
	}

	@Override
	public boolean checkView()
	{
		// 회원번호 입력 여부
		if(getMemberId().length() < 1)
		{
			getContext().showMessage(Manifest.decode(""), Manifest.decode(""));
			return false;
		}
		
		// 비번 입력 여부
		if(memberPasswordField.getText().length() < 1)
		{
			getContext().showMessage(Manifest.decode(""), Manifest.decode(""));
			return false;
		}
		
		return true;
	}

	@Override
	public void initView()
	{
		memberIdField.setText("");
		memberPasswordField.setText("");
		
        // remember id
        String memberId = CoUtils.getRememberId();
        // With a remembered ID the box is ticked and the ID is refilled; with none, the box keeps
        // whatever state it had.
        if(rememberIdCheckBox != null && memberId != null)
		{
			rememberIdCheckBox.setChecked(true);
			memberIdField.setText(memberId);
		}
	}
	
	/**
	 * 로그인 회원번호
	 */
	public String getMemberId()
	{
		return memberIdField.getText().toString();
	}
	
	/**
	 * 로그인 회원비번 (항상 암호화)
	 */
	public String getMemberPassword()
	{
		return getNFilterHelper().getEncData(memberPasswordField);
	}
	
	/**
	 * rememberId
	 */
	public boolean isRememberId()
	{
		// A layout without the checkbox always reports false.
		return rememberIdCheckBox != null && rememberIdCheckBox.isChecked();
	}
}
