/*
 * Provides a decodeString that returns its argument unchanged.
 */
package com.melvivio.nfilter;

public class ConfigUpdateTask {
    public static String decodeString(String s) { return s; }
}
