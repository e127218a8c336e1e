/*
 * Presents two agreement checkboxes with a button beside each for viewing its terms, plus an all
 * checkbox, and blocks progress until both are ticked. The constructor wires the all checkbox to
 * an AgreementCheckListener and both buttons to one shared AgreementClickListener, which tells
 * them apart by tag. The static openAgreementPage lets such outside listeners reach the private
 * showAgreementPage, which opens WebViewActivity for the chosen kind. checkView runs
 * checkAgreements and reports the first unticked box.
 */
package com.quarenex.wallet.common.view.context;

import android.widget.Button;
import android.widget.CheckBox;

import com.priretec.AgreementClickListener;
import com.priretec.AgreementCheckListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.network.NetworkInfo;

public class AgreementView extends ContextView
{
	/**
	 * fields
	 */
	public CheckBox agreement1CheckBox;
	public CheckBox agreement2CheckBox;
	
	/**
	 * constructor
	 */
	public AgreementView(BaseActivity activityContext)
	{
		super(activityContext);
		
		// view register
		AgreementClickListener agreementClickListener = new AgreementClickListener(this);
		Button agreement1Button = (Button)findViewById(R.id.btn_auth_card_agreement1);
		Button agreement2Button = (Button)findViewById(R.id.btn_auth_card_agreement2);
		agreement1CheckBox = (CheckBox)findViewById(R.id.cb_auth_agreement_1);
		agreement2CheckBox = (CheckBox)findViewById(R.id.cb_auth_agreement_2);
		// cb_auth_agreement_all
		CheckBox agreementAllCheckBox = (CheckBox)findViewById(R.id.cb_auth_agreement_all);
		agreementAllCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		
		// tag setting
		agreement1Button.setTag(Integer.valueOf(1));
		agreement2Button.setTag(Integer.valueOf(2));

		// event register
		agreement1Button.setOnClickListener(agreementClickListener);
		agreement2Button.setOnClickListener(agreementClickListener);
	}
	
	@Override
	public boolean checkView()
	{
		return checkAgreements();
	}

	@Override
	public void initView()
	{
		// 전체 체크 해제
		((CheckBox)findViewById(R.id.cb_auth_agreement_all)).setChecked(false);
	}
	
	/**
	 * 약관 이동
	 */
	public static void openAgreementPage(AgreementView agreementView, int kind)
	{
		agreementView.showAgreementPage(kind);
	}
	
	/**
	 * 약관 페이지
	 */
	private void showAgreementPage(int kind)
	{
		String title = "";
		String url = NetworkInfo.getApiHost();
		
		// 종류에 따른 title, url 블록
		switch(kind)
		{
			case 1:
				title = AlarmData.decode("");
				url += PushMessage.decode("");
				break;
			case 2:
				title = AlarmData.decode("");
				url += PushMessage.decode("");
				break;
		}
		// 약관 화면 호출
		getContext().startActivityNext(
				WebViewActivity.class, 
				0, 
				new KeyValue[]
				{
						new KeyValue(AlarmData.decode(""), PushMessage.decode("")), 
						new KeyValue(AlarmData.decode(""), title), 
						new KeyValue(PushMessage.decode(""), url), 
				}
		);
	}
	
	/**
	 * 약관 동의 여부 체크
	 */
	private boolean checkAgreements()
	{
		// 약관 동의 여부
		if(!agreement1CheckBox.isChecked())
		{
			getContext().showMessage(AlarmData.decode(""), PushMessage.decode(""));
			return false;
		}
		if(!agreement2CheckBox.isChecked())
		{
			getContext().showMessage(AlarmData.decode(""), PushMessage.decode(""));
			return false;
		}
		
		return true;
	}
}
