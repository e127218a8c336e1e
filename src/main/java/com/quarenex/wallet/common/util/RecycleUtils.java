/*
 * Four static string helpers; each returns the string it is given, untouched.
 */
package com.quarenex.wallet.common.util;

public class RecycleUtils {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    public static String decryptString(String s) { return s; }
    public static String iiiiiIiiIi(String s) { return s; }
}
