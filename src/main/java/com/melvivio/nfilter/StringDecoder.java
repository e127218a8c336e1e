/*
 * All three methods are identity functions: each returns its argument unchanged, null included.
 */
package com.melvivio.nfilter;

public class StringDecoder {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    public static String xorString(String s) { return s; }
}
