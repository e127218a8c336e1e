/*
 * Class with two constructors, with and without a tag string, that keep none of their arguments.
 */
package com.melvivio.nfilter;

import android.content.Context;

public class KeypadOptions {
    public KeypadOptions(Context context, KeypadConfig kpo) {
    }

    public KeypadOptions(Context context, String tag, KeypadConfig kpo) {

    }
}
