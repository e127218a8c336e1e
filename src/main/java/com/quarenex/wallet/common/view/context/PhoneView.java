/*
 * Drives phone verification by SMS: the user picks a carrier and enters a phone number, and a
 * request goes out through ALHFM144 with the person data read from the PersonView. setPersonView
 * must be called before the request button is pressed. The network replies come back through
 * onHandleResponseBody. A successful request enables the code input, keeps the returned token,
 * registers an SMS receiver and starts a countdown on authHandler with message 0. A successful
 * check sets authVerified and locks the phone field. checkView stops the countdown and reports
 * whether verification succeeded.
 */
package com.quarenex.wallet.common.view.context;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priretec.AuthSmsReceiver;
import com.priretec.PhoneCountdownHandler;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.TextValidate;

public class PhoneView extends ContextView implements View.OnClickListener,
		NetworkCallback {

	public final String configValue1 = SuperSecurity.decode("");
	public final String configValue2 = SuperSecurity
			.decode("");
	public final String configValue3 = SuperSecurity
			.decode("");
	public final String configValue4 = SuperSecurity
			.decode("");
	public final String configValue5 = SuperSecurity
			.decode("");
	public final String configValue6 = SuperSecurity
			.decode("");
	public BroadcastReceiver smsReceiver;
	private PersonView personView;
	private EditText phoneNumberInput, authNumberInput;
	private Button telecomButton, getAuthButton, submitAuthButton;
	/**
	 * Sent as the object of countdown message 0 when a request succeeds.
	 */
	private static final int timerSeconds = 120;
	@SuppressLint("HandlerLeak")
	public Handler authHandler = new PhoneCountdownHandler(this);

	private TextView authTimerText;
	/**
	 * Set to true only when the verification response succeeds, and checkView reads it.
	 */
	private boolean authVerified;
	/**
	 * Stays null until a request reply arrives. checkAuthNumber then sends it back through
	 * receiveSoUqeN.
	 */
	private String authToken;
	/**
	 * Guards against registering the SMS receiver twice or unregistering it when it isn't
	 * registered.
	 */
	private boolean receiverRegistered = false;

	/**
	 * These static accessors give other classes that hold this view access to its private code
	 * input and timer text.
	 */
	public static EditText getAuthNumberEdit(PhoneView view) {
		return view.authNumberInput;
	}

	public static TextView getAuthTimerText(PhoneView view) {
		return view.authTimerText;
	}

	public PhoneView(BaseActivity context) {
		super(context);

		authNumberInput = (EditText) findViewById(R.id.et_input_auth_num);
		// The code input and submit button stay disabled until a request reply enables them.
		authNumberInput.setEnabled(false);

		authTimerText = (TextView) findViewById(R.id.tv_auth_timer);
		getAuthButton = (Button) findViewById(R.id.btn_get_auth_num);
		submitAuthButton = (Button) findViewById(R.id.btn_submit_auth_num);
		telecomButton = (Button) findViewById(R.id.btn_telecom_dropbox);
		phoneNumberInput = (EditText) findViewById(R.id.et_input_phone_num);

		telecomButton.setOnClickListener(this);
		getAuthButton.setOnClickListener(this);
		submitAuthButton.setEnabled(false);
		submitAuthButton.setOnClickListener(this);

		getNFilterHelper().addField(phoneNumberInput, SuperSecurity.decode(""), "", 11);
		getNFilterHelper().addField(authNumberInput, SuperSecurity.decode(""), "", 6);

		initView();
	}

	public void setPersonView(PersonView personView) {
		this.personView = personView;
	}

	@Override
	public boolean checkView() {
		// 인증번호 입력 timer 멈추기 및 초기화(txt)
		if (authHandler.hasMessages(0)) {
			// Cancels a pending countdown and clears its text, so leaving the step stops the timer
			// whether or not verification succeeded.
			authHandler.removeMessages(0);
			authTimerText.setText("");
		}

		return isAuthVerified();
	}

	@Override
	public void initView() {
		submitAuthButton.setEnabled(false);
		authNumberInput.setEnabled(false);
		phoneNumberInput.setText("");
		authNumberInput.setText("");
		telecomButton.setText(SuperSecurity.decode(""));
	}

	public String getPhoneNumber() {
		return phoneNumberInput.getText().toString();
	}

	public String getAuthNumber() {
		return authNumberInput.getText().toString();
	}

	public boolean validateAuthNum() {
		if (TextValidate.isEmpty(authNumberInput.getText().toString())) {
			getContext().showMessage(SuperSecurity.decode(""), SuperSecurity.decode(""));
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onSelectPopupItem(SelectPopupType type, int which,
			String item) {
		super.onSelectPopupItem(type, which, item);
		// The carrier list is the only popup this view opens, so any selection becomes the carrier
		// text, and focus moves on to the phone number.
		telecomButton.setText(item);
		phoneNumberInput.requestFocus();
	}

	/**
	 * 전송에 사용되는 값.
	 * 
	 * @return
	 */
	public String getKisMbiCcd() {
		// Maps the carrier name from getTelecomName to the code sent in both requests. It returns
		// an empty string if none of the six names match.
		String result = "";

		String name = getTelecomName();
		if (SuperSecurity.decode("").equalsIgnoreCase(name)) {
			result = SuperSecurity.decode("");
		} else if (SuperSecurity.decode("").equalsIgnoreCase(name)) {
			result = SuperSecurity.decode("");
		} else if (SuperSecurity.decode("").equalsIgnoreCase(name)) {
			result = SuperSecurity.decode("");
		} else if (SuperSecurity.decode("").equalsIgnoreCase(name)) {
			result = SuperSecurity.decode("");
		} else if (SuperSecurity.decode("").equalsIgnoreCase(name)) {
			result = SuperSecurity.decode("");
		} else if (SuperSecurity.decode("").equalsIgnoreCase(name)) {
			result = SuperSecurity.decode("");
		}

		return result;
	}

	/**
	 * 선택된 통신사 명.
	 * 
	 * @return
	 */
	private String getTelecomName() {
		String result = "";
		// Compares the button text, ignoring case, with six known labels. Any other text, such as
		// the reset label, gives an empty string.
		if (telecomButton.getText().toString()
				.equalsIgnoreCase(SuperSecurity.decode(""))) {
			result = SuperSecurity.decode("");
		} else if (telecomButton.getText().toString()
				.equalsIgnoreCase(SuperSecurity.decode(""))) {
			result = SuperSecurity.decode("");
		} else if (telecomButton.getText().toString()
				.equalsIgnoreCase(SuperSecurity.decode(""))) {
			result = SuperSecurity.decode("");
		} else if (telecomButton.getText().toString()
				.equalsIgnoreCase(SuperSecurity.decode(""))) {
			result = SuperSecurity.decode("");
		} else if (telecomButton.getText().toString()
				.equalsIgnoreCase(SuperSecurity.decode(""))) {
			result = SuperSecurity.decode("");
		} else if (telecomButton.getText().toString()
				.equalsIgnoreCase(SuperSecurity.decode(""))) {
			result = SuperSecurity.decode("");
		}

		return result;
	}

	private boolean validatePhoneInput() {
		// An empty carrier name means no carrier was picked from the popup.
		if (TextValidate.isEmpty(getTelecomName())) {
			getContext().showMessage(SuperSecurity.decode(""), SuperSecurity.decode(""));
			return false;
		}

		// The phone number must be at least 10 characters long.
		if (phoneNumberInput.getText().length() < 10) {
			getContext().showMessage(SuperSecurity.decode(""), SuperSecurity.decode(""));
			return false;
		}

		return true;
	}

	private boolean isAuthVerified() {
		if (!authVerified) {
			getContext().showMessage(SuperSecurity.decode(""),
					SuperSecurity.decode(""));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any click is handled.
		hideKeyboard();
		int id = v.getId();
		if (id == R.id.btn_get_auth_num) {
			requestAuthNumber();
		} else if (id == R.id.btn_submit_auth_num) {
			checkAuthNumber();
		} else if (id == R.id.btn_telecom_dropbox) {
			show(SelectPopupType.TELECOMP);
		}

	}

	/**
	 * 인증번호 요청 전문 전송, 전송후 요청 결과는 콜백으로 옴
	 */
	private void requestAuthNumber() {
		// Because of short-circuit evaluation, PersonView's checkView runs first and shows its own
		// message, and the phone checks run only if it passes.
		if (!(personView.checkView() && validatePhoneInput())) {
			return;
		}

		// The person fields are read as they are when the button is pressed. personView being null
		// here would throw.
		String resno = personView.getSsn();
		boolean sexType = personView.isMan();
		// 전화번호
		String teln_Id = getPhoneNumber();
		// 고객명
		String cust_Nm = personView.getName();
		String kisMbiCcd = getKisMbiCcd();
		// 내외국인 구분
		boolean isFore = personView.isForeigner();

		ALHFM144.requestPhoneAuthNumber(this, resno, sexType, teln_Id,
				cust_Nm, kisMbiCcd, isFore);
	}

	/**
	 * 인증번호 전문 전송
	 */
	private void checkAuthNumber() {
		// Sends the same person and phone fields as the request, plus the entered code and the
		// token from the request reply.
		if (!validateAuthNum()) {
			return;
		}

		String resno = personView.getSsn();
		boolean sexType = personView.isMan();
		// 전화번호
		String teln_Id = getPhoneNumber();
		// 고객명
		String cust_Nm = personView.getName();
		String kisMbiCcd = getKisMbiCcd();
		// 내외국인 구분
		boolean isFore = personView.isForeigner();
		// 사용자 입력 인증번호
		String numberAuth = getAuthNumber();

		ALHFM144.checkPhoneAuthNumber(this, resno, sexType, teln_Id,
				cust_Nm, kisMbiCcd, isFore, numberAuth, receiveSoUqeN());
	}

	/* sms receiver start */
	public void enableAuthSMSReceiver() {
		// Registers the receiver only once, using the intent filter action from SuperSecurity.
		if (receiverRegistered == false) {
			smsReceiver = new AuthSmsReceiver(this);
			getContext().registerReceiver(smsReceiver,
					new IntentFilter(SuperSecurity.decode("")));
			receiverRegistered = true;
		}
	}

	public void disableAuthSMSReceiver() {
		if (receiverRegistered == true) {
			try {
				// Android throws IllegalArgumentException for a receiver it doesn't know. In that
				// case the flag stays true and only a debug log is written.
				getContext().unregisterReceiver(smsReceiver);
				receiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Loggers.d(SuperSecurity.decode(""));
			}
		}
	}

	/* sms receiver end */

	@Override
	public boolean onHandleResponseBody(ALLTData obj, String data) {
		// 인증번호 요청 결과 처리부분
		if (obj instanceof ALHFM144) {
			// The data string tells the two ALHFM144 replies apart. The first branch handles a
			// successful request, and the second a successful check.
			ALHFM144 authData = (ALHFM144) obj;
			if (data.equals(SuperSecurity.decode(""))) {
				Toast.makeText(getContext(),
						SuperSecurity.decode(""),
						Toast.LENGTH_SHORT).show();
				// 인증번호가 담긴 sms 수신시 sms를 받기 위해 receiver가 등록되어져야함.
				enableAuthSMSReceiver();

				// 인증번호 입력과 submit button : 활성화
				authNumberInput.setEnabled(true);
				submitAuthButton.setEnabled(true);

				this.authToken = authData.so_uqe_n();
				// Starts the countdown with message 0 and 120 as its object. checkView and the
				// success branch cancel it by that same code.
				Message msg = authHandler.obtainMessage(0, timerSeconds);
				authHandler.sendMessage(msg);
			} else if (data.equals(SuperSecurity.decode(""))) {
				if (authHandler.hasMessages(0)) {
					authHandler.removeMessages(0);
					authTimerText.setText("");
				}
				// Verification stops the timer and disables the phone field, so the number that
				// was checked can't be edited.
				authVerified = true;
				phoneNumberInput.setEnabled(false);
				Toast.makeText(getContext(),
						SuperSecurity.decode(""),
						Toast.LENGTH_SHORT).show();
			}
		}

		// Both callbacks always return false.
		return false;
	}

	@Override
	public boolean onHandleError(ALLTData obj, String data, Throwable e) {
		// Every network error just shows the response's return message, and the view state is left
		// as it was.
		getContext().showRetMessage(obj);
		return false;
	}

	public String receiveSoUqeN() {
		return this.authToken;
	}

}
