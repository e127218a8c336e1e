/*
 * Handles the confirm tap on the NFilterSerialNum screen. When plainLength is non-zero, it
 * destroys the main controller and copies the plain, encrypted, dummy and layout data into the
 * owner's launch intent. It then returns that intent with RESULT_OK, clears queued handler
 * messages 100 and 200, and finishes. With a zero length the click only logs and may run the
 * install check, leaving the screen open.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

/**
 * OnClickListener for the confirm button on the NFilterSerialNum screen.
 * Puts the entered data into the result intent and finishes the activity.
 */
public class SerialNumConfirmListener implements View.OnClickListener {

    public final NFilterSerialNum owner;

    public SerialNumConfirmListener(NFilterSerialNum activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {

        NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));

        NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString("") + owner.plainLength);

        // checkAndLaunch(false) never starts the guard; it writes its outcome into the activity's
        // own getIntent() extras, and its return value is not used here.
        if (NFilterSerialNum.getNeedsDeviceCheck(owner)) {
            AppRestarter app = new AppRestarter(owner);
            app.checkAndLaunch(false);
        }

        if (owner.plainLength != 0) {
            owner.mainController.destroy();

            NFilterSerialNum.getLaunchIntent(owner).putExtra(StringDecoder.xorString(""), owner.plainData);

            // Added only when normal data exists; the value is plainData decrypted by the
            // NFilterUtils singleton and turned into a String with the default charset.
            if (NFilterSerialNum.getNormalData(owner) != null) {
                NFilterSerialNum.getLaunchIntent(owner).putExtra(SecurityHelper.decodeString(""), 
                        new String(NFilterUtils.getInstance().decrypt(owner.plainData)));
            }

            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString("") + NFilterSerialNum.getMaskInput(owner));

            // The mask flag only selects which extra key receives plainData.
            if (NFilterSerialNum.getMaskInput(owner)) {
		NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));
		NFilterSerialNum.getLaunchIntent(owner).putExtra(StringDecoder.xorString(""), owner.plainData);
            } else {
		NFilterLOG.i(SecurityHelper.decodeString(""), StringDecoder.xorString(""));
                NFilterSerialNum.getLaunchIntent(owner).putExtra(SecurityHelper.decodeString(""), owner.plainData);
            }

            NFilterSerialNum.getLaunchIntent(owner).putExtra(StringDecoder.xorString(""), NFilterSerialNum.getAesEncData(owner));
            NFilterSerialNum.getLaunchIntent(owner).putExtra(SecurityHelper.decodeString(""), owner.encData);
	    NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString("") + owner.encData);
            NFilterSerialNum.getLaunchIntent(owner).putExtra(StringDecoder.xorString(""), owner.plainLength);
            NFilterSerialNum.getLaunchIntent(owner).putExtra(SecurityHelper.decodeString(""), owner.dummyData);

            // The field name is added only when its bytes exist.
            if (NFilterSerialNum.getFieldNameBytes(owner) != null) {
                NFilterSerialNum.getLaunchIntent(owner).putExtra(StringDecoder.xorString(""),
                        new String(NFilterSerialNum.getFieldNameBytes(owner)));
            }
			
			NFilterSerialNum.getLaunchIntent(owner).putExtra(SecurityHelper.decodeString(""), NFilterSerialNum.getKeyboardLayout(owner));

            // Set result and finish activity
            owner.setResult(Activity.RESULT_OK, NFilterSerialNum.getLaunchIntent(owner));

            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));
            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));
            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));
            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));
            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString(""));
	    NFilterLOG.i(SecurityHelper.decodeString(""), StringDecoder.xorString(""));
            // Reads an int extra back from the launch intent, logging 0 if it is absent.
            NFilterLOG.i(StringDecoder.xorString(""), SecurityHelper.decodeString("") + NFilterSerialNum.getLaunchIntent(owner).getIntExtra(StringDecoder.xorString(""), 0));
	    NFilterLOG.i(SecurityHelper.decodeString(""), StringDecoder.xorString(""));
	    NFilterLOG.i(SecurityHelper.decodeString(""), StringDecoder.xorString(""));
	    NFilterLOG.i(SecurityHelper.decodeString(""), StringDecoder.xorString(""));


            // Removing codes 100 and 200 keeps those queued messages from reaching the handler
            // after the activity finishes.
            owner.handler.removeMessages(100);
            owner.handler.removeMessages(200);

            owner.finish();
        }
    
	}
}
