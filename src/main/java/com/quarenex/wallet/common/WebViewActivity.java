/*
 * Shows web pages in a SchWebView, opens further copies of itself according to a numeric display
 * level, and overlays a bottom bar with badges that slides away while the page scrolls. onCreate
 * inflates the layout and configures the WebView through setupWebView, which builds the WebBridge
 * and AllthatWebViewClient. It then picks the first URL from the intent, the saved state or
 * needToLoadUrl. navigateTo starts deeper levels or finishes shallower ones with result code 100,
 * and onActivityResult continues that navigation in the receiving activity. onResume registers two
 * broadcast receivers that onPause unregisters, so those calls must stay paired.
 */
package com.quarenex.wallet.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.priretec.ActivityAnimatorListener;
import com.priretec.AlarmNetworkCallback;
import com.priretec.BadgeReceiver;
import com.priretec.PushMessageReceiver;
import com.priretec.WebViewAnimatorListener;
import com.priretec.WebViewCallTask;
import com.priretec.WebViewResultCallback;
import com.quarenex.wallet.GCMIntentService;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM141;
import com.quarenex.wallet.common.network.data.ALLTUtil;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.NotificationUtils;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.common.view.SchWebView;
import com.quarenex.wallet.intro.AppAgreementActivity;
import com.quarenex.wallet.login.CardOrderActivity;
import com.quarenex.wallet.login.CardOrderHistoryActivity;
import com.quarenex.wallet.login.LoginChoiceActivity;
import com.quarenex.wallet.push.PushAgreementActivity;
import com.quarenex.wallet.push.PushDBManager;
import com.quarenex.wallet.push.PushListActivity;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.qr.ReaderActivity;
import com.quarenex.wallet.setting.SettingActivity;

import java.util.Map;

/**
 * Receives scroll events from its own SchWebView and clicks from the four bottom bar buttons.
 */
public class WebViewActivity extends BaseActivity implements SchWebView.OnScrollListener, View.OnClickListener {
	
    /**
     * Records whether the last animateBottomBar call hid the bar, so onScroll does not replay the
     * same slide on every scroll event.
     */
    private boolean bottomBarHidden;
    /**
     * While set, onScroll ignores scrolling and refreshBottomBar leaves a freshly built bar gone.
     */
    private boolean bottomBarDisabled;
    /**
     * Stored by setBottomBarDisabled and read or replaced by helper classes through the static
     * accessors below; this class never runs it itself.
     */
    private Runnable bottomBarCallback;

    private DrawerLayout drawerLayout;

    public static final String CUSTOM_UA = Manifest.decodeString("");
    /**
     * Depth of this screen in the stack of web activities. navigateTo and onActivityResult compare
     * it with a requested level, and at 4 or more the bottom bar stays hidden.
     */
    private int displayLevel;
    /**
     * URL held for a later load; each onActivityResult action that consumes it sets it back to
     * null so it is used once.
     */
    public String nextURL;

    private WebBridge webBridge;
    private String currentUrl;

    private SchWebView webView;
    private WebChromeClient webChromeClient;
    public AllthatWebViewClient webViewClient;
    public TextView titleView;

    private ViewGroup  titleBar;
    public  ViewGroup  rootView;
    private ViewGroup  bottomBar;
    private ViewGroup  container;

    public TextView    basketBadge;
    public TextView    categoryBadge;

    private View overlayView;
    
    private final String className = getClass().getSimpleName();

    /**
     * Passed to every YoYo animation that animateBottomBar plays on the bottom bar.
     */
    public ActivityAnimatorListener animationListener = new WebViewAnimatorListener(this);

    /**
     * Registered in onResume and unregistered in onPause; badgeReceiver below follows the same
     * pairing through clearCurrentActivity and unregisterBadgeReceiver.
     */
    private BroadcastReceiver loadReceiver = new BadgeReceiver(this);
    private BroadcastReceiver badgeReceiver = new PushMessageReceiver(this);

    // Accessors used by the helper classes
    public static ViewGroup containerOf(WebViewActivity activity) {
        return activity.container;
    }

    public static Runnable getBottomBarCallback(WebViewActivity activity) {
        return activity.bottomBarCallback;
    }

    /**
     * Returns the runnable it stores, so a caller can assign it and use it in one expression.
     */
    public static Runnable setBottomBarCallback(WebViewActivity activity, Runnable runnable) {
        activity.bottomBarCallback = runnable;
        return runnable;
    }
    
    /**
     * Two URL patterns are checked first, and each opens a new WebViewActivity in a new task with
     * a host URL and the target URL as extras. Otherwise the level decides. With displayLevel 2,
     * level 3 starts a new activity, level 1 finishes this one with result code 100, and level 2
     * also starts a new one instead of loading in place.
     */
    public void navigateTo(int level, String url) {
        if(url.startsWith(SPref.decodeString("")))
        {
            String hostUrl = Manifest.decodeString("");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(SPref.decodeString(""), Manifest.decodeString(""));
            intent.putExtra(SPref.decodeString(""), hostUrl);
            intent.putExtra(Manifest.decodeString(""), url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
        else if(url.contains(SPref.decodeString("")))
        {
            String hostUrl = Manifest.decodeString("");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(SPref.decodeString(""), Manifest.decodeString(""));
            intent.putExtra(SPref.decodeString(""), hostUrl);
            intent.putExtra(Manifest.decodeString(""), url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
        else
        {
            // Levels below 1 never add a screen. Only URLs that match one of two prefixes and
            // whose host WebBridge does not contain are handed to another app; anything else is
            // dropped without effect.
            if (level < 1) {
                if (url.startsWith(SPref.decodeString("")) || url.startsWith(Manifest.decodeString(""))) {
                    if (!WebBridge.containsHost(url)) {
                        startActivity(new Intent(SPref.decodeString(""), Uri.parse(url)));
                    }
                }
            } else if (displayLevel < level) {
                Intent intent = new Intent(this, WebViewActivity.class);
                // The level travels as a string because readDisplayLevel reads it back with
                // Integer.parseInt.
                intent.putExtra(Manifest.decodeString(""), level + "");
                intent.putExtra(SPref.decodeString(""), url);
                startActivityNext(intent);
            } else if (displayLevel > level) {
                Intent intent = new Intent();
                intent.putExtra(Manifest.decodeString(""), level + "");
                intent.putExtra(SPref.decodeString(""), url);
                // Result code 100 is the value onActivityResult in the calling activity checks for
                // before it continues the navigation.
                finishWithIntent(100, intent);
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(Manifest.decodeString(""), level + "");
                intent.putExtra(SPref.decodeString(""), url);
                startActivityNext(intent);
            }
        }
    }

    public SchWebView getWebView() {
        return webView;
    }

    public WebBridge getWebBridge() {
        return webBridge;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }

    public void setDisplayLevel(int displayLevel) {
        this.displayLevel = displayLevel;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isPageFinished() {
        // Reads the client's pageFinished field directly, while onResume asks the same client
        // through isPageFinished().
        return webViewClient.pageFinished;
    }

    public void setTitleBarVisibility(Boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Order matters here: webChromeClient must exist before setupWebView, which installs it
        // with setWebChromeClient; creating it later would install null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        rootView = (ViewGroup) findViewById(R.id.root_view);
        webView = (SchWebView) findViewById(R.id.webview);

        // From API 21, HTTPS pages are not allowed to load HTTP subresources.
        if(Build.VERSION.SDK_INT >= 21)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webChromeClient = new AllthatWebChromeClient(this);

        setupWebView(webView);

        titleBar = (ViewGroup) findViewById(R.id.activity_titlebar);

        // The title bar is shown only when the intent carries a particular extra, and its text
        // comes from another extra.
        if (getIntent().hasExtra(Manifest.decodeString(""))) {
            setTitleBarVisibility(true);
            setTitleText(getIntent().getStringExtra(SPref.decodeString("")));
        } else {
            setTitleBarVisibility(false);
        }

        // Looked up here so that refreshBottomBar, which runs on the first onResume, can attach
        // the bar to it.
        container = (ViewGroup) findViewById(R.id.container);

        // The first URL is chosen in priority order. An intent extra comes first, used as is when
        // it contains a marker and otherwise prefixed with a decoded string and
        // NetworkInfo.ALLTHAT_BASE_HOST(). Saved state comes next, then the intent's URL extra or
        // needToLoadUrl.
        if (getIntent().hasExtra(Manifest.decodeString(""))) {
            if (getIntent().getStringExtra(SPref.decodeString("")).indexOf(Manifest.decodeString("")) != -1) {
                loadUrl2(getIntent().getStringExtra(SPref.decodeString("")));
            } else {
                loadUrl2(Manifest.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + getIntent().getStringExtra(SPref.decodeString("")));
            }
        } else if (savedInstanceState != null) {
            // Restores what onSaveInstanceState stored; the level was saved as a string and is
            // parsed back here.
            currentUrl = savedInstanceState.getString(Manifest.decodeString(""));

            if (savedInstanceState.containsKey(SPref.decodeString("")))
                displayLevel = Integer.parseInt(savedInstanceState.getString(Manifest.decodeString("")));

            loadUrl2(currentUrl);
        } else {
            // Only this branch reads the level from the intent. In the first branch a new instance
            // keeps the default of 0 when it reaches setActivityTransitionMode.
            displayLevel = readDisplayLevel(getIntent());
            String url = getIntent().getStringExtra(SPref.decodeString(""));
            loadUrl2(url == null ? needToLoadUrl() : url);
        }

        setActivityTransitionMode(displayLevel);
    }

    /**
     * Default start URL when the intent has none. This version returns an empty string, which
     * loadUrl2 still loads because it skips only null.
     */
    public String needToLoadUrl() {
        return "";
    }
    
    @Override
    public void onResume() {
        // Reruns a script if the page has already loaded, builds the bottom bar on first resume,
        // refreshes page state that may have changed while paused, consumes any pending push URI,
        // updates badges and registers both receivers.
        super.onResume();
        if (webViewClient.isPageFinished()) {
            getWebBridge().loadScript(Manifest.decodeString(""));
        }

        // The bar is built lazily on the first resume and reused by later resumes.
        if (bottomBar == null)
            refreshBottomBar();

        if (currentUrl.contains(SPref.decodeString(""))) {
            // The element is shown when the newest alarm id is above the last read one: last read
            // 5 and newest 7 shows it, while 7 and 7 hides it.
            boolean visible = CoUtils.getLastReadNotification() < AlarmAdapter.instance().selectLastID();
            getWebBridge().visible(Manifest.decodeString(""), visible);
        }

        if(currentUrl.contains(SPref.decodeString("")) ||
                currentUrl.contains(Manifest.decodeString(""))) {
            if(CoUtils.isLogin()) {
                webView.reload();
                // Cleared after the reload; onPageFinished sets it true again once a matching page
                // finishes while logged in.
                loginState = false;
            }
        }

        // The pending internal URI is cleared right after loading, so the next resume does not
        // load it again.
        if (!TextUtils.isEmpty(PushPreference.getInternalUri())) {
            getWebBridge().loadUrl(PushPreference.getInternalUri());
            PushPreference.clearInternalUri();
        }

        setBadge();

        registerReceiver(loadReceiver, new IntentFilter(SPref.decodeString("")));

		// Registers badgeReceiver; onPause releases it through unregisterBadgeReceiver.
		clearCurrentActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so these calls depend on the matching registrations in onResume.
        unregisterReceiver(loadReceiver);
		unregisterBadgeReceiver();
    }
    
    @Override
    public void setActivityTransitionMode(int displayLevel) {
        super.setActivityTransitionMode(displayLevel);
        this.displayLevel = displayLevel;
    }

    /**
     * An explicit numeric extra wins. Otherwise WebBridge derives the level from a URL extra, and
     * 0 is returned when neither extra is present. A non-numeric level string makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int readDisplayLevel(Intent intent) {
        if (intent.hasExtra(Manifest.decodeString(""))) {
            return Integer.parseInt(intent.getStringExtra(SPref.decodeString("")));
        } else if (intent.hasExtra(Manifest.decodeString(""))) {
            return WebBridge.getDisplayLevel(intent.getStringExtra(SPref.decodeString("")));
        }
        return 0;
    }

    public ViewGroup createBottomBar() {
        // Inflated without a parent; refreshBottomBar sets its layout params and attaches it. All
        // four buttons route to this activity's onClick.
        ViewGroup bottomBar = (ViewGroup) View.inflate(this, R.layout.main_bottom_bar, null);

        bottomBar.findViewById(R.id.footer_btn_home).setOnClickListener(this);
        bottomBar.findViewById(R.id.footer_btn_category).setOnClickListener(this);
        bottomBar.findViewById(R.id.footer_btn_my).setOnClickListener(this);
        bottomBar.findViewById(R.id.footer_btn_cart).setOnClickListener(this);

        return bottomBar;
    }

    public boolean isBottomBarDisaled() {
        return bottomBarDisabled;
    }

    public void setBottomBarDisaled(boolean disabled) {
        // Disabling slides the bar out and enabling slides it back in, so the bar must already be
        // built.
        bottomBarDisabled = disabled;
        animateBottomBar(!disabled);
    }
    
    public void setBottomBarDisabled(boolean disabled, Runnable runnable) {
        // The runnable is stored before the toggle, so helpers reading it during the animation see
        // the new one.
        bottomBarCallback = runnable;
        setBottomBarDisaled(disabled);
    }
    
    /**
     * Loads the home page and tells the client to clear history, so Back does not return to
     * earlier pages.
     */
    private void goHome() {
        getWebBridge().loadUrl(Manifest.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + SPref.decodeString(""));
        webViewClient.setClearHistory(true);
    }

    @Override
    public void onClick(View v) {
        // Home and cart load pages, category runs a script in the current page instead of
        // navigating, and my loads a page and records flag 7002 with LoginChoiceActivity.
        switch (v.getId()) {

            case R.id.footer_btn_home:
                goHome();
                break;

            case R.id.footer_btn_category:
                getWebBridge().loadScript(SPref.decodeString(""));
                break;

            case R.id.footer_btn_cart:
                getWebBridge().loadUrl(Manifest.decodeString("")
                        + NetworkInfo.ALLTHAT_BASE_HOST()
                        + SPref.decodeString(""));
                break;

            case R.id.footer_btn_my:
                getWebBridge().loadUrl(Manifest.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + SPref.decodeString(""));
                LoginChoiceActivity.setCalledActivityFlag(7002);
                break;
        }
    }

    /**
     * Hides an element, runs a script and adds a class on the page. It then tests the URL against
     * three markers in order, and the first match wins. One runs a command, one toggles the
     * notification element as onResume does, and one resets the level to 1.
     */
    public void onPageFinished(String url) {
        getWebBridge().visible(SPref.decodeString(""), false);
        getWebBridge().loadScript(Manifest.decodeString(""));

        getWebBridge().addClass(SPref.decodeString(""), Manifest.decodeString(""));
        
        if (url != null) {
            if (url.contains(SPref.decodeString("")))
                handleCommand(Manifest.decodeString(""), null);
            else if (url.contains(SPref.decodeString(""))) {
                boolean visible = CoUtils.getLastReadNotification() < AlarmAdapter.instance().selectLastID();
                getWebBridge().visible(Manifest.decodeString(""), visible);
            } else if (url.contains(SPref.decodeString("")))
                setDisplayLevel(1);
        }

        // currentUrl is the URL last passed to loadUrl2 and can differ from the url parameter.
        if(currentUrl.contains(Manifest.decodeString("")) && CoUtils.isLogin())
            loginState = true;

        setBadge();
    }

    public void onPageStarted(String url) {
        getWebBridge().loadScript(SPref.decodeString(""));
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The level is stored as a string, which onCreate parses back with Integer.parseInt.
        bundle.putString(Manifest.decodeString(""), currentUrl);
        bundle.putString(SPref.decodeString(""), displayLevel + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data != null && requestCode == 9999) {
            String ret = data.getStringExtra(SPref.decodeString(""));
            // A result with the expected prefix loads in this WebView when WebBridge knows its
            // host and opens in another app otherwise; anything else produces a message.
            if(ret.startsWith(Manifest.decodeString(""))) {
                if(WebBridge.containsHost(ret))
                    getWebBridge().loadUrl(ret);
                else
                    startActivity(new Intent(SPref.decodeString(""), Uri.parse(ret)));
            } else {
                showMessage(Manifest.decodeString(""), SPref.decodeString(""));
            }
        } else if(requestCode == 200 && data != null) {
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver()
                                    .query(contactData,
                                            new String[]{
                                                    Manifest.decodeString(""),
                                                    SPref.decodeString("")
                                            },
                                            null, null, null);

            // Only the first row of the picked contact is read.
            cursor.moveToFirst();

            // Index 1 is the second column of the two-column projection above.
            String phoneNo = cursor.getString(1);
            cursor.close();

            // load webview again
            loadUrl2(Manifest.decodeString("") + phoneNo + SPref.decodeString(""));
        }

        // Results with code 100 travel up the stack level by level. With activities at levels 1, 2
        // and 3, level 3 finishing with level 1 makes level 2 forward the result and finish. Level
        // 1 then loads the URL after a delay, provided the URL misses the prefix check and the
        // boolean extra is false.
        if (resultCode == 100) {
            // One extra names an action: reload, delayed load of nextURL, immediate load of
            // nextURL with a suffix appended when it contains a marker, or delayed load of a page
            // on the API host.
            if (data.hasExtra(Manifest.decodeString(""))) {
                String what = data.getStringExtra(SPref.decodeString(""));

                if (what.equals(Manifest.decodeString(""))) {
                    webView.reload();
                } else if (what.equals(SPref.decodeString(""))) {
                    // ACTIVITY_RESULT_LOAD_URL_DELAY gives a 300 ms wait through
                    // webView.postDelayed.
                    loadUrlDelayed(nextURL, ACTIVITY_RESULT_LOAD_URL_DELAY);
                    nextURL = null;
                } else if (what.equals(Manifest.decodeString(""))) {
                    if (nextURL.contains(SPref.decodeString("")))
                        nextURL = nextURL + Manifest.decodeString("");

                    loadUrl2(nextURL);
                    nextURL = null;
                } else if (what.equals(SPref.decodeString(""))) {
                    loadUrlDelayed(NetworkInfo.getApiHost() + Manifest.decodeString(""), ACTIVITY_RESULT_LOAD_URL_DELAY);
                    nextURL = null;
                }
            } else {
                String url = data.getStringExtra(SPref.decodeString(""));

                // A URL with the prefix loads in this activity. When the boolean flag and another
                // extra are set, backPressedToFinish runs first. If it steps back through history
                // the URL is loaded; if there was no history, the result is forwarded to the
                // parent and this activity finishes.
                if (url != null && (url.startsWith(Manifest.decodeString("")))) {
                    if (data.getBooleanExtra(SPref.decodeString(""), false)) {
                        if (data.hasExtra(Manifest.decodeString(""))) {
                            if (backPressedToFinish()) {
                                // These two extras are removed before forwarding, so the parent
                                // receives the result without them.
                                data.removeExtra(SPref.decodeString(""));
                                data.removeExtra(Manifest.decodeString(""));
                                setResult(resultCode, data);
                                finish();
                            } else {
                                getWebBridge().loadUrl(url);
                            }
                        }
                    } else {
                        getWebBridge().loadUrl(url);
                    }
                } else {
                    // URLs without the prefix are routed by level in the same way as navigateTo,
                    // but toward this activity.
                    int level = readDisplayLevel(data);
                    if (level >= 1) {
                        if (displayLevel == level) {
                            if (data.getBooleanExtra(SPref.decodeString(""), false)) {
                                if (data.hasExtra(Manifest.decodeString("")) && backPressedToFinish()) {
                                    finish();
                                }
                            } else
                                loadUrlDelayed(url, ACTIVITY_RESULT_LOAD_URL_DELAY);
                        } else if (displayLevel > level) {
                            setResult(resultCode, data);
                            finish();
                        } else if (displayLevel < level) {
                            navigateTo(level, url);
                        }
                    } else if (url != null) {
                        // With a level below 1, the raw URL is only shown in a toast.
                        Toast.makeText(this, url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // Result codes other than 100 go to BaseActivity, including those for request codes
            // 9999 and 200.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
     
    public void startWebViewActivityPopup(String url) {
        startWebViewActivityPopup(WebViewActivity.class, url);
    }
    
    public void startWebViewActivityPopup(Class<? extends WebViewActivity> what, String url) {
        // Request code 0 with two extras: a fixed decoded value and the URL.
        startActivityNext(what, 0, new KeyValue[] {
                new KeyValue(Manifest.decodeString(""), SPref.decodeString("")),
                new KeyValue(Manifest.decodeString(""), url)
                });
    }

    @Override
    public boolean backPressedToFinish() {
        // Has a side effect: when history exists it steps back and returns false. It returns true
        // only when there is nothing to go back to, meaning the caller may finish.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return false;
        }
        
        return true;
    }
    
    public void setBadges(int alarm, int wallet) {
        if (basketBadge != null) {
            // Only the alarm count is shown. A count of 0 hides the badge with INVISIBLE, which
            // keeps its layout space.
            basketBadge.setText("" + alarm);
            if (alarm == 0)
                basketBadge.setVisibility(View.INVISIBLE);
            else
                basketBadge.setVisibility(View.VISIBLE);
        }
    }

    public void refreshBottomBar() {
        // Removes any previous bar before building a new one, so repeated calls never stack bars
        // in the container.
        if (bottomBar != null) container.removeView(bottomBar);
        bottomBar = createBottomBar();

        if (bottomBar != null) {
            basketBadge = (TextView) bottomBar.findViewById(R.id.basket_badge);
			categoryBadge = (TextView) bottomBar.findViewById(R.id.category_badge);

            bottomBar.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // FrameLayout params with bottom gravity pin the bar over the lower edge of the
            // container.
            p.gravity = Gravity.BOTTOM;
            bottomBar.setLayoutParams(p);
            container.addView(bottomBar);
        }

        // A rebuilt bar starts visible, so the level and disabled checks have to be applied again
        // here.
        if (displayLevel >= 4 || bottomBarDisabled)
            bottomBar.setVisibility(View.GONE);
    }    
    
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView(SchWebView webView) {
        // The bridge is created first because the client is built with it and the JavaScript
        // interface below exposes it.
        webBridge = new WebBridge(webView);
        webViewClient = new AllthatWebViewClient(this, webBridge);
        
        if(Build.VERSION.SDK_INT >= 21)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHapticFeedbackEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true); 
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        // Appends to the default user agent string, so servers still see the standard value
        // followed by the app version.
        String newUserAgent = webView.getSettings().getUserAgentString();
        
        newUserAgent += Manifest.decodeString("") + UiUtil.getAppVersionInfo(this);
        
        webView.getSettings().setUserAgentString(newUserAgent);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        webView.setOnScrollListener(this);

        // WebView 접속 시 WebBridge를 통해 스크립트 처리
        webView.addJavascriptInterface(webBridge, SPref.decodeString(""));
        
        // These two settings are available only from API 16; both stop file URLs from reaching
        // other origins or files.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void loadUrl2(String url) {
        // currentUrl is updated before loading because onResume, onPageFinished and
        // onSaveInstanceState read it.
        if (url == null) return;
        currentUrl = url;
        webView.loadUrl(currentUrl);
    }
    
    public void loadUrlDelayed(String url, long delay) {
        // Schedules a WebViewCallTask on the WebView's message queue, so it runs on the UI thread
        // after the delay in milliseconds.
        webView.postDelayed(new WebViewCallTask(this, url), delay);
    }

    public void handleCommand(String scheme, Map<String, String> args) {
        // The two independent ifs are tested first, then a single else-if chain, so at most one
        // chain branch runs for a scheme. Branches that read args need a map from the caller; only
        // the login and setting branches accept null.
        if(scheme.equals(Manifest.decodeString(""))) {
            ContentActionPcik();
        }

        if(scheme.equals(SPref.decodeString(""))) {
            loadUrl2(Manifest.decodeString("") + UiUtil.getAppVersionInfo(this) + SPref.decodeString(""));
        }

        if(scheme.equals(Manifest.decodeString(""))) {
            onBackPressed();
        } else if(scheme.equals(SPref.decodeString(""))) {
            getWebView().clearHistory();
            onBackPressed();
        } else if(scheme.equals(Manifest.decodeString(""))) {
            String uri = args.get(SPref.decodeString(""));
            Intent intent = new Intent(Manifest.decodeString(""), Uri.parse(uri));
            startActivity(intent);
        } else if(scheme.equals(SPref.decodeString(""))) {
            // Both stored values are cleared before goHome loads the home page.
            CoUtils.setMemberName(null);
            CoUtils.setMobCtsKey(null);
            goHome();
        } else if(scheme.equals(Manifest.decodeString(""))) {
            // Request code 9999 matches the reader branch in onActivityResult.
            startActivityNext(ReaderActivity.class, 9999, new KeyValue[0]);
        } else if(scheme.equals(SPref.decodeString(""))) {
            if(CoUtils.isLogin()) {
                startActivityNext(PushListActivity.class);
            } else {
                getWebBridge().loadUrl(Manifest.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + SPref.decodeString(""));
            }
        } else if(scheme.equals(Manifest.decodeString(""))) {
            startActivityNext(PushAgreementActivity.class);
        } else if(scheme.equals(SPref.decodeString(""))) {
            // Calls a page function once for each now-deal alarm, passing its message key.
            for(AlarmData data : AlarmAdapter.instance().selectAllNowDeal()) {
                getWebBridge().call(Manifest.decodeString(""), data.getMessageKey(), SPref.decodeString(""));
            }
        } else if(scheme.equals(Manifest.decodeString(""))) {
            ALHFM141.getDataMessageKey(new AlarmNetworkCallback(this), SPref.decodeString(""), args.get(Manifest.decodeString("")));
        } else if(scheme.equals(SPref.decodeString(""))) {
            // A toast confirms the removal only when NotificationUtils reports success.
            boolean ret = NotificationUtils.removeNotificationNowDeal(this, args.get(Manifest.decodeString("")));

            if(ret) {
                Toast.makeText(this, SPref.decodeString(""), Toast.LENGTH_SHORT).show();
            }
        } else if(scheme.equals(Manifest.decodeString(""))) {
            String url = SPref.decodeString("") + ALLTUtil.getAppAdId() + Manifest.decodeString("");

            loadUrl2(url);
        } else if(scheme.equals(SPref.decodeString(""))) {
            if(args != null) {
                startActivityNext(LoginChoiceActivity.class, new KeyValue[] {
                        new KeyValue(Manifest.decodeString(""), args.get(SPref.decodeString(""))),
                        new KeyValue(Manifest.decodeString(""), args.get(SPref.decodeString("")))
                });
            } else {
                startActivityNext(LoginChoiceActivity.class);
            }
        } else if(scheme.equals(Manifest.decodeString(""))) {
            if(args != null) {
                startActivityNext(SettingActivity.class, new KeyValue [] {
                        new KeyValue(SPref.decodeString(""), args.get(Manifest.decodeString("")))
                });
            } else {
                startActivityNext(SettingActivity.class);
            }
        } else if(scheme.equals(SPref.decodeString(""))) {
            startActivityNext(AppAgreementActivity.class);
        } else if(scheme.equals(Manifest.decodeString(""))) {
            startActivityNext(AuthSimplePasswordActivity.class);
        } else if(scheme.equals(SPref.decodeString(""))) {
            startActivityNext(CardOrderHistoryActivity.class);
        } else if(scheme.equals(Manifest.decodeString(""))) {
            startActivityNext(CardOrderActivity.class);
        } else if(scheme.equals(SPref.decodeString(""))) {
            // Copies three values from args into an intent and passes it to
            // GCMIntentService.message with this activity as context.
            Intent intent = new Intent();
            intent.putExtra(Manifest.decodeString(""), args.get(SPref.decodeString("")));
            intent.putExtra(Manifest.decodeString(""), args.get(SPref.decodeString("")));
            intent.putExtra(Manifest.decodeString(""), args.get(SPref.decodeString("")));
            GCMIntentService.message(this, intent);
        }
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt, int scrollRange) {
        if (bottomBarDisabled) return;

        if (bottomBar == null || displayLevel >= 4)
            return;

        if ((!bottomBarHidden && t > 40 && t > oldt)) {
            Loggers.i(Manifest.decodeString(""));
            animateBottomBar(false);
            return;
        }
        if ((bottomBarHidden && (oldt > t || t < 40))) {
            if (t < scrollRange) {
                Loggers.i(SPref.decodeString(""));
                animateBottomBar(true);
            }
            return;
        }
    }

    private void animateBottomBar(boolean visible) {
        // The flag is set before the animation starts, so onScroll sees the new state at once;
        // each slide lasts 100 ms.
        bottomBarHidden = !visible;

        if (visible) {
            YoYo.with(Techniques.SlideInUp)
                    .withListener(animationListener)
                    .duration(100)
                    .playOn(bottomBar);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            YoYo.with(Techniques.SlideOutDown)
                    .withListener(animationListener)
                    .duration(100)
                    .playOn(bottomBar);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // From KitKat the page is asked first through evaluateJavascript, and the result goes to
        // WebViewResultCallback; older versions handle Back directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(Manifest.decodeString(""), new WebViewResultCallback(this));
        } else {
            handleBackPress();
        }
    }

    private void handleBackPress() {
        boolean performDefault = true;
        SchWebView webView = getWebView();
        String url = webView.getUrl();

        // URLs without the marker use the default Back, which closes the activity.
        if (url == null || !url.contains(SPref.decodeString(""))) {
            performDefault = true;
        } else {
            WebBackForwardList list = webView.copyBackForwardList();
            int current = list.getCurrentIndex();

            for (int i = 0; i < list.getSize(); i++) {
                list.getItemAtIndex(i);
            }

            // At history index 2 the WebView steps back one entry; at any other index the activity
            // finishes. History a, b, c at index 2 goes to b, while index 1 finishes.
            if(current == 2) {
                webView.goBackOrForward(-1);
            } else {
                finish();
            }
            performDefault = false;
        }

        if (performDefault) {
            super.onBackPressed();
        }
    }

    /**
     * Lets other classes reach the private handleBackPress.
     */
    public static void triggerBackNavigation(WebViewActivity activity) {
        activity.handleBackPress();
    }

    /**
     * Static, so one value is shared by all instances: onResume clears it after a reload,
     * onPageFinished sets it, and setLoginState lets other classes change it.
     */
    private static boolean loginState = false;

    public static void setLoginState(boolean state) {
        loginState = state;
    }

    public void setBadge() {
        Loggers.d(Manifest.decodeString(""));

        // Pushes the current badge count to the page through a script call, then mirrors it on
        // categoryBadge, which is hidden with INVISIBLE at 0.
        getWebBridge().call(SPref.decodeString(""), Manifest.decodeString(""), PushDBManager.getInstance(getApplicationContext()).getBadgeCount());

		if (categoryBadge != null) {
            categoryBadge.invalidate();
			categoryBadge.setText("" + PushDBManager.getInstance(getApplicationContext()).getBadgeCount());

            if (PushDBManager.getInstance(getApplicationContext()).getBadgeCount() == 0) {
                categoryBadge.setVisibility(View.INVISIBLE);
            } else {
                categoryBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public void ContentActionPcik()
    {
        // Opens a picker over phone contacts; the result comes back to onActivityResult under
        // request code 200.
        Intent intent = new Intent(SPref.decodeString(""));
        intent.setData( ContactsContract.CommonDataKinds.Phone.CONTENT_URI );
        startActivityForResult(intent, 200);
    }

	private void clearCurrentActivity() {
		registerReceiver(badgeReceiver, new IntentFilter(Manifest.decodeString("")));
	}

	private void unregisterBadgeReceiver() {
		unregisterReceiver(badgeReceiver);
	}

    /**
     * Delay in milliseconds for URL loads that onActivityResult schedules with loadUrlDelayed.
     */
    public static final long ACTIVITY_RESULT_LOAD_URL_DELAY = 300;
}
