/*
 * Single-method callback interface that receives an android.os.Message.
 */
package com.melvivio.nfilter;

import android.os.Message;

public interface MessageCallback {
    void onMessage(Message msg);
}
