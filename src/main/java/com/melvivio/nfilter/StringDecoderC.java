/*
 * Its single method returns the given string unchanged, including null.
 */
package com.melvivio.nfilter;

public class StringDecoderC {
    public static String decodeString(String s) { return s; }
}
