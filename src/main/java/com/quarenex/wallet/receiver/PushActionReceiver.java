/*
 * Logs responses from the push service. The service code extra must be present and the action must
 * contain this app's package name; otherwise a line is logged and the broadcast is ignored. The
 * code is then compared with four known values, and on a match the message extra is written to the
 * debug log. Any other code is silently ignored.
 */
package com.quarenex.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.util.TextValidate;

import m.client.push.library.common.Logger;

/**
 * 푸시 서비스 응답 코드를 받아 로그로 남기는 Receiver
 *
 */
public class PushActionReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String mServiceCode = intent.getStringExtra(Manifest.decodeString(""));

		if(null == mServiceCode)
		{
			Logger.i(TextValidate.decodeString(""));
			return ;
		}
		
		// The check uses contains rather than equals, so any action string that includes the
		// package name passes.
		if(false == intent.getAction().contains(context.getPackageName()))
		{
			Logger.i(Manifest.decodeString(""));
			return ;
		}
	
		// Every branch has the same shape: it reads the message extra and logs it with a tag and
		// prefix taken from the string helpers.
		if(mServiceCode.equals(TextValidate.decodeString("")))
		{
			String mMessage = intent.getExtras().getString(Manifest.decodeString(""));
			Log.d(TextValidate.decodeString(""), Manifest.decodeString("") + mMessage);
		}
		else if(mServiceCode.equals(TextValidate.decodeString("")))
		{
			String mMessage = intent.getExtras().getString(Manifest.decodeString(""));
			Log.d(TextValidate.decodeString(""), Manifest.decodeString("") + mMessage);
		}
		else if(mServiceCode.equals(TextValidate.decodeString("")))
		{
			String mMessage = intent.getExtras().getString(Manifest.decodeString(""));
			Log.d(TextValidate.decodeString(""), Manifest.decodeString("") + mMessage);
		}
		else if(mServiceCode.equals(TextValidate.decodeString("")))
		{
			String mMessage = intent.getExtras().getString(Manifest.decodeString(""));
			Log.d(TextValidate.decodeString(""), Manifest.decodeString("") + mMessage);
		}
		
	}
}
