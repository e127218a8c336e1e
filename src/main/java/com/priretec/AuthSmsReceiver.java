package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import com.quarenex.wallet.common.view.context.PhoneView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PhoneView 인증 문자 수신 - 본문의 첫 숫자열을 인증번호 칸에 넣는다.
 */
public class AuthSmsReceiver extends BroadcastReceiver {
    public final PhoneView view;

    public AuthSmsReceiver(PhoneView phoneView) {
        this.view = phoneView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) return;
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) body.append(message.getMessageBody());
        }
        Matcher digits = Pattern.compile("\\d+").matcher(body);
        EditText field = PhoneView.getAuthNumberEdit(this.view);
        if (digits.find()) {
            field.setText(digits.group());
        }
    }
}
