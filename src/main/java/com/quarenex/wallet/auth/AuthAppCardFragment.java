/*
 * Runs an app-card login: a first request returns a status and a transaction id, the status is
 * turned into a URI that opens another app, and on coming back onResume schedules a delayed check
 * of that id. Replies arrive in onHandleResponseBody, sorted by reply type and action, and end in
 * dialogs, a stored key, or routeAfterAuth from the base class. The appCardTsId and requestPending
 * fields are shared state that decides whether a check may be sent, and onHandleError clears the
 * id and re-enables the login button. The static invoke methods give code outside the class a way
 * to reach the private request and check methods.
 */
package com.quarenex.wallet.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import com.priretec.AppCardPasswordDialogListener;
import com.priretec.AuthAppCardCheckRunnable;
import com.priretec.AuthAppCardClickListener;
import com.priretec.AuthAppCardDialogListener;
import com.priretec.AuthAppCardMemberIdListener;
import com.priretec.AuthAppCardMessageListener;
import com.priretec.AuthAppCardNotMemberListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALHFM146;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;

public class AuthAppCardFragment extends AuthBaseFragment {
    /**
     * Taken from the first reply and appended to the URI that launches the app; reset to null
     * before each new request.
     */
    public String appCardStatus;
    /**
     * A non-null id means a transaction is waiting to be checked; it is cleared on request start,
     * on request failure and after every error.
     */
    public String appCardTsId;
    public ALHFM144 appCardResponse;
    public Button loginButton;
    /**
     * Set before a check is sent and cleared only when a first-request reply arrives, so each id
     * is checked at most once.
     */
    public boolean requestPending;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_appcard;
    }
    /**
     * Static wrappers are the only route to the private methods for objects outside this class.
     */
    public static void invokeRequest(AuthAppCardFragment fragmentInstance){ fragmentInstance.requestAppCard(); }
    public static void invokeCheckAuth(AuthAppCardFragment fragmentInstance){ fragmentInstance.checkAuth(); }
    public static void invokeCheckFind(AuthAppCardFragment fragmentInstance){ fragmentInstance.checkFind(); }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starting with no id makes the first onResume just enable the login button instead of
        // scheduling a check.
        this.appCardStatus = null;
        this.appCardTsId = null;

        this.loginButton = (Button) findView(R.id.btn_login_appcard_exec);
        this.loginButton.setOnClickListener(new AuthAppCardClickListener(this));
    }

    private void requestAppCard() {
        this.appCardStatus = null;
        this.appCardTsId = null;
        ALHFM144.appCardRequest(this);
    }

    private void checkAuth() {
        // Both guards stop a second check for the same id; requestPending stays true until the
        // next request reply resets it.
        if (this.appCardTsId != null && !this.requestPending) {
            this.requestPending = true;
            ALHFM144.appCardCheckAuth(this, this.appCardTsId);
        }
    }

    private void checkFind() {
        if (this.appCardTsId != null && !this.requestPending) {
            this.requestPending = true;
            ALHFM146.appCardCheckFind(this, this.appCardTsId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An id with no check in flight is the state left after the app was launched, so the
        // runnable fires 500 ms after resume on the thread's looper.
        if (this.appCardTsId != null && !this.requestPending) {
            // 앱카드 앱에서 돌아온 경우 잠시 후 처리
            new Handler().postDelayed(new AuthAppCardCheckRunnable(this), 500L);
        } else {
            // 결과 수신 표시 완료 후 로그인 처리인 경우 처리
            if (AuthDeviceHelper.decodeString("").equals(this.getBaseActivity().getName()) && this.appCardTsId != null && this.requestPending) {
                // The id is still set and a check was already sent, so on the named screen the
                // activity closes rather than re-enabling the button.
                this.getBaseActivity().finish();
            } else {
                this.loginButton.setEnabled(true);
            }
        }

        // The terms-check flag is cleared after finishing so a later resume does not finish again.
        if (WebBridge.decode("").equals(this.getBaseActivity().getName()) && CoUtils.getAgreeTerms() && CoUtils.getAgreeTermsCheck()) {
            this.getBaseActivity().finish();
            CoUtils.setAgreeTermsCheck(false);
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData requestData, String action) {
        if (requestData instanceof ALHFM144) {
            this.appCardResponse = (ALHFM144) requestData;

            // The action string tells the first request's reply apart from the check reply on the
            // same response type.
            if (action.equals(AuthDeviceHelper.decodeString(""))) {
                this.appCardStatus = this.appCardResponse.appc_st_n();
                this.appCardTsId = this.appCardResponse.appc_ts_id();
                // Clearing the flag here re-arms checkAuth and checkFind for the new id.
                this.requestPending = false;

                try {
                    String scheme = WebBridge.decode("");
                    // If no activity accepts this intent, startActivity throws and a toast is
                    // shown instead; the id stays set.
                    Uri uri = Uri.parse(AuthDeviceHelper.decodeString("") + this.appCardStatus);
                    this.startActivity(new Intent(scheme, uri));
                } catch (Exception e) {
                    Toast.makeText(this.getContext(), WebBridge.decode(""), Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals(AuthDeviceHelper.decodeString(""))) {
                // 회원인 경우 확인 대화상자 표시
                if (this.getBaseActivity().getName().equals(WebBridge.decode("")) && this.appCardResponse.hp_mem_yn()) {
                    // On this screen a member sees a confirmation dialog; anyone else falls to
                    // routeAfterAuth with a null action.
                    new BasicAlertDialog.Builder(this.getContext())
                            .setMessage(AuthDeviceHelper.decodeString("")).setPositiveButton(WebBridge.decode(""))
                            .setCancelable(false).setNegativeButton(AuthDeviceHelper.decodeString(""))
                            .setOnKeyListener(new AppCardPasswordDialogListener(this)).show();
                } else {
                    // 일반 로그인
                    this.routeAfterAuth(this.appCardResponse, null);

                    if (this.getBaseActivity().getName().equals(WebBridge.decode(""))) {
                        this.getActivity().finish();
                    }
                }
            }
        } else if (requestData instanceof ALHFM145) {
            ALHFM145 loginResponse = (ALHFM145) requestData;

            if (action.equals(AuthDeviceHelper.decodeString(""))) {
                // The key from the reply is stored before the message is shown, so the message
                // listener can rely on it.
                CoUtils.setCtsKey(loginResponse.pin_cts_key());
                this.getBaseActivity().showMessage(WebBridge.decode(""), AuthDeviceHelper.decodeString(""),new AuthAppCardMessageListener(this));
            }
        } else if (requestData instanceof ALHFM146) {
            ALHFM146 response = (ALHFM146) requestData;
            if (action.equals(WebBridge.decode(""))) {
                // A non-member gets a dialog and the method returns false; every other path
                // returns true.
                if (!response.hp_mem_yn()) {
                    new BasicAlertDialog.Builder(this.getBaseActivity())
                            .setCancelable(false).setTitle(AuthDeviceHelper.decodeString("")).setMessage(WebBridge.decode(""))
                            .setPositiveButton(AuthDeviceHelper.decodeString("")).setNegativeButton(WebBridge.decode(""))
                            .setOnKeyListener(new AuthAppCardNotMemberListener(this))
                            .show();
                    return false;
                } else {
                    String mem_id = response.mem_id();
                    new BasicAlertDialog.Builder(this.getBaseActivity())
                            .setCancelable(false).setTitle(AuthDeviceHelper.decodeString(""))
                            .setMessage(String.format(WebBridge.decode(""), "", mem_id))
                            .setPositiveButton(AuthDeviceHelper.decodeString("")).setNegativeButton(WebBridge.decode(""))
                            .setOnKeyListener(new AuthAppCardMemberIdListener(this))
                            .show();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onHandleError(ALLTData requestData, String action, Throwable throwable) {
        // On a failed first request, status and id are reset before the server's message is shown.
        if (requestData instanceof ALHFM144 && action.equals(AuthDeviceHelper.decodeString(""))) {
            this.appCardStatus = null;
            this.appCardTsId = null;
            this.getBaseActivity().showRetMessage(requestData);
        } else if (requestData instanceof ALHFM145 && action.equals(WebBridge.decode(""))) {
            this.getBaseActivity().showMessage(AuthDeviceHelper.decodeString(""), WebBridge.decode(""),new AuthAppCardDialogListener(this));
        } else {
            super.onHandleError(requestData, action, throwable);
        }

        // Whichever branch ran, the id is dropped and the button enabled, so onResume will not
        // schedule a check.
        this.appCardTsId = null;
        this.loginButton.setEnabled(true);
        return false;
    }

}
