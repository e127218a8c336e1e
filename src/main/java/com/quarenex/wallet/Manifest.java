/*
 * String helpers that each return their argument unchanged, whatever the method name.
 */
package com.quarenex.wallet;

public class Manifest {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    public static String decodeText(String s) { return s; }
    public static String iiiiiIiiIi(String s) { return s; }
}
