/*
 * BroadcastReceiver tied to one PhoneView. It parses the SMS messages from the broadcast intent
 * and scans their bodies in order. The first digit run found is written to the view's auth-number
 * field.
 */
package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.quarenex.wallet.common.view.context.PhoneView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Puts the first run of digits of a received SMS into the phone view's auth-number field.
public class AuthSmsReceiver extends BroadcastReceiver {
    public final PhoneView view;

    public AuthSmsReceiver(PhoneView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getMessagesFromIntent rebuilds the SmsMessage objects from the PDUs carried by the
        // SMS-received intent.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            // Messages without a body are skipped rather than ending the scan.
            if (message == null || message.getMessageBody() == null) {
                continue;
            }
            // Matches the first run of consecutive digits. For example, the body "Code 482913,
            // valid 3 min" yields "482913", not "3".
            Matcher m = Pattern.compile("\\d+").matcher(message.getMessageBody());
            if (m.find()) {
                PhoneView.getAuthNumberEdit(view).setText(m.group());
                // Stops at the first message with digits, so later parts are ignored. If no
                // message has digits, the field is left unchanged.
                return;
            }
        }
    }
}
