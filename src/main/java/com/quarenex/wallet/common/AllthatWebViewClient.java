/*
 * Connects a WebViewActivity to its WebView: it shows the loading indicator while a page loads,
 * clears the back history once when asked, answers certificate errors with a dialog, and routes
 * each navigation request. shouldOverrideUrlLoading tests the URL against a fixed chain of
 * prefixes, and the first match wins. A match may go to an external activity, to handleIntentUrl
 * for app links, to activity.handleCommand with parameters from parseQuery, to the login flow, or
 * to display-level navigation. Returning false lets the WebView load the page itself. Callers
 * share three pieces of state: clearHistoryPending, set through setClearHistory and used up by the
 * next finished page; pageFinished, read through isPageFinished; and sslHandler, kept from the
 * latest certificate error.
 */
package com.quarenex.wallet.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priretec.LoadingHideHandler;
import com.priretec.LoginEndLoadUrlListener;

import com.priretec.WebClientDialogListener;
import com.priretec.WebViewCancelListener;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.common.webapp.plugin.SHPluginManager;
import com.quarenex.wallet.login.LoginChoiceActivity;
import com.quarenex.wallet.login.LoginEndHandler;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AllthatWebViewClient extends WebViewClient {

    private static final String logTag = "";

    private WebViewActivity activity = null;
    private WebBridge bridge = null;
    /**
     * Each onPageStarted queues message 0 on this handler, to arrive 3000 ms later, and nothing in
     * this class removes it. The handler is built with this client.
     */
    private Handler timeoutHandler = new LoadingHideHandler(this);
    /**
     * Set by setClearHistory and checked at the end of the next load. Because WebView.clearHistory
     * keeps the current entry, clearing at that point leaves the new page as the only history
     * entry.
     */
    private boolean clearHistoryPending = false;

    /**
     * Built in the constructor from the activity and its WebView, and public so code holding the
     * client can reach it.
     */
    public SHPluginManager pluginManager;

    /**
     * Set true in onPageFinished and read by isPageFinished; no code in this class sets it back to
     * false.
     */
    public boolean pageFinished;

    /**
     * Holds the handler of the most recent certificate error, overwritten on each error, and
     * public so code holding this client can reach it.
     */
    public SslErrorHandler sslHandler;

    /**
     * Static accessors take a client and return its private fields, so outside code can read them
     * without instance getters.
     */
    public static WebBridge getBridge(AllthatWebViewClient client) {
        return client.bridge;
    }

    public static WebViewActivity getActivity(AllthatWebViewClient client) {
        return client.activity;
    }

    /**
     * The activity must already own its WebView, because getWebView is called here to build the
     * plugin manager.
     */
    public AllthatWebViewClient(WebViewActivity activity, WebBridge bridge) {
        this.activity = activity;
        this.bridge = bridge;

        this.pluginManager = new SHPluginManager(activity, activity.getWebView());
    }

    /**
     * Takes effect only when the next page finishes, not immediately.
     */
    public void setClearHistory(boolean b) {
        this.clearHistoryPending = b;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished = true;
        // History is cleared after the new page has finished, so Back cannot return to pages from
        // before setClearHistory(true); the flag is then reset so later loads keep their history.
        if (this.clearHistoryPending) {
            view.clearHistory();
            this.clearHistoryPending = false;
        }
        UiUtil.showLoading(activity, false);

        String title = view.getTitle();
        // The null check guards pages that have no title yet; String.matches tests the whole title
        // against the decoded pattern, not a substring.
        if (title != null && title.matches(AuthDeviceHelper.decodeString( ""   ))) {
            bridge.jqueryFn(SPref.decodeString( ""   ),
                    AuthDeviceHelper.decodeString( ""   ),
                    SPref.decodeString( ""     ) );

        }


        // The activity is notified last, after history clearing, hiding the loading indicator and
        // the bridge call.
        activity.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        UiUtil.showLoading(activity, true);
        // 3 * 1000 = 3000 ms; a message is queued even when the page finishes sooner.
        timeoutHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        activity.onPageStarted(url);

    }

    /**
     * Empty override without a super call: HTTP errors, and the two load-error callbacks below,
     * cause no action in this client.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Super applies WebViewClient's default handling before the handler is stored and the
        // dialog is built.
        super.onReceivedSslError(view, handler, error);

        this.sslHandler = handler;

        AlertDialog.Builder builder
                = new AlertDialog.Builder(activity);

        String message = SPref.decodeString( ""   );

        // The primary error picks one of four texts; any other code, such as SSL_DATE_INVALID or
        // SSL_INVALID, keeps the initial text.
        switch( error.getPrimaryError() ) {
            case SslError.SSL_NOTYETVALID:
                message = SPref.decodeString( ""  );
                break;
            case SslError.SSL_EXPIRED:
                message = SPref.decodeString( ""  );
                break;
            case SslError.SSL_IDMISMATCH:
                message = AuthDeviceHelper.decodeString( ""  );
                break;
            case SslError.SSL_UNTRUSTED:
                message = AuthDeviceHelper.decodeString( ""  );
                break;
            default:
                break;
        }

        // The dialog shows a fixed text; the message picked above is not used.
        builder.setTitle(AuthDeviceHelper.decodeString( "" ));
        builder.setMessage(SPref.decodeString( "" ));

        // The dialog has only a negative button; its listener receives this client, which also
        // exposes sslHandler.
        builder.setNegativeButton(SPref.decodeString( "" ), new WebViewCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // webview 의 페이지를 load 고 나타낼 때 주소전환을 어디에서 하는지 감지한다.
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Every URL is logged before routing. The checks below run in a fixed order, and each
        // branch that claims the URL returns at once.
        Loggers.e(
                AuthDeviceHelper.decodeString( ""  ),
                url);

        Map<String, String> pmap ;

        // URLs with this prefix open in an external activity from a decoded action and are
        // consumed.
        if( url.startsWith(SPref.decodeString( ""   ) ) ) {
            Intent browserIntent = new Intent(AuthDeviceHelper.decodeString( ""  ), Uri.parse(url));
            activity.startActivity(browserIntent);
            return true;
        }

        // 외부앱은 밖에서 처리하도록 한다.
        if (handleIntentUrl(view, url)) {
            // handleIntentUrl returns true when it has launched something or decided the URL is
            // handled.
            return true;
        }

        if (url.startsWith(SPref.decodeString( ""      ))) {
            // The hash is everything after the first marker. If the marker is absent, indexOf
            // gives -1, and -1 + 1 = 0 returns the whole URL.
            String hash = url.substring(url.indexOf(AuthDeviceHelper.decodeString( ""  )) + 1);
            pmap = new LinkedHashMap<String, String>();
            pmap.put(SPref.decodeString( ""      ), hash);
            activity.handleCommand(AuthDeviceHelper.decodeString( ""), pmap);
            return true;
        }

        // The command name runs from index 6 up to the marker, or to the end when the marker is
        // absent. For a 20-character URL with the marker at 12, the name is characters 6 to 11. A
        // marker found before index 6 would make substring throw StringIndexOutOfBoundsException.
        if( url.startsWith( SPref.decodeString( ""  ) ) ) {
            int cursor = url.indexOf(AuthDeviceHelper.decodeString( ""));

            // the parameter
            pmap = parseQuery(url);

            int len = url.length();
            if( cursor >= 0 ) {
                len = cursor;
            }

            String what = url.substring( 6, len  );

            activity.handleCommand(what, pmap);

            return true;
        }

        if (url.startsWith(SPref.decodeString( ""  ))) {
            if (isLoginUrl(url)) {
                // Start defaults to the WebView's original URL. When the query carries the given
                // key, activity.nextURL is taken from the parameters and start is rebuilt from
                // that key's value through NetworkInfo.makeUrl.
                String start = view.getOriginalUrl();
                pmap = parseQuery(url);
                if (pmap.get(AuthDeviceHelper.decodeString( ""  )) != null) {
                    activity.nextURL = pmap.get(SPref.decodeString( ""  ));
                    start = NetworkInfo.makeUrl(pmap.get(AuthDeviceHelper.decodeString( ""  )));
                }
                // When auto-login is possible, a LoginEndHandler runs it and reports to a listener
                // holding this client and the start URL; the WebView does not load the login URL.
                if (CoUtils.canAutoLogin()) {
                    // 자동로그인 가능하므로 바로 보냄
                    LoginEndHandler handler = new LoginEndHandler();
                    handler.setLoginEndHandlerListener(new LoginEndLoadUrlListener(this, start));
                    handler.autoLogin();
                    return true;
                } else {
                    // 여기는 자동로그인을 위한 컨테이너 값이 없으므로 로그인 페이지로 보낸다.


                    if (start.contains(SPref.decodeString( ""    ) ) ) {
                        // The contains checks run in order, so a start URL holding several markers
                        // gets the first branch's flag. When none match, setCalledActivityFlag is
                        // not called here.
                        Loggers.e(logTag, AuthDeviceHelper.decodeString( ""    ));
                        LoginChoiceActivity.setCalledActivityFlag(7009);
                    } else if (start.contains(SPref.decodeString( ""  ) ) ) {
                        LoginChoiceActivity.setCalledActivityFlag(7008);
                    } else if (start.contains(AuthDeviceHelper.decodeString( ""     ) ) ) {
                        LoginChoiceActivity.setCalledActivityFlag(7007);
                    } else if (start.contains(SPref.decodeString( ""   ) ) ) {
                        Loggers.e(logTag, AuthDeviceHelper.decodeString( "" ));
                        LoginChoiceActivity.setCalledActivityFlag(7000);
                    }

                    // The value is the string "true" or "false", depending on whether the login
                    // URL contains the decoded marker, and it is passed to both launches below.
                    KeyValue base = new KeyValue(SPref.decodeString( "" ), Boolean.toString(url.contains(AuthDeviceHelper.decodeString( "" ))));


                    // Lowercasing makes this test case-insensitive. The first launch adds one more
                    // fixed key-value pair.
                    if (url.toLowerCase().contains(SPref.decodeString( "" ))) {
                        activity.startActivityNext(LoginChoiceActivity.class,
                                new KeyValue(AuthDeviceHelper.decodeString( "" ), start), new KeyValue(SPref.decodeString( "" ), AuthDeviceHelper.decodeString( "" )),
                                base);
                    } else {
                        activity.startActivityNext(LoginChoiceActivity.class,
                                new KeyValue(SPref.decodeString( "" ), start),
                                base);
                    }

                    return true;
                }
            }
            else {
                // Example: with the activity at level 2, a URL at level 2 loads in place. A URL at
                // level 0 on a host WebBridge knows also loads in place. A URL at level 3 goes to
                // navigateTo(3, url).
                int checkLevel = WebBridge.getDisplayLevel( url );

                if( activity.getDisplayLevel() == checkLevel ) {
                    return false;
                }
                else if( checkLevel < 1 && WebBridge.containsHost( url ) ) {
                    return false;
                }
                else {
                    activity.navigateTo( checkLevel, url );
                    return true;
                }
            }
        } else if (url.startsWith(AuthDeviceHelper.decodeString( ""  ))) {
            // Loading stops before the intent URI is parsed. Clearing component and selector makes
            // the intent resolve by action, category and data alone.
            view.stopLoading();

            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // If the target package has no launch intent, a URI made of a decoded prefix plus
                // the package name is opened instead. Any exception, including a parse failure, is
                // printed and the URL still counts as handled.
                if (activity.getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                    activity.startActivity(intent);
                } else {
                    String uri = AuthDeviceHelper.decodeString( ""  ) + intent.getPackage();
                    Intent browserIntent = new Intent(SPref.decodeString( ""  ), Uri.parse(uri));
                    activity.startActivity(browserIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        // 나머지 URL은 새 Intent 로 연다.
        Intent browserIntent = new Intent(SPref.decodeString( ""  ), Uri.parse(url));
        // Any URL no branch claimed is opened outside the WebView and consumed.
        activity.startActivity(browserIntent);
        return true;
    }

    /**
     * Only text after the first marker is parsed, and only when the marker sits at index 8 or
     * later; otherwise the map is empty. A pair that splits into other than two parts is dropped,
     * for example a pair with no separator or a value containing one. Values are URL-decoded but
     * keys are not. A duplicate key keeps its first position with the last value. A malformed
     * percent escape throws IllegalArgumentException, which is not caught here.
     */
    private Map<String, String> parseQuery(String url) {
        Map<String, String> pmap = new LinkedHashMap<String, String>();

        int cursor = url.indexOf(AuthDeviceHelper.decodeString( ""));
        if (cursor >= 8) {
            String query = url.substring(cursor + 1);
            String[] params = query.split(SPref.decodeString( ""));

            for (String pair : params) {
                String[] elements = pair.split(AuthDeviceHelper.decodeString( "" ));
                if (elements.length == 2) {
                    try {
                        pmap.put(elements[0], URLDecoder.decode(elements[1], SPref.decodeString( "" )));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        }
        return pmap;
    }

    /**
     * Stops the load and goes back one entry if there is one. It then loads a fixed decoded
     * address through activity.loadUrl2, even when there was no entry to go back to.
     */
    private void stopAndGoBack(WebView view) {
        view.stopLoading();

        if (view.canGoBack()) {
            view.goBack();
        }

        activity.loadUrl2(AuthDeviceHelper.decodeString( "" ));
    }

    /**
     * 외부 앱이나 intent 로 열어야 하는 URL을 처리한다.
     */
    private boolean handleIntentUrl(WebView view, String url) {
        // The gate tests fourteen markers, thirteen with contains and one with endsWith. A URL
        // matching none, or a null URL, skips intent parsing; only the prefix branch below can
        // still consume it.
        if (url == null || !(
                url.contains(AuthDeviceHelper.decodeString( "" ))
                        || url.contains(SPref.decodeString( "" ))
                        || url.contains(AuthDeviceHelper.decodeString( "" ))
                        || url.contains(SPref.decodeString( "" ))
                        || url.contains(AuthDeviceHelper.decodeString( "" ))
                        || url.contains(SPref.decodeString( "" ))
                        || url.contains(AuthDeviceHelper.decodeString( "" ))
                        || url.contains(SPref.decodeString( "" ))
                        || url.contains(AuthDeviceHelper.decodeString( "" ))
                        || url.contains(SPref.decodeString( "" ))
                        || url.endsWith(AuthDeviceHelper.decodeString( ""))
                        || url.contains(SPref.decodeString( "" ))
                        || url.contains(AuthDeviceHelper.decodeString( "" ))
                        || url.contains(SPref.decodeString( "" ))
        )) {
            if (url != null && url.startsWith(SPref.decodeString( ""  ))) {
                Loggers.e(AuthDeviceHelper.decodeString( "" ),
                        SPref.decodeString( "" ) + url);

                Intent browserIntent = new Intent(AuthDeviceHelper.decodeString( ""  ), Uri.parse(url));

                // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category. An
                // empty list shows a message with a WebClientDialogListener instead of launching.
                List<ResolveInfo> matchList = activity.getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if( matchList != null && matchList.size() > 0 ) {
                    activity.startActivity(browserIntent);
                }
                else
                {

                    activity.showMessage(SPref.decodeString( ""  ),
                            AuthDeviceHelper.decodeString( ""  ),
                            new WebClientDialogListener(this));
                }

                return true;
            }

            // web
            return false;
        }

        Intent intent = null;

        try {
            try {
                // A URISyntaxException returns false, so shouldOverrideUrlLoading keeps routing
                // the URL.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);

                Loggers.e(logTag, AuthDeviceHelper.decodeString( ""  ) + intent.getScheme());
                Loggers.e(logTag, SPref.decodeString( ""  ) + intent.getDataString());

            } catch ( URISyntaxException e) {
                Loggers.e(logTag, AuthDeviceHelper.decodeString( ""  ) + url + SPref.decodeString( ""  ) + e.getMessage());
                return false;
            }
            if (url.startsWith(AuthDeviceHelper.decodeString( ""  ))) {
                // When no activity resolves and the intent names a package, a URI of a decoded
                // prefix plus that package is opened. Otherwise the intent's data string is
                // opened, and any exception in this block is logged and returns false.
                if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                    String packagename = intent.getPackage();
                    if (packagename != null) {
                        Uri uri = Uri.parse(SPref.decodeString( "" ) + packagename);
                        Intent browserIntent = new Intent(AuthDeviceHelper.decodeString( "" ), uri);
                        activity.startActivity(browserIntent);
                        return true;
                    }
                }
                Uri uri = Uri.parse(intent.getDataString());
                Intent browserIntent = new Intent(SPref.decodeString( "" ), uri);
                activity.startActivity(browserIntent);
                return true;
            }
        } catch (Exception e) {
            Loggers.e(logTag, e.getMessage());
            e.printStackTrace();
            return false;
        }
        try {
            // For this prefix, the parsed intent launches only if an activity resolves it.
            // Otherwise the raw URL opens with a decoded action, and failures are swallowed while
            // the result stays true.
            if (url.startsWith(SPref.decodeString( "" ))) {
                List<ResolveInfo> matchList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (matchList != null && matchList.size() > 0) {
                    activity.startActivity(intent);
                    return true;
                }
            }
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(AuthDeviceHelper.decodeString( "" ), uri);
            activity.startActivity(browserIntent);
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * True when the URL contains any of three decoded markers.
     */
    private boolean isLoginUrl(String url) {
        if (url.contains(SPref.decodeString( "" )) ||
                url.contains(AuthDeviceHelper.decodeString( "" )) ||
                url.contains(SPref.decodeString( "" ))) {
            return true;
        }
        return false;

    }



    public boolean isPageFinished() {
        return pageFinished;
    }

}
