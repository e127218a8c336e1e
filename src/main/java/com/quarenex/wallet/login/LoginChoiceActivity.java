/*
 * Shows the login screen, keeping one of three login fragments (member, simple password, app card)
 * in a single container. onCreate picks the first tab and onClick switches tabs. loginOK,
 * finishAndLoad, the back handler and onResume can each set result code 100. onResume checks the
 * shared login state on each resume. Once it reports a login, onResume reads the static
 * calledActivityFlag to pick the result extras, resets the flag to zero and closes the screen; a
 * caller sets the flag through setCalledActivityFlag before launching.
 */
package com.quarenex.wallet.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;
import com.quarenex.wallet.push.PushData;

public class LoginChoiceActivity extends BaseActivity {
    private static final String logTag = "";

    /**
     * 가이드 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_GUIDE_AUTH = 7001;
    /**
     * 마이페이지 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_MY_PAGE_AUTH = 7002;
    /**
     * 셋팅 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_SETTING_AUTH = 7003;
    /**
     * 주문/배송 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_ORDER_SHIPPING_AUTH = 7004;
    /**
     * 메인 - 인증 전 화면 이동용
     */
    public static final int VIEW_MAIN_UNDER_AUTH = 7005;
    public static final int VIEW_TOPSMALL_AUTH = 7006;
    public static final int VIEW_ONLINE_INQUIRE_AUTH = 7007;
    /**
     * 공통 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_ALL_PASS = 7000;
    public static final int VIEW_EVENT_AUTH = 7008;
    /**
     * 바로구매 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_BUY_IT_NOW = 7009;
    /**
     * 디폴트 - 인증 후 이동할 화면 지정용
     */
    public static final int VIEW_DEFAULT = 0;

    /**
     * This field is static, so a value set before the screen starts reaches the new instance and
     * is shared by all instances.
     */
    private static int calledActivityFlag = 0;

	private View simpleButton;
	private View memberButton;
	private View appCardButton;

    public SimplePasswordLoginEndFragment simplePasswordFragment;
    public AppCardLoginEndFragment appCardFragment;
    public MemberLoginEndFragment memberFragment;

    /**
     * This static pair records the intent extra and the time of the last login seen by onResume,
     * so a repeat resume of the same request can be detected.
     */
    private static String lastLoginExtra;
	private static long loginTimeMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_choice);
        setFragmentContainer(R.id.layout_login_container);

        setTitleText(PushData.xorDecode(""));

        simpleButton = findViewById(R.id.btn_login_simple);

        memberButton = findViewById(R.id.btn_login_member);

        appCardButton = findViewById(R.id.btn_login_appcard);

        findViewById(R.id.layout_login_order_none);
        findViewById(R.id.layout_login_order);
        findViewById(R.id.btn_login_qmark);
        findViewById(R.id.btn_login_nomember_history);
        findViewById(R.id.btn_login_nomember_history2);
        findViewById(R.id.btn_login_nomember_order);

        simplePasswordFragment = new SimplePasswordLoginEndFragment();
        appCardFragment = new AppCardLoginEndFragment();
        memberFragment = new MemberLoginEndFragment();

        // The starting tab is chosen in priority order: saved state, then the launch intent extra,
        // then the login start value stored in CoUtils. A value matching neither the member key
        // nor the simple password key, null included, falls through to the app card tab.
        String type = SHPlugin.xorDecode("");
        if (savedInstanceState != null) {
            type = savedInstanceState.getString(PushData.xorDecode(""));
        } else if (getIntent().hasExtra(SHPlugin.xorDecode(""))) {
            type = getIntent().getStringExtra(PushData.xorDecode(""));
        } else if (CoUtils.getLoginStart().length() > 0) {
            type = CoUtils.getLoginStart();
        }

        if (SHPlugin.xorDecode("").equals(type)) {
            replaceFragment(memberFragment);
            memberButton.setSelected(true);
        } else if (PushData.xorDecode("").equals(type)) {
            replaceFragment(simplePasswordFragment);
            simpleButton.setSelected(true);
        } else {
            replaceFragment(appCardFragment);
            appCardButton.setSelected(true);
        }

        checkHMAC();
    }

    /**
     * All three tabs are cleared before the clicked view is marked, so only that view stays
     * selected. An id outside the three cases still marks the view but keeps the current fragment.
     */
    public void onClick(View v) {
        simpleButton.setSelected(false);
        memberButton.setSelected(false);
        appCardButton.setSelected(false);

        v.setSelected(true);
        switch (v.getId()) {
            case R.id.btn_login_simple:
                replaceFragment(simplePasswordFragment);
                break;
            case R.id.btn_login_appcard:
                replaceFragment(appCardFragment);
                break;
            case R.id.btn_login_member:
                replaceFragment(memberFragment);
                break;
        }
    }

    /**
     * Hands back the uri, and its display level from WebBridge as a string, in the launch intent
     * with result code 100.
     */
    @Override
    public void finishAndLoad(String uri) {
        int id = WebBridge.getDisplayLevel(uri);
        Intent intent = getIntent();
        intent.putExtra(SHPlugin.xorDecode(""), "" + id);
        intent.putExtra(PushData.xorDecode(""), uri);
        intent.putExtra(SHPlugin.xorDecode(""), true);
        setResult(100, intent);
        finish();
    }


    /**
     * 로그인 성공 결과를 설정하고 화면을 종료한다.
     */
    public void loginOK() {
        setResult(100, getIntent());
        finish();
    }

    /**
     * The flag and result code 100 are set only when the base class lets the screen close and the
     * launch intent carries the checked extra with the matching value. Otherwise the result is
     * left as it was.
     */
    @Override
    public boolean backPressedToFinish() {
        boolean backPressedToFinish = super.backPressedToFinish();
        if (backPressedToFinish) {
            if (getIntent().hasExtra(PushData.xorDecode(""))) {
                String s = getIntent().getStringExtra(SHPlugin.xorDecode(""));
                if (PushData.xorDecode("").equals(s)) {
                    getIntent().putExtra(SHPlugin.xorDecode(""), true);
                    setResult(100, getIntent());
                }
            }
        }
        return backPressedToFinish;
    }

    @Override
    public void onResume() {
        super.onResume();
        String extra = null;

        Intent intent = getIntent();
        try {
        	extra = intent.getStringExtra(SHPlugin.xorDecode(""));
        } catch (Exception e) {
        	// ignored.
        }

        // If the same extra resumes within 4000 ms of the last recorded login, the member name is
        // cleared. For example, a login recorded at 10,000 ms gives 14,000 > 12,500, so a resume
        // at 12,500 ms clears it, but one at 15,000 ms does not.
        if (extra != null) {
        	if (extra.equals(lastLoginExtra)) {
        		if ((loginTimeMillis + 4000) > System.currentTimeMillis()) {
    				CoUtils.setMemberName(null);
        		}
        	}
        }

        if (CoUtils.isLogin()) {
			lastLoginExtra = extra;
			loginTimeMillis = System.currentTimeMillis();
			// Only these five caller codes mark WebViewActivity as logged in. The guide, setting,
			// main, top small, buy-it-now and default codes skip it.
			if(calledActivityFlag == VIEW_MY_PAGE_AUTH
                || calledActivityFlag == VIEW_EVENT_AUTH
                || calledActivityFlag == VIEW_ORDER_SHIPPING_AUTH
                || calledActivityFlag == VIEW_ONLINE_INQUIRE_AUTH
                || calledActivityFlag == VIEW_ALL_PASS) {
                WebViewActivity.setLoginState(true);
            }

			if(calledActivityFlag == VIEW_BUY_IT_NOW) {//바로구매
                Loggers.e(logTag, PushData.xorDecode(""));
                intent.putExtra(SHPlugin.xorDecode(""), PushData.xorDecode(""));
            } else {

                Loggers.e(logTag, SHPlugin.xorDecode(""));
                intent.putExtra(PushData.xorDecode(""), SHPlugin.xorDecode(""));
            }

			// The flag is reset before finishing so that a later launch that sets no code does not
			// reuse this caller's code.
			calledActivityFlag = 0;
			setResult(100, intent);
	        finish();
        } else {
			// The remembered extra is cleared when there is no login, so the 4000 ms check applies
			// only to a resume that directly follows a recorded login.
			lastLoginExtra = null;
		}
    }

    /**
     * 각 화면 별 calledActivityFlag 상수를 설정
     */
    public static void setCalledActivityFlag(int flag){
        calledActivityFlag = flag;
    }
}
