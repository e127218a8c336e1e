package com.melvivio.nfilter.util;

public class SecurityHelper {
    public static String decodeString(String s) { return s; }
    public static String decode(String s) { return s; }
    public static String c(String s) { return s; }
}
