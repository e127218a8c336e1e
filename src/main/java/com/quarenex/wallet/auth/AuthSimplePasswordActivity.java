/*
 * Screen for entering a simple password in one of three modes: set, reset, or reset without login.
 * The mode comes from saved state first, then from an intent extra parsed as an integer, and it
 * selects the title shown. Typed input goes to SimplePasswordInputListener. Replies are dispatched
 * by method name to either store a key and show a dialog, or hand the data to LoginEndHandler,
 * which calls back onEndAction so the screen can finish.
 */
package com.quarenex.wallet.auth;

import android.os.Bundle;
import android.text.Html;

import com.priretec.AuthPasswordDialogListener;
import com.priretec.RegisterDeviceDialogListener;
import com.priretec.SimplePasswordInputListener;
import com.priretec.SimplePasswordResetListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.view.SimplePasswordView;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;
import com.quarenex.wallet.login.LoginEndHandler;

public class AuthSimplePasswordActivity extends BaseActivity implements LoginEndHandler.LoginEndHandlerListener {
    /**
     * Key for the password mode.
     */
    public static final String SIMPLE_PASSWORD_TYPE = SHPlugin.xorDecode("");

    public static final int SIMPLE_PASSWORD_TYPE_SET = 0;
    public static final int SIMPLE_PASSWORD_TYPE_RESET = 1;
    public static final int SIMPLE_PASSWORD_TYPE_RESET_NON_LOGIN = 2;
    public SimplePasswordView passwordView;

    public String cachedValue;
    public String pendingSecret;
    public String extraValue;
    /**
     * Defaults to SET when neither saved state nor the intent supplies a mode.
     */
    public int passwordType = SIMPLE_PASSWORD_TYPE_SET;
    public String phoneNumber;
    public LoginEndHandler loginEndHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_simple_password);

        // The presence check and the read use separately decoded keys; phoneNumber stays null when
        // the extra is absent and is passed to the handler either way.
        if (getIntent().hasExtra(PushMessage.decode(""))) {
            phoneNumber = getIntent().getStringExtra(SHPlugin.xorDecode(""));
        } 

        loginEndHandler = new LoginEndHandler();
        loginEndHandler.setLoginEndHandlerListener(this);
        loginEndHandler.setPhn(phoneNumber);

        // Saved state wins so a recreated activity keeps its mode. The intent value is read as a
        // string, so a missing or non-numeric value makes parseInt throw NumberFormatException.
        if (savedInstanceState != null) {
            passwordType = savedInstanceState.getInt(PushMessage.decode(""), SIMPLE_PASSWORD_TYPE_SET);
        } else if (getIntent().hasExtra(SHPlugin.xorDecode(""))) {
            passwordType = Integer.parseInt(getIntent().getStringExtra(PushMessage.decode("")));
        }

        passwordView = (SimplePasswordView) findViewById(R.id.simple_password_view);

        // Both reset modes share one HTML-formatted title; a mode outside 0–2 leaves the title
        // unset.
        switch (passwordType) {
        case SIMPLE_PASSWORD_TYPE_RESET:
        case SIMPLE_PASSWORD_TYPE_RESET_NON_LOGIN:

            String resetTitle = PushMessage.decode("");

            passwordView.setMessageTitleSpannable(Html.fromHtml(resetTitle));
            break;
        case SIMPLE_PASSWORD_TYPE_SET:
            passwordView.setMessageTitle(SHPlugin.xorDecode(""));
            break;
        }

        passwordView.setOnSimplePasswordListener(new SimplePasswordInputListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the mode so that onCreate can restore it after recreation.
        bundle.putInt(PushMessage.decode(""), passwordType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Input is requested again on every resume, not just the first.
        passwordView.requestInput();
    }

    @Override
    public boolean backPressedToFinish() { 
        // 이전 버튼 클릭시 보안 패드 관련 처리
        if (passwordView.isOnNFilter()) {
            passwordView.closeNFilter();
            return false;
        }

        return true;
    }

    @Override
	public boolean onHandleError(ALLTData data, String method, Throwable e) {
    	// The first method shows the server message with a reset listener and returns false
    	// without calling super. The second clears the input and restores the reset title, then
    	// falls through to super.
    	if(data instanceof ALHFM145) {
    		ALHFM145 dt = (ALHFM145) data;
            if (method.equals(SHPlugin.xorDecode(""))) {
                showMessage(data.getRetMsg(),
                        PushMessage.decode(""), 
                        new SimplePasswordResetListener(this));
                return false;
            } else if (method.equals(SHPlugin.xorDecode(""))) {
                passwordView.reset();
                String resetTitle = PushMessage.decode("");
                passwordView.setMessageTitleSpannable(Html.fromHtml(resetTitle));

            }
    	}
    	return super.onHandleError(data, method, e);
    }
    
    @Override
    public boolean onHandleResponseBody(ALLTData data, String method) {
        if (data instanceof ALHFM145) {
            ALHFM145 dt = (ALHFM145) data;

            if (method.equals(PushMessage.decode(""))) {
                // The key is stored and the dialog shown only on success; a failed reply does
                // nothing here.
                boolean success = dt.successResponse();
                if (success) {
                	CoUtils.setCtsKey(dt.pin_cts_key());
                    showMessage(SHPlugin.xorDecode(""),PushMessage.decode(""), new AuthPasswordDialogListener(this));
                }
            }

            else if (method.equals(SHPlugin.xorDecode(""))) {
                loginEndHandler.loginOK(dt, false);
            }
            else if (method.equals(PushMessage.decode(""))) {
            	CoUtils.setCtsKey(dt.pin_cts_key());
            	showMessage(SHPlugin.xorDecode(""),PushMessage.decode(""), new RegisterDeviceDialogListener(this));
            }
        }
        return true;
    }

    @Override
    public void onEndAction(boolean goMain) {
        // Leaving without going to main clears the stored mobile key before finishing.
        if (!goMain) {
        	CoUtils.setMobCtsKey(null);
        }
        finishFrom();
    }
}
