/*
 * Runs the terms-agreement screen, which has four terms checkboxes, an all-agree checkbox, four
 * buttons that each open one terms page, and a confirm button. onCreate recolors the start of the
 * title and gives each terms button an Integer tag from 1 to 4. It then points all four terms
 * buttons at one shared AppAgreementTermsClickListener. The all-agree checkbox and the confirm
 * button get listeners that are built with this activity. The public checkbox fields and the
 * static requestTermsPage let code outside the class reach this screen's state and the private
 * openTermsPage, which starts a WebViewActivity.
 */
package com.quarenex.wallet.intro;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.priretec.AgreementCheckedListener;
import com.priretec.AppAgreementClickListener;
import com.priretec.AppAgreementTermsClickListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.util.SPref;

public class AppAgreementActivity extends BaseActivity {
	/**
	 * These are public so that code holding this activity can reach them. They are assigned in
	 * onCreate and stay null until it runs.
	 */
	public CheckBox checkAll, check1, check2, check3, check4;

	/**
	 * 외부 리스너에서 약관 페이지를 열기 위한 진입점
	 */
	public static void requestTermsPage(AppAgreementActivity activity, int fnCode) {
		// This static bridge exists because openTermsPage is private. fnCode picks the page
		// exactly as the cases in openTermsPage do.
		activity.openTermsPage(fnCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_agreement);
		
		TextView txtAgreementTitle = (TextView)this.findViewById(R.id.txt_agreement_title);
		// Wrapping the layout text in a SpannableString lets one range be recolored without
		// changing the text.
		SpannableString spannableString = new SpannableString(txtAgreementTitle.getText());
		// This colors characters 0 to 3, since the end index 4 is exclusive. setSpan throws if the
		// title is shorter than four characters, and parseColor throws on an unparseable color
		// string.
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(SuperSecurity.decode(""))), 0, 4, 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtAgreementTitle.setText(spannableString);		

		check1 = (CheckBox) findViewById(R.id.cb_app_agreement_1);
		check2 = (CheckBox) findViewById(R.id.cb_app_agreement_2);
		check3 = (CheckBox) findViewById(R.id.cb_app_agreement_3);
		check4 = (CheckBox) findViewById(R.id.cb_app_agreement_4);
		checkAll = (CheckBox) findViewById(R.id.cb_app_agreement_all);
		
		// One listener instance serves all four buttons, so it can tell them apart only by the tag
		// each button carries.
		AppAgreementTermsClickListener listener2 = new AppAgreementTermsClickListener(this);
		
		Button btn;
		
		btn = (Button)findViewById(R.id.btn_auth_card_agreement1);
		// The tag is the autoboxed Integer 1, and the numbers 1 to 4 match the cases in
		// openTermsPage.
		btn.setTag(1);
		btn.setOnClickListener(listener2);
		
		btn = (Button)findViewById(R.id.btn_auth_card_agreement2);
		btn.setTag(2);
		btn.setOnClickListener(listener2);
		
		btn = (Button)findViewById(R.id.btn_auth_card_agreement3);
		btn.setTag(3);
		btn.setOnClickListener(listener2);

		btn = (Button)findViewById(R.id.btn_auth_card_agreement4);
		btn.setTag(4);
		btn.setOnClickListener(listener2);

		checkAll.setOnCheckedChangeListener(new AgreementCheckedListener(this));

		findViewById(R.id.btn_success).setOnClickListener(new AppAgreementClickListener(this));
	}

	@Override
	public boolean backPressedToFinish() {
		// This clears the stored terms-agreed flag before returning true, so backing out of this
		// screen leaves the flag false.
		CoUtils.setAgreeTermsCheck(false);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 약관 번호에 해당하는 약관 페이지를 웹뷰로 연다.
	 */
	private void openTermsPage(int fnCode) {
		// When fnCode is outside 1 to 4, these defaults stand: an empty ftNo and
		// NetworkInfo.TERMS_URL(). The WebViewActivity is still started with them.
		String ftNo = "";
		String url = NetworkInfo.TERMS_URL();

		switch (fnCode) {
		case 1:
			ftNo = SPref.decodeString("");
			// Each case builds its URL as a decoded prefix, then the ALLTHAT base host, then a
			// decoded suffix, and sets its own decoded value into ftNo.
			url = SuperSecurity.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + SPref.decodeString("");
			break;
		case 2:
			ftNo = SuperSecurity.decode("");
			url = SPref.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + SuperSecurity.decode("");
			break;
		case 3:
			ftNo = SPref.decodeString("");
			url = SuperSecurity.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + SPref.decodeString("");
			break;
		case 4:
			ftNo = SuperSecurity.decode("");
			url = SPref.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + SuperSecurity.decode("");
			break;
		}
		
		// This starts WebViewActivity with request code 0 and three key-value extras: a fixed
		// decoded pair, ftNo, and the chosen URL.
		startActivityNext(WebViewActivity.class, 0, 
				new KeyValue(SPref.decodeString(""), SuperSecurity.decode("")),
				new KeyValue(SPref.decodeString(""), ftNo),
				new KeyValue(SuperSecurity.decode(""), url));
	}
}
