/*
 * Callback for the AhnLab root check that turns each result into a message on the given Handler,
 * after logging the details. It sends 8192 when the check reports an error, 8195 when rule ID 0
 * comes back and 8193 for any other rule ID.
 */
package com.priretec;

import android.os.Handler;
import android.util.Log;

import com.ahnlab.enginesdk.rc.RootCheckCallback;
import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.rc.RootCheckInfo;
import com.quarenex.wallet.common.plugin.CodeSnippet;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public final class RootCheckListener implements RootCheckCallback {
	public final Handler handler;
	
	public RootCheckListener(Handler h) {
		handler = h;
	}
	
	@Override
	public void onCheck(int error, RootCheckElement element, RootCheckInfo rootCheckInfo) {
		// Only negative error values take this branch; zero and positive values go on to read
		// rootCheckInfo, which must then be non-null.
		if (error < 0) {
			Log.d(CodeSnippet.getLogTag() + TextValidate.decodeString(""),
					SHPlugin.xorDecode("") + error);
			handler.sendEmptyMessage(8192);
		} else {
			if (rootCheckInfo.getRuleID() == 0) {
				Log.d(CodeSnippet.getLogTag() + TextValidate.decodeString(""), SHPlugin.xorDecode(""));
				handler.sendEmptyMessage(8195);
			} else {
				Log.d(CodeSnippet.getLogTag() + TextValidate.decodeString(""), SHPlugin.xorDecode("") + rootCheckInfo.getRuleID());
				
				// The description is logged only when present; message 8193 is sent either way.
				if (rootCheckInfo.getDescription() != null) {
					Log.d(CodeSnippet.getLogTag() + TextValidate.decodeString(""), SHPlugin.xorDecode("") + rootCheckInfo.getDescription());
				}
				
				handler.sendEmptyMessage(8193);
			}
		}
	}
	
	/**
	 * Stopping the check sends nothing to the handler.
	 */
	@Override
	public void onStop() { }
}
