/*
 * Shows a row of indicator dots for a secure PIN typed through an NFilterHelper keyboard and hands
 * each completed entry to a listener. initView inflates the layout, takes one dot per child of the
 * indicator layout, and wires a click listener, a text watcher and the secure field.
 * refreshIndicators lights the dots and, once all are lit, counts an attempt, stores the encrypted
 * value from NFilterHelper and asks the listener whether to go on. reset and requestInput reopen
 * the keyboard.
 */
package com.quarenex.wallet.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretec.PasswordKeyboardClickListener;
import com.priretec.PasswordTextWatcher;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.NFilterHelper;
import com.quarenex.wallet.common.SuperSecurity;

public class SimplePasswordView extends LinearLayout {
	public static interface OnSimplePasswordListener {
		/**
		 * Receives the running attempt count; returning true clears the dots and reopens the
		 * keyboard for another entry, false closes the keyboard.
		 */
		boolean onSimplePasswordInputResult(SimplePasswordView view, int time);
	}

	private TextView messageTitle;
	private TextView messageSubTitle;
	private EditText passwordField;
	private int inputCount;
	public NFilterHelper nFilterHelper;
	public ViewGroup indicatorLayout;
	public ImageView[] indicators;
	public OnSimplePasswordListener passwordListener;
	public String encPassword;

	/**
	 * These static methods give code outside the class access to the private field and the private
	 * refresh method.
	 */
	public static EditText getEditText(SimplePasswordView view) {
		return view.passwordField;
	}

	public static void updateIndicators(SimplePasswordView view, int count) {
		view.refreshIndicators(count);
	}

	public void closeNFilter() {
		nFilterHelper.closeNFilter();
	}

	public SimplePasswordView(Context context) {
		super(context);
		initView();
	}

	public SimplePasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public boolean isOnNFilter() {
		return nFilterHelper.isOnNFilter();
	}

	public void setOnSimplePasswordListener(OnSimplePasswordListener passwordListener) {
		this.passwordListener = passwordListener;
	}

	public String getSimpleEncPassword() {
		return encPassword;
	}
	public void setMessageTitle(String text) {
		messageTitle.setText(text);
	}
	public void setMessageTitleSpannable(Spanned spanned) {
		messageTitle.setText(spanned);
	}
	public void setMessageSubTitle(String text) {
		messageSubTitle.setText(text);
	}

	private void initView(){
		View view = View.inflate(getContext(), R.layout.incluce_simple_password, null);
		addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		passwordField = (EditText) findViewById(R.id.et_auth_simple_password);
		messageTitle = (TextView) findViewById(R.id.txt_auth_simple_message);
		messageSubTitle = (TextView) findViewById(R.id.txt_auth_simple_message_sub);
		indicatorLayout = (ViewGroup)findViewById(R.id.layout_auth_simple_password);
		// The dot count, and so the entry length that completes an attempt, comes from the
		// layout's child count; it must be at least one, because refreshIndicators(0) below treats
		// a count equal to the length as completion and nFilterHelper is not yet assigned then.
		indicators = new ImageView[indicatorLayout.getChildCount()];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = (ImageView)indicatorLayout.getChildAt(i);
		}
		refreshIndicators(0);

		indicatorLayout.setOnClickListener(
				new PasswordKeyboardClickListener(this)
		);
		passwordField.addTextChangedListener(new PasswordTextWatcher(this));
		// The cast requires the view's context to be an Activity.
		nFilterHelper = new NFilterHelper((Activity)getContext(),
				R.id.root_view, 1);
		nFilterHelper.addSecureField(passwordField, -2516352365369848050L,
				SuperSecurity.decode(""), "", 6, false, false);
	}
	private void refreshIndicators(int count) {
		for (int i = 0; i < indicators.length; i++) {
			if (i < count) {
				indicators[i].setBackgroundResource(R.drawable.pwcircle_on);
			} else {
				indicators[i].setBackgroundResource(R.drawable.pwcircle_nom);
			}
		}

		if (count == indicators.length) {
			inputCount++;
			// Example with six dots: the sixth character gives count 6, inputCount goes from 0 to
			// 1 and the listener receives 1; encPassword keeps this value until the next completed
			// entry or reset.
			encPassword = nFilterHelper.getEncData(passwordField);
			if (passwordListener != null) {
				if (passwordListener.onSimplePasswordInputResult(this, inputCount)) {
					// This nested call only redraws the dots, since 0 cannot equal a non-zero
					// length.
					refreshIndicators(0);
					nFilterHelper.showNFilterKeyboard(passwordField);
				} else {
					nFilterHelper.closeNFilter();
				}
			}
		}
	}

	public int inputTimes() {
		return inputCount;
	}

	/**
	 * Clears the attempt counter and the stored value but leaves the dots as they are, then opens
	 * the keyboard.
	 */
	public void reset() {
		inputCount = 0;
		encPassword = null;
		requestInput();
	}

	public void requestInput() {
		nFilterHelper.showNFilterKeyboard(passwordField);
	}
}
