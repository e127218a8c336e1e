/*
 * Gathers member ID and password, agreement, personal and phone input in four views, and sends a
 * member-auth request once all of them pass validation. The next button is handled by
 * AuthMemberClickListener, which reaches the private sender through the static requestMemberAuth.
 * On a matching reply, the phone number from the phone view goes to routeAfterAuth, and the
 * activity closes if its name matches a decoded constant.
 */
package com.quarenex.wallet.auth;

import android.os.Bundle;
import android.widget.Button;

import com.priretec.AuthMemberClickListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.common.view.context.AgreementView;
import com.quarenex.wallet.common.view.context.MemberView;
import com.quarenex.wallet.common.view.context.PersonView;
import com.quarenex.wallet.common.view.context.PhoneView;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class AuthMemberFragment extends AuthBaseFragment {
    private MemberView memberView;
    private PersonView personView;
    private PhoneView phoneView;
    private AgreementView agreementView;
    private boolean isFirstOnStart;

    /**
     * Static entry point that lets an outside listener trigger the private sendMemberAuth.
     */
    public static void requestMemberAuth(AuthMemberFragment f) {
        f.sendMemberAuth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_member;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        agreementView = new AgreementView(getBaseActivity());
        memberView = new MemberView(getBaseActivity());
        personView = new PersonView(getBaseActivity());
        phoneView = new PhoneView(getBaseActivity());
        // The phone view is linked to the person view before any view is initialised.
        phoneView.setPersonView(personView);
        Button next = (Button) findView(R.id.btn_auth_member_next);
        next.setOnClickListener(new AuthMemberClickListener(this));
        isFirstOnStart = true;
    }

    

    @Override
    public void onStart() {
        super.onStart();
        // 최초 기동때 한번만 실행
        if (isFirstOnStart) {
            isFirstOnStart = false;
            initViews();
        }
    }

    private void sendMemberAuth() {
        // Views are checked in the order member, agreement, person, phone; the first failure stops
        // the request and leaves the later views unchecked.
        if (!memberView.checkView()) {
            return;
        }

        if (!agreementView.checkView()) {
            return;
        }

        if (!personView.checkView()) {
            return;
        }

        if (!phoneView.checkView()) {
            return;
        }

        // Only the ID and password are sent; the other three views just gate the request.
        ALHFM144.memberAuth(this, memberView.getMemberId(), memberView.getMemberPassword());
    }

    @Override
    public boolean backPressedToFinish() {
        return memberView.backPressedToFinish();
    }

    private void initViews() {
        
        agreementView.initView();
        memberView.initView();
        personView.initView();
        phoneView.initView();
    }

    @Override
    public boolean onHandleResponseBody(ALLTData data, String method) {
        if (data instanceof ALHFM144) {
            ALHFM144 loginData = (ALHFM144) data;
            if (method.equals(TextValidate.decodeString(""))) {
                String phoneNumber = phoneView.getPhoneNumber();
                routeAfterAuth(loginData, phoneNumber);				
                // 호출한 화면에 따라 액티비티 종료
                if (getBaseActivity().getName().equals(SHPlugin.xorDecode(""))) {
                    getActivity().finish();
                }
            }
        }
        // Returns true for every response, whatever its type.
        return true;
    }


    

}
