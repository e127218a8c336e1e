/*
 * Collects card details: four card number parts, optional expiry year and month buttons, an
 * optional CVC field and a card password, with a button that chooses the card type. The
 * constructor registers the inputs with the shared NFilter helper, some as plain fields and the
 * rest as secure ones, then clears them with initView. Year, month and card type come from a
 * select popup opened in onClick and delivered back to onSelectPopupItem, and a card type change
 * also reshapes the number row. checkView validates lengths before the getters, which return plain
 * text for parts one and four and helper data for the rest, are used.
 */
package com.quarenex.wallet.common.view.context;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretec.NFilterVisibilityListener;
import com.priretec.CardNumberTextWatcher;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.dialog.ImagePopupDialog;
import com.quarenex.wallet.push.PushData;

public class CardView extends ContextView implements View.OnClickListener
{
	/**
	 * fields
	 */
	public EditText cardNum1Field;
	public TextView cardNum2Field;
	public TextView cardNum3Field;
	public EditText cardNum4Field;
	public TextView cvcField;
	public TextView passwordField;
	public Button yearButton;
	public Button monthButton;
	private final Button cardTypeButton;
	public View kbackView;
	
	/**
	 * constructor
	 */
	public CardView(BaseActivity activityContext)
	{
		super(activityContext);
		
		// view resiger
		cardNum1Field = (EditText)findViewById(R.id.et_auth_card_num_01);
		cardNum2Field = (TextView)findViewById(R.id.et_auth_card_num_02);
		cardNum3Field = (TextView)findViewById(R.id.et_auth_card_num_03);
		cardNum4Field = (EditText)findViewById(R.id.et_auth_card_num_04);
		cvcField = (TextView)findViewById(R.id.et_auth_card_cvc);
		passwordField = (TextView)findViewById(R.id.et_auth_card_password);
		monthButton = (Button)findViewById(R.id.btn_auth_card_month);
		yearButton = (Button)findViewById(R.id.btn_auth_card_year);
		cardTypeButton = (Button)findViewById(R.id.btn_card_type);

		cardTypeButton.setText(PushData.decode(""));
		
		// event register 
		findViewById(R.id.btn_info_pwd).setOnClickListener(this);
		
		// CVC button
		View cvcButton = findViewById(R.id.btn_info_cvc);
		// The CVC, kback, year and month views are looked up but may be missing from the layout,
		// so each is used only after a null check.
		if(cvcButton != null)
		{
			cvcButton.setOnClickListener(this);
		}
		
		kbackView = findViewById(R.id.kback);
		if(kbackView != null)
		{
			// n-filter kback 
			getNFilterHelper().setOnNFilterEventListener(new NFilterVisibilityListener(this));
		}
		
		cardTypeButton.setOnClickListener(this);
		if(yearButton != null)
		{
			yearButton.setOnClickListener(this);
		}
		if(monthButton != null)
		{
			monthButton.setOnClickListener(this);
		}

		// Parts one and four are plain fields of length 4. Parts two and three, the CVC (length 3)
		// and the password (length 4) go through addSecureField, and their values are later read
		// with getEncData instead of the widget text.
		getNFilterHelper().addField(cardNum1Field, Manifest.decode(""), PushData.decode(""), 4);
		getNFilterHelper().addSecureField(cardNum2Field, -2516352365369848050L, Manifest.decode(""), PushData.decode(""), 4, false, false);
		getNFilterHelper().addSecureField(cardNum3Field, -2516352365369848050L, Manifest.decode(""), PushData.decode(""), 4, false, false);
		
		if(cvcField != null)
		{
			getNFilterHelper().addField(cardNum4Field, Manifest.decode(""), PushData.decode(""), 4);
			getNFilterHelper().addSecureField(cvcField, -2516352365369848050L, Manifest.decode(""), PushData.decode(""), 3, false, false);
		}
		else
		{
			getNFilterHelper().addField(cardNum4Field, Manifest.decode(""), PushData.decode(""), 4);
		}
		
		getNFilterHelper().addSecureField(passwordField, -2516352365369848050L, Manifest.decode(""), "", 4, false, false);
		
		// view init
		initView();

		watchCardNum1();
	}
	
	@Override
	public boolean checkView()
	{
		// 카드 종류에 따라 세 번째 번호 칸까지 검사
		if(selectedCardIndex == 0)
		{
			if(!getNFilterHelper().checkLength(cardNum1Field) || 
				!getNFilterHelper().checkLength(cardNum2Field) || 
				!getNFilterHelper().checkLength(cardNum3Field) || 
				!getNFilterHelper().checkLength(cardNum4Field))
			{
				getContext().showMessage(PushData.decode(""), Manifest.decode(""));
				return false;
			}
		}
		else
		{
			if(!getNFilterHelper().checkLength(cardNum1Field) || 
					!getNFilterHelper().checkLength(cardNum2Field) || !getNFilterHelper().checkLength(cardNum4Field))
			{
				getContext().showMessage(PushData.decode(""), Manifest.decode(""));
				return false;
			}
		}

		if(monthButton != null && yearButton != null)
		{
			// The button texts are judged as the chosen values: a month such as 3 (length 1) or a
			// year such as 30 (length 2) fails, while 03 and 2030 pass.
			if(getCardMonth().length() < 2 || getCardYear().length() < 4)
			{
				getContext().showMessage(PushData.decode(""), Manifest.decode(""));
				return false;
			}
		}
		if(cvcField != null && !getNFilterHelper().checkLength(cvcField))
		{
			getContext().showMessage(PushData.decode(""), Manifest.decode(""));
			return false;
		}
		if(!getNFilterHelper().checkLength(passwordField))
		{
			getContext().showMessage(PushData.decode(""), Manifest.decode(""));
			return false;
		}
		return true;
	}

	@Override
	public void initView()
	{
		cardNum1Field.setText("");
		cardNum2Field.setText("");
		cardNum3Field.setText("");
		cardNum4Field.setText("");
		if(cvcField != null)
		{
			cvcField.setText("");
		}
		passwordField.setText("");
		
		if(yearButton != null)
		{
			yearButton.setText(PushData.decode(""));
		}
		if(monthButton != null)
		{
			monthButton.setText(Manifest.decode(""));
		}
	}
	
	@Override
	public void onSelectPopupItem(SelectPopupType type, int index, String item)
	{
		super.onSelectPopupItem(type, index, item);
		switch(type)
		{
		case YEAR:
			yearButton.setText(item);
			break;
			
		case MONTH:
			monthButton.setText(item);
			break;
			
		case CARD:
			cardTypeButton.setText(item);
			// Changing the card type clears every field and resets the year and month texts before
			// the number row is resized.
			this.initView();
			// Index 0 gives a 4-4-4-4 layout of 16 digits. Any other type hides part three and
			// gives part two a weight of 2 and up to 7 digits, a 4-7-4 layout of 15 digits.
			if(index == 0)
			{
				cardNum3Field.setVisibility(View.VISIBLE);
				((LinearLayout.LayoutParams)cardNum2Field.getLayoutParams()).weight = 1.0f;
				getNFilterHelper().setMaxLength(cardNum2Field, 4);
			}
			else
			{
				cardNum3Field.setVisibility(View.GONE);
				((LinearLayout.LayoutParams)cardNum2Field.getLayoutParams()).weight = 2.0f;
				getNFilterHelper().setMaxLength(cardNum2Field, 7);
			}
			break;
		default:
			break;
		}
	}
	
	public String getCardNum1()
	{
		return cardNum1Field.getText().toString();
	}
	public String getCardNum2()
	{
		return getNFilterHelper().getEncData(cardNum2Field);
	}
	public String getCardNum3()
	{
		return getNFilterHelper().getEncData(cardNum3Field);
	}

	public String getCardNum4()
	{
		return cardNum4Field.getText().toString();
	}
	
	public String getCardPwd()
	{
		return getNFilterHelper().getEncData(passwordField);
	}
	public String getCardCvc()
	{
		return getNFilterHelper().getEncData(cvcField);
	}
	/**
	 * Before a year is chosen this returns whatever text initView placed on the button, and
	 * checkView's length test then judges that text.
	 */
	public String getCardYear()
	{
		return yearButton.getText().toString();
	}
	
	public String getCardMonth()
	{
		return monthButton.getText().toString();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_auth_card_year:
			showSelectPopup(SelectPopupType.YEAR);
			break;
		case R.id.btn_auth_card_month:
			showSelectPopup(SelectPopupType.MONTH);
			break;
			
		case R.id.btn_card_type:
			showSelectPopup(SelectPopupType.CARD);
			break;
			
		case R.id.btn_info_cvc:
			new ImagePopupDialog.Builder(getContext())
			.setTitle(PushData.decode(""))
			.setContentImage(R.drawable.cvc)
			.setNaturalButton(Manifest.decode(""))
			.show();
			break;
			
		case R.id.btn_info_pwd:
			new ImagePopupDialog.Builder(getContext())
				.setTitle(PushData.decode(""))
				.setContentImage(R.drawable.card)
				.setNaturalButton(Manifest.decode(""))
				.show();
			break;
		}
	}
	
	private void watchCardNum1()
	{
		cardNum1Field.addTextChangedListener(new CardNumberTextWatcher(this));
	}
}
