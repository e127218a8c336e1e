/*
 * Drives a WebView from native code by formatting JavaScript into a string and passing it to
 * WebView.loadUrl. The format templates come from SHPlugin.xorDecode and Manifest.decode. call,
 * loadUrl and loadScript each fill one template. jqueryFn fills a selector, function and argument
 * template, and visible, clickBack, click, addClass, removeClass and setText are fixed-function
 * shortcuts onto it. The static helpers rank a URL into a display level and test whether its host
 * lies under NetworkInfo.ALLTHAT_BASE_HOST.
 */
package com.quarenex.wallet.common;

import android.webkit.WebView;

import java.util.Locale;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

/**
 * Bridge Between Native and Web
 */
public class WebBridge {

    private WebView webView;

    public WebBridge(final WebView webView) {
        this.webView = webView;
    }

    /**
     * call javascript method with parameters
     * @param methodName as a javascript method name
     * @param param as parameter (String, Object)
     */
    public void call(String methodName, Object... param) {
        // The method name is inserted without escaping; only the arguments pass through
        // joinArguments.
        String javaScript = String.format(SHPlugin.xorDecode(""), methodName, joinArguments(param));
        webView.loadUrl(javaScript);
    }

    /**
     * call webView to load new url
     * @param url, new url string
     */
    public void loadUrl(String url) {
        String javaScript = String.format(SHPlugin.xorDecode(""), url);
        webView.loadUrl(javaScript);
    }

    /**
     * call webView to execute new scripts
     * @param script, new scripts string
     */
    public void loadScript(String script) {
        String javaScript = String.format(SHPlugin.xorDecode(""), script);
        webView.loadUrl(javaScript);
    }

    /**
     * change visibility of the element
     *
     * @param selector jQuery selector
     * @param visible visibility, true-visible/false-hide
     */
    public void visible(String selector, boolean visible) {
        // Passes one of two function names and no arguments, depending on visible.
        jqueryFn(selector, visible ? SHPlugin.xorDecode("") : Manifest.decode(""));
    }

    /**
     * A null array gives an empty string. Items after the first are preceded by a separator, and
     * strings are wrapped in delimiters and escaped. Any other object, and a null item, is
     * appended through StringBuilder.append, so null becomes the text "null".
     */
    private String joinArguments(Object[] param) {
        StringBuilder sb = new StringBuilder();
        if (param != null) {
            for (Object p : param) {
                if (sb.length() > 0) {
                    sb.append(Manifest.decode(""));
                }
                if (p instanceof String) {
                    sb.append(SHPlugin.xorDecode(""));
                    // Backslashes are doubled first, because doing it later would double the
                    // backslashes added for quotes and line breaks. For example, a'b becomes a\'b,
                    // not a\\'b.
                    sb.append(((String) p).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                            .replace("\n", "\\n").replace("\r", "\\r"));
                    sb.append(Manifest.decode(""));
                } else {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }

    /**
     * JQuery Function Call to WebView
     *
     * @param jquerySelector 실행될 객체
     * @param jqueryfunction jquery 실행될 함수
     * @param parameters jqueryfunction의 파라미터(List)
     */
    public void jqueryFn(String jquerySelector, String jqueryfunction, String... parameters) {
        String javaScript = String.format(Manifest.decode(""), jquerySelector, jqueryfunction, joinArguments(parameters));
        webView.loadUrl(javaScript);
    }

    public void clickBack() {
        jqueryFn(SHPlugin.xorDecode(""), Manifest.decode(""));
    }

    public void click(String selector) {
        jqueryFn(selector, Manifest.decode(""));
    }

    public void addClass(String selector, String className) {
        jqueryFn(selector, Manifest.decode(""), className);
    }

    public void removeClass(String selector, String className) {
        jqueryFn(selector, SHPlugin.xorDecode(""), className);
    }

    public void setText(String selector, String text) {
        jqueryFn(selector, Manifest.decode(""), text);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Get URL NavCode.
     *
     * @return URL NavCode level
     */
    public static int getDisplayLevel(String url) {

        // The checks run in a fixed order. The three markers win first with level 9, then a hosted
        // URL with the marker below gets 3. An unhosted URL with either prefix gets -1, and
        // anything else falls through to CoUtils. A null url throws NullPointerException.
        if( url.contains(SHPlugin.xorDecode(""))
          || url.contains(Manifest.decode(""))
          || url.contains(SHPlugin.xorDecode("")))
            return 9;

        if ( containsHost( url ) ) {
            if( url.contains(Manifest.decode("")))
                return 3;
        }

        if ( url.startsWith(SHPlugin.xorDecode("")) ||
                url.startsWith(Manifest.decode("")))
            if ( !containsHost( url ) )
                return -1;

        return CoUtils.getNavigationCodeLevel( url );
    }

    /**
     * Get URL Host
     */
    public static String getUrlHost(String url) {
        // The host is taken from two characters past the match to the next occurrence of the
        // second marker, or to the end of the string. If the first marker is absent, the result is
        // null.
        int schemeIndex = url.indexOf(SHPlugin.xorDecode(""));
        if(schemeIndex >= 0) {
            int contextIndex = url.indexOf(Manifest.decode(""), schemeIndex + 2);
            if( contextIndex > 0 ) {
                return url.substring(schemeIndex + 2, contextIndex);
            } else {
                return url.substring(schemeIndex + 2);
            }
        }
        return null;
    }

    /**
     * Url 에 Host 가 포함되는지 여부
     */
    public static boolean containsHost(String url) {
        String host = getUrlHost( url );
        if ( host == null ) {
            return false;
        }
        host = host.toLowerCase( Locale.ROOT );
        String base = NetworkInfo.ALLTHAT_BASE_HOST().toLowerCase( Locale.ROOT );
        host = cutAt( host, "/?#\\" );
        // With no '@' present, lastIndexOf returns -1 and the host stays whole.
        host = host.substring( host.lastIndexOf( '@' ) + 1 );
        // The port is removed only when the base itself has none, so a base that includes a port
        // must match exactly.
        if ( base.indexOf( ':' ) < 0 ) {
            host = cutAt( host, ":" );
        }
        if ( base.startsWith( "." ) ) {
            base = base.substring( 1 );
        }
        return host.equals( base ) || host.endsWith( "." + base );
    }

    /**
     * Each delimiter cuts at its first occurrence, so the result ends before the earliest
     * delimiter of any kind. For example, a?b/c becomes a?b after '/' and then a after '?'.
     */
    private static String cutAt(String s, String delimiters) {
        for ( char c : delimiters.toCharArray() ) {
            int index = s.indexOf( c );
            if ( index >= 0 ) {
                s = s.substring( 0, index );
            }
        }
        return s;
    }

    // 뒤에서부터 두 글자씩 XOR 키를 번갈아 적용하여 문자열 복호화
    public static String decode(String s) {
        // Same walk from the end as SuperSecurity.decode: the last position is XORed with 0x1e,
        // the one before it with 1, and so on in pairs.
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (charAt ^ 0x1e);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 1);
        }
        return new String(chars);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String getmStringKey(String s) { return s; }
}
