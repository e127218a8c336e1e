/*
 * Confirm-button handler for NFilterNum that returns the entered data to the caller. It may first
 * trigger AppRestarter. When at least one character was entered, it copies the plain, decrypted,
 * encrypted, AES, dummy, field-name and padding values onto the activity's result intent. It then
 * sets RESULT_OK, logs the stored extras, drops pending masking messages and finishes the
 * activity. With zero length nothing is returned and the activity stays open.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class ResultClickListener implements View.OnClickListener {
    public final NFilterNum activity;

    public ResultClickListener(NFilterNum nFilterNum) {
        this.activity = nFilterNum;
    }

    public void onClick(View v) {
        if (NFilterNum.accessRestart(this.activity)) {
            // Runs before the length check, so the restart check happens even when nothing was
            // entered.
            new AppRestarter(this.activity).checkAndLaunch(false);
        }
        if (this.activity.m_nPlainLength != 0) {
            NFilterNum.accessIntent(this.activity).putExtra(ViewRecycler.decodeString(""), this.activity.m_cPlainData);
            if (NFilterNum.accessPlainNormalData(this.activity) != null) {
                // The decrypted plain data is added only when the activity holds plain normal
                // data.
                NFilterNum.accessIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), new String(NFilterUtils.getInstance().decrypt(this.activity.m_cPlainData)));
            }
            NFilterLOG.i(ViewRecycler.decodeString(""), new StringBuilder().insert(0, NFilterInputLayout.decodeString("")).append(NFilterNum.accessKeyboardDistribution(this.activity)).toString());
            // When keyboard distribution is off, the plain data extra is written again after the
            // log line.
            if (!NFilterNum.accessKeyboardDistribution(this.activity)) NFilterNum.accessIntent(this.activity).putExtra(ViewRecycler.decodeString(""), this.activity.m_cPlainData);
            NFilterNum.accessIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), this.activity.m_cEncData);
            NFilterNum.accessIntent(this.activity).putExtra(ViewRecycler.decodeString(""), NFilterNum.accessAesData(this.activity));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, ViewRecycler.decodeString("")).append(this.activity.m_cEncData).toString());
            NFilterNum.accessIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), this.activity.m_nPlainLength);
            NFilterNum.accessIntent(this.activity).putExtra(ViewRecycler.decodeString(""), this.activity.m_cDummyData);
            if (NFilterNum.accessFieldName(this.activity) != null) {
                NFilterNum.accessIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), new String(NFilterNum.accessFieldName(this.activity)));
            }
            NFilterNum.accessIntent(this.activity).putExtra(ViewRecycler.decodeString(""), NFilterNum.accessPadding(this.activity));
            // -1 is Activity.RESULT_OK, so the caller sees success with this intent.
            this.activity.setResult(-1, NFilterNum.accessIntent(this.activity));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, ViewRecycler.decodeString("")).append(NFilterNum.accessIntent(this.activity).getStringExtra(NFilterInputLayout.decodeString(""))).toString());
            NFilterLOG.i(ViewRecycler.decodeString(""), new StringBuilder().insert(0, NFilterInputLayout.decodeString("")).append(NFilterNum.accessIntent(this.activity).getStringExtra(ViewRecycler.decodeString(""))).toString());
            NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, ViewRecycler.decodeString("")).append(NFilterNum.accessIntent(this.activity).getIntExtra(NFilterInputLayout.decodeString(""), 0)).toString());
            NFilterLOG.i(ViewRecycler.decodeString(""), NFilterInputLayout.decodeString(""));
            NFilterLOG.i(ViewRecycler.decodeString(""), NFilterInputLayout.decodeString(""));
            NFilterLOG.i(ViewRecycler.decodeString(""), NFilterInputLayout.decodeString(""));
            // Pending masking messages 100 and 200 are removed so they are not handled after
            // finish.
            this.activity.m_nMaskingHandler.removeMessages(100);
            this.activity.m_nMaskingHandler.removeMessages(200);
            this.activity.finish();
        }
    }
}
