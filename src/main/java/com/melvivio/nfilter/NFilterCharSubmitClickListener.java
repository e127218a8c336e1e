/*
 * Submits the character keypad's input as the activity result. Each click first checks secure
 * mode. If at least one character was entered, it copies the encrypted, AES and dummy data, the
 * length, the text value and optional plain and field-name data into the launch intent. It then
 * sets RESULT_OK with that intent and finishes. All values come from static NFilterChar accessors,
 * so that state must be filled before the click.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

public class NFilterCharSubmitClickListener implements View.OnClickListener {
    public final NFilterChar activity;
    public NFilterCharSubmitClickListener(NFilterChar n){
        activity = n;
    }

    @Override
    public void onClick(View v){
        NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
        NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("")+NFilterChar.getPlainLength(activity));
        // The secure-mode check runs on every click, before the length test, even when nothing was
        // entered.
        if(NFilterChar.isSecureMode(activity))
        	new AppRestarter(activity).checkAndLaunch(false);
        // With a length of 0, nothing else happens and the activity stays open.
        if(NFilterChar.getPlainLength(activity) > 0){//버튼을 누를시 검증
            // Plain normal data is only tested for presence; the extra actually receives the
            // decrypted plain data turned into a String.
            if(NFilterChar.getPlainNormalData(activity)!=null){
                NFilterChar.getLaunchIntent(activity).putExtra(SecurityHelper.decodeString(""), new String(NFilterUtils.getInstance().decrypt(NFilterChar.getPlainData(activity))));
            }

            NFilterLOG.i(CryptoEngine.xorDecode(""),SecurityHelper.decodeString("")+NFilterChar.isSecureInput(activity));
            // The plain data itself goes into the result only in secure input mode.
            if(NFilterChar.isSecureInput(activity)){
                NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("")+NFilterChar.getPlainData(activity));
                NFilterChar.getLaunchIntent(activity).putExtra(CryptoEngine.xorDecode(""), NFilterChar.getPlainData(activity));
            }else{
                NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("")+NFilterChar.getPlainData(activity));
            }
            // Once input exists, enc data, AES enc data, length, dummy data and text value are
            // always added, whatever the mode.
            NFilterChar.getLaunchIntent(activity).putExtra(SecurityHelper.decodeString(""), NFilterChar.getEncData(activity));
            NFilterChar.getLaunchIntent(activity).putExtra(CryptoEngine.xorDecode(""), NFilterChar.getAesEncData(activity));

            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("")+NFilterChar.getEncData(activity));

            NFilterChar.getLaunchIntent(activity).putExtra(SecurityHelper.decodeString(""), NFilterChar.getPlainLength(activity));
            NFilterChar.getLaunchIntent(activity).putExtra(CryptoEngine.xorDecode(""),NFilterChar.getDummyData(activity));
            NFilterChar.getLaunchIntent(activity).putExtra(SecurityHelper.decodeString(""), NFilterChar.getTextValue(activity));
            NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("")+NFilterChar.getTextValue(activity));

            // Field name bytes are added only when set, converted with the platform default
            // charset.
            if(NFilterChar.getFieldNameBytes(activity)!=null){
            	NFilterChar.getLaunchIntent(activity).putExtra(CryptoEngine.xorDecode(""), new String(NFilterChar.getFieldNameBytes(activity)));
            }

            // The result is set on the launch intent before finish, so the caller receives it.
            activity.setResult(Activity.RESULT_OK,NFilterChar.getLaunchIntent(activity));

            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));

            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("")+NFilterChar.getLaunchIntent(activity).getStringExtra(SecurityHelper.decodeString("")));
            NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("")+NFilterChar.getLaunchIntent(activity).getStringExtra(CryptoEngine.xorDecode("")));
            NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("")+NFilterChar.getLaunchIntent(activity).getIntExtra(SecurityHelper.decodeString(""), 0));

            NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""));
            NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""));
            NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""));

            // Drops pending message 100 so it is not handled after the activity finishes.
            activity.handler.removeMessages(100);

            activity.finish();
        }

    }

}
