/*
 * Completes a login. loginOK stores the login date and member name, sends any device id or
 * agreement registration still outstanding, and handles the push customer id. The public
 * uncompleted counter holds the registrations in flight. Both network callbacks decrement it and
 * call notifyIfComplete, which acts only at zero. At zero with auto login requested, it first
 * sends an auto login setting request, and that reply clears autoLoging and sets result. Otherwise
 * it calls the listener's onEndAction with result.
 */
package com.quarenex.wallet.login;

import android.text.TextUtils;

import com.priretec.ScanController;
import com.priretec.RegisterServiceCallback;
import com.priretec.LoginDialogClickListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.CustomDialog;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.push.PushRestAPIController;

import m.client.push.library.PushManager;

import org.json.JSONObject;

public class LoginEndHandler implements NetworkCallback {

    public interface LoginEndHandlerListener {
        void onEndAction(boolean autoLogin);
    }

    /**
     * phn is sent with both registration requests, so set it through setPhn before loginOK. result
     * is set true only by the auto login and setting replies and is never reset in this class.
     */
    public String phn;
    public LoginEndHandlerListener listener;
    public boolean autoLoging = false;
    public boolean result = false;
    /**
     * For example, with neither the device id nor the agreement registered, loginOK leaves this at
     * 2. The first reply brings it to 1 with no action, and the second brings it to 0, letting
     * notifyIfComplete proceed.
     */
    public int uncompleted = 0;

    // 콜백 클래스에서 완료 여부 확인을 요청할 때 사용
    public static void requestNotifyIfComplete(LoginEndHandler handler) {
        handler.notifyIfComplete();
    }

    // 콜백 클래스에서 Push 등록 처리를 요청할 때 사용
    public static void requestRegisterPushAgreement(LoginEndHandler handler, String rc_gin_id) {
        handler.registerPushAgreement(rc_gin_id);
    }

    public LoginEndHandler setPhn(String phn) {
        this.phn = phn;
        return this;
    }

    public LoginEndHandler setLoginEndHandlerListener(LoginEndHandlerListener listener) {
        this.listener = listener;
        return this;
    }

    public void autoLogin() {
        ALHFM145.autoLogin(this);
    }

    public void autoLoginOut() {
        ALHFM142.autoLoginSet(this, false);
    }

    /**
     * The counter is reset first, so a reused handler counts from zero. Each registration still
     * needed adds one before its request goes out.
     */
    public void loginOK(ALHFM145 response, boolean autoLogin) {
        uncompleted = 0;
        autoLoging = autoLogin;

        CoUtils.setLastLogin(response.logon_date());
        CoUtils.setMemberName(response.mem_nm());

        if (!CoUtils.getGCMIdIsResiger()) {
            uncompleted++;
            ALHFM145.regDeviceId(this, phn);
        }
        if (!CoUtils.getIsAgreeRegistered()) {
            uncompleted++;
            ALHFM145.regAgreement(this, phn);
        }

        String rc_gin_id = "";
        if (TextUtils.isEmpty(response.getClnt_n())) {
            Loggers.d(AppData.decodeString(""));
            rc_gin_id = AppData.decodeString("");
        } else {
            rc_gin_id = response.getClnt_n();
        }

        Loggers.d(new StringBuilder().insert(0, AppData.decodeString("")).append(rc_gin_id).toString());

        // On the development server, the push step waits for the dialog's click listener, which
        // holds this handler and the id. Elsewhere the push step runs at once, and with nothing
        // pending, notifyIfComplete proceeds immediately.
        if (NetworkInfo.ServerType.DEV == NetworkInfo.getCurrentServer()) {
            new CustomDialog(ShApplication.getContext().getCurrentActivity(), AppData.decodeString(""), AppData.decodeString(""), null, null, null, null, new LoginDialogClickListener(this, rc_gin_id), ShApplication.getContext().getString(R.string.common_confirm), null, null, false, null, true).show();
        } else {
            registerPushAgreement(rc_gin_id);
            notifyIfComplete();
        }
    }

    /**
     * The path depends on the stored push customer id. With none stored, it saves the id and
     * fetches the push agreement through a ScanController. With a different id, it saves the new
     * id and fetches through a RegisterServiceCallback. With the same id, it registers service and
     * user with PushManager only when GE_F matches, and logs any exception rather than throwing
     * it.
     */
    private void registerPushAgreement(String rc_gin_id) {
        if (TextUtils.isEmpty(PushPreference.getRC_GIN_ID())) {
            Loggers.d(AppData.decodeString(""));
            //저장된 고객 정보가 없을 때.
            PushPreference.setRC_GIN_ID(rc_gin_id);
            ScanController callback = new ScanController(this);
            PushRestAPIController pushRestAPIController = new PushRestAPIController(ShApplication.getContext());
            pushRestAPIController.retrievePushAgree(callback);
        } else {
            Loggers.d(AppData.decodeString(""));
            if (!PushPreference.getRC_GIN_ID().equals(rc_gin_id)) {
                //고객 정보가 다를때. 다시 안내 약관을 다시 보여 준다.
                PushPreference.setRC_GIN_ID(rc_gin_id);
                PushRestAPIController pushRestAPIController = new PushRestAPIController(ShApplication.getContext());
                RegisterServiceCallback tryCatchRegisterServiceCallBack = new RegisterServiceCallback(this);
                pushRestAPIController.retrievePushAgree(tryCatchRegisterServiceCallBack);
            } else {
                if (AppData.decodeString("").equals(PushPreference.getGE_F())) {
                    //기존 고객 정보가 동일하고, 등록이 되었을때. Push 등록을 한다.
                    try {
                        JSONObject jsonObjectUserInfos = new JSONObject();
                        jsonObjectUserInfos.put(AppData.decodeString(""), PushPreference.getRC_GIN_ID());
                        jsonObjectUserInfos.put(AppData.decodeString(""), "");
                        PushManager.getInstance().registerServiceAndUser(ShApplication.getContext(), jsonObjectUserInfos);
                    } catch (Exception e) {
                        Loggers.e("", new StringBuilder().insert(0, AppData.decodeString("")).append(e).toString());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The local result shadows the field. The auto login reply sets the field, reruns loginOK with
     * auto login off and returns false, skipping the final notify.
     */
    @Override
    public boolean onHandleResponseBody(ALLTData response, String cmd) {
        boolean result = true;
        if (response instanceof ALHFM145) {
            ALHFM145 loginResponse = (ALHFM145) response;
            if (cmd.equals(AppData.decodeString(""))) {
                if (!TextUtils.isEmpty(CoUtils.getGCMId())) {
                    CoUtils.setGCMIdIsResiger(true);
                }
                uncompleted--;
            } else if (cmd.equals(AppData.decodeString(""))) {
                CoUtils.setIsAgreeRegistered(true);
                uncompleted--;
            } else if (cmd.equals(AppData.decodeString(""))) {
                this.result = true;
                loginOK(loginResponse, false);
                return false;
            }
            notifyIfComplete();
        } else if (response instanceof ALHFM142) {
            ALHFM142 settingsResponse = (ALHFM142) response;
            if (cmd.equals(AppData.decodeString(""))) {
                CoUtils.setMobCtsKey(settingsResponse.mob_au_gin_cts_key_vl());

                // Clearing autoLoging first makes notifyIfComplete call the listener instead of
                // sending the setting request again.
                autoLoging = false;
                this.result = true;
                notifyIfComplete();
            }
        }
        return result;
    }

    @Override
    public boolean onHandleError(ALLTData response, String cmd, Throwable t) {
        if (response instanceof ALHFM145) {
            ALHFM145 loginResponse = (ALHFM145) response;
            if (cmd.equals(AppData.decodeString(""))) {
                uncompleted--;
            } else if (cmd.equals(AppData.decodeString(""))) {
                uncompleted--;
            }
            notifyIfComplete();
        } else if (response instanceof ALHFM142) {
            autoLoging = false;
            notifyIfComplete();
        }
        return false;
    }

    private void notifyIfComplete() {
        if (uncompleted == 0) {
            if (autoLoging) {
                ALHFM142.autoLoginSet(this, true);
            } else {
                if (listener != null) {
                    listener.onEndAction(result);
                }
            }
        }
    }
}
