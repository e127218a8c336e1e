/*
 * Builds the footer under the login form. It picks one of two order layouts from a launch intent
 * extra and routes each footer button to a help popup, a dialog or another activity. All handling
 * happens in onClick, which is shared by the six buttons registered in the constructor. checkView
 * always returns true and initView is empty, so this view never blocks the screen it sits on.
 */
package com.quarenex.wallet.common.view.context;

import android.content.Intent;
import android.view.View;

import com.priretec.LoginFooterAlertListener;
import com.priretec.LoginFooterDialogListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.dialog.ImagePopupDialog;
import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.login.CardOrderActivity;
import com.quarenex.wallet.login.CardOrderHistoryActivity;

public class LoginFooterView extends ContextView implements View.OnClickListener
{
	
	/**
	 * constructor
	 */
	public LoginFooterView(BaseActivity activityContext)
	{
		super(activityContext);

		boolean loginFooterOrderShow = false;
        if(activityContext.getIntent().hasExtra(Manifest.decode("")))
		{
        	// The extra is parsed with Boolean.parseBoolean, so it counts only when it reads true
        	// in any letter case; a missing extra or any other text keeps the non-order layout.
        	loginFooterOrderShow = Boolean.parseBoolean(activityContext.getIntent().getStringExtra(RecycleUtils.decode("")));
		}
		
		// Exactly one of the two order layouts is left visible.
		if(loginFooterOrderShow)
		{
			findViewById(R.id.layout_login_order).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_login_order_none).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.layout_login_order).setVisibility(View.GONE);
			findViewById(R.id.layout_login_order_none).setVisibility(View.VISIBLE);
		}
		
		// view register
		findViewById(R.id.btn_login_qmark).setOnClickListener(this);
		findViewById(R.id.btn_login_nomember_order).setOnClickListener(this);
		findViewById(R.id.btn_login_nomember_history).setOnClickListener(this);
		findViewById(R.id.btn_login_nomember_history2).setOnClickListener(this);
		findViewById(R.id.btn_login_find).setOnClickListener(this);
		findViewById(R.id.btn_login_join).setOnClickListener(this);
	}
	
	@Override
	public boolean checkView()
	{
		return true;
	}

	@Override
	public void initView()
	{
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_login_qmark:// ? - membership
			new ImagePopupDialog.Builder(getContext())
			.setTitle(Manifest.decode(""))
			.setContentImage(R.drawable.mship)
			.setPositiveButton(RecycleUtils.decode(""))
			.setNegativeButton(Manifest.decode(""))
			.setOnKeyListener(new LoginFooterAlertListener(this))
			.show();
			break;
		case R.id.btn_login_nomember_order:// 비회원 발급신청
			Intent cardIntent = new Intent(getContext(), CardOrderActivity.class);
			// Every extra from the current activity's intent is copied over, so CardOrderActivity
			// sees the same launch data, with the current screen's name added under one more key.
			cardIntent.putExtras(getContext().getIntent());
			cardIntent.putExtra(RecycleUtils.decode(""), getContext().getName());
			
			getContext().startActivityNext(cardIntent);
			break;

		// Both history buttons open the same order history screen.
		case R.id.btn_login_nomember_history:
		case R.id.btn_login_nomember_history2:// 비회원 신청내역 조회
			getContext().startActivityNext(CardOrderHistoryActivity.class);
			break;

		case R.id.btn_login_find:// 아이디 찾기
			getContext().startActivityNext(
					AuthChoiceActivity.class,
					new KeyValue[]
					{
							new KeyValue(Manifest.decode(""), RecycleUtils.decode(""))
					}
			);
			break;
			
		case R.id.btn_login_join:// 회원가입
			new BasicAlertDialog.Builder(getContext())
				.setTitle(Manifest.decode(""))
				.setMessage(RecycleUtils.decode(""))
				.setNaturalButton(Manifest.decode(""))
				.setOnKeyListener(new LoginFooterDialogListener(this))
				.show();
			break;
		}
	}
}
