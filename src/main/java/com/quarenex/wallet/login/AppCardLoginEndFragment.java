/*
 * Drives a two-step app-card login. A click sends an ALHFM144 request, and its matching response
 * stores a status note and a transaction id. It then either opens AppAgreementActivity for terms
 * consent or starts an activity whose intent URI ends with the status note. On resume, the
 * fragment launches that intent itself once the agree-terms check flag is set; otherwise, while a
 * transaction id is held, it checks login status through ALHFM145 after 500 ms. A matching
 * ALHFM145 response records terms agreement, completes login and re-enables the button.
 */
package com.quarenex.wallet.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.view.context.LoginFooterView;
import com.quarenex.wallet.intro.AppAgreementActivity;
import com.quarenex.wallet.push.PushData;

/**
 * 앱카드 로그인
 */
public class AppCardLoginEndFragment extends LoginEndBaseFragment {

    public LoginFooterView footerView;

    public View loginButton;

    /**
     * Status value from the matching ALHFM144 response, appended to the URI of the launched
     * intent; cleared before each new request and on matching errors.
     */
    public String statusNote;
    /**
     * Transaction id from the same response; while it is non-null, onResume polls the login status
     * instead of re-enabling the button.
     */
    public String tsId;
    /**
     * Set once onResume has started the intent, so the next resume in the same consent round polls
     * instead of launching again.
     */
    private boolean intentLaunched;
    /**
     * Keeps status checks from overlapping; set when a check is sent and cleared when a matching
     * ALHFM144 response arrives.
     */
    private boolean requesting;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_appcard;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // footer
        footerView = new LoginFooterView(getBaseActivity());

        // Reset
        statusNote = null;
        tsId = null;
        // State is cleared on creation so onResume neither launches nor polls before a request has
        // been answered.
        intentLaunched = false;

        loginButton = findView(R.id.btn_login_appcard_exec);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAppCard();
            }
        });
    }

    /**
     * AppCard로그인 요청
     */
    private void requestAppCard() {
        // Reset
        statusNote = null;
        // Cleared before sending so a resume during the request cannot poll with the previous
        // transaction id.
        tsId = null;
        // request...
        ALHFM144.appCardRequest(this);
    }

    /**
     * AppCard로그인 상태확인
     */
    public static void checkAppCardLoginFor(AppCardLoginEndFragment f) { f.checkAppCardLogin(); }

    /**
     * Sends at most one check at a time and does nothing until an ALHFM144 response has supplied a
     * transaction id.
     */
    private void checkAppCardLogin() {
        if (tsId != null && !requesting) {
            requesting = true;
            ALHFM145.appCardCheckLogin(this, tsId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With the check flag set and no launch yet, the intent is started here; if starting
        // throws, a toast is shown and intentLaunched stays false, so the next resume tries again.
        if (CoUtils.getAgreeTermsCheck() && !intentLaunched) {
            try {
                startActivity(new Intent(AuthDeviceHelper.decodeString(""), Uri.parse(
                        PushData.xorDecode("") + statusNote)));
                intentLaunched = true;
            } catch (Exception e) {
                Toast.makeText(getContext(), AuthDeviceHelper.decodeString(""), Toast.LENGTH_SHORT).show();
                intentLaunched = false;
            }
        } else {
            // Reached when the flag is clear or the intent was already launched; resetting
            // intentLaunched lets a later consent round launch again.
            intentLaunched = false;
            if (tsId != null && !requesting) {
                // 외부 앱에서 돌아오면 잠시 후 로그인 상태를 확인한다.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAppCardLogin();
                    }
                }, 500);
            } else {
                loginButton.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData request, String tr) {
        if (request instanceof ALHFM144) {
            ALHFM144 response = (ALHFM144) request;
            // appc 전자서명 요청 (appc_st_n 상태값 저장, appc_ts_id 저장)
            if (tr.equals(AuthDeviceHelper.decodeString(""))) {
                statusNote = response.appc_st_n();
                tsId = response.appc_ts_id();

                // Cleared so polling can start for the newly stored transaction id.
                requesting = false;

                // 약관 동의가 없으면 동의 화면으로 이동
                if (!CoUtils.getAgreeTerms()) {
                    Intent intent = new Intent(getActivity(), AppAgreementActivity.class);
                    intent.putExtra(PushData.xorDecode(""), AuthDeviceHelper.decodeString(""));
                    startActivityForResult(intent, 0);
                } else {
                    try {
                        startActivity(new Intent(PushData.xorDecode(""), Uri.parse(
                                AuthDeviceHelper.decodeString("") + statusNote)));
                    } catch (Exception e) {
                        Toast.makeText(getContext(), PushData.xorDecode(""), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (request instanceof ALHFM145) {
            ALHFM145 response = (ALHFM145) request;
            // appc 로그인
            if (tr.equals(AuthDeviceHelper.decodeString(""))) {
                // Marks terms as agreed so the next request skips the agreement screen, and clears
                // the check flag so onResume does not relaunch the intent.
                CoUtils.setAgreeTerms(true);
                CoUtils.setAgreeTermsCheck(false);

                // Login completes with the current state of the auto-login checkbox.
                loginOK(response, ((CheckBox) findView(R.id.cb_auto_login)).isChecked());

                loginButton.setEnabled(true);
                CoUtils.setLoginStart(PushData.xorDecode(""));
            }
        }
        // True is returned for every response, handled or not.
        return true;
    }

    @Override
    public boolean onHandleError(ALLTData request, String tr, Throwable t) {
        super.onHandleError(request, tr, t);
        // Either matching transaction code drops the stored transaction, so onResume stops polling
        // and the button is usable again.
        if (tr.equals(AuthDeviceHelper.decodeString("")) || tr.equals(PushData.xorDecode(""))) {
            statusNote = null;
            tsId = null;
            loginButton.setEnabled(true);
        }

        // The check flag is cleared for every error, whatever the transaction code, before false
        // is returned.
        CoUtils.setAgreeTermsCheck(false);
        return false;
    }
}
