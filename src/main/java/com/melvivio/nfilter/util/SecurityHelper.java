/*
 * Pass-through helpers: the three string methods return their argument unchanged, and both
 * getWrappedSystemService overloads return the service they are given, ignoring the name and the
 * flag.
 */
package com.melvivio.nfilter.util;

public class SecurityHelper {
    public static String decodeString(String s) { return s; }
    public static String decode(String s) { return s; }
    public static String c(String s) { return s; }

    /*
     * 시스템 서비스를 그대로 돌려준다 (호출자가 서비스 자신의 타입으로 캐스팅한다)
     * */
    public static Object getWrappedSystemService(Object service, String name) { return service; }
    public static Object getWrappedSystemService(Object service, String name, boolean secure) { return service; }
}
