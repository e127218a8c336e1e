/*
 * Provides a decode that returns its argument unchanged.
 */
package com.melvivio.nfilter;

public class Decoder {
    public static String decode(String s) { return s; }
}
