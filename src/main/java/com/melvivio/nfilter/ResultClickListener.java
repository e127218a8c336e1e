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
        if (NFilterNum.isRestartCheckEnabled(this.activity)) {
            new AppRestarter(this.activity).checkAndLaunch(false);
        }
        if (this.activity.inputLength != 0) {
            NFilterNum.getResultIntent(this.activity).putExtra(ViewRecycler.decodeString(""), this.activity.encryptedValue);
            if (NFilterNum.getKeyData(this.activity) != null) {
                NFilterNum.getResultIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), new String(NFilterUtils.getInstance().decrypt(this.activity.encryptedValue)));
            }
            NFilterLOG.i(ViewRecycler.decodeString(""), new StringBuilder().insert(0, NFilterInputLayout.decodeString("")).append(NFilterNum.isResultMasked(this.activity)).toString());
            if (!NFilterNum.isResultMasked(this.activity)) NFilterNum.getResultIntent(this.activity).putExtra(ViewRecycler.decodeString(""), this.activity.encryptedValue);
            NFilterNum.getResultIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), this.activity.dummyValue);
            NFilterNum.getResultIntent(this.activity).putExtra(ViewRecycler.decodeString(""), NFilterNum.getResultTag(this.activity));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, ViewRecycler.decodeString("")).append(this.activity.dummyValue).toString());
            NFilterNum.getResultIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), this.activity.inputLength);
            NFilterNum.getResultIntent(this.activity).putExtra(ViewRecycler.decodeString(""), this.activity.extraData);
            if (NFilterNum.getDummyBytes(this.activity) != null) {
                NFilterNum.getResultIntent(this.activity).putExtra(NFilterInputLayout.decodeString(""), new String(NFilterNum.getDummyBytes(this.activity)));
            }
            NFilterNum.getResultIntent(this.activity).putExtra(ViewRecycler.decodeString(""), NFilterNum.getViewMode(this.activity));
            this.activity.setResult(-1, NFilterNum.getResultIntent(this.activity));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), ViewRecycler.decodeString(""));
            NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, ViewRecycler.decodeString("")).append(NFilterNum.getResultIntent(this.activity).getStringExtra(NFilterInputLayout.decodeString(""))).toString());
            NFilterLOG.i(ViewRecycler.decodeString(""), new StringBuilder().insert(0, NFilterInputLayout.decodeString("")).append(NFilterNum.getResultIntent(this.activity).getStringExtra(ViewRecycler.decodeString(""))).toString());
            NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, ViewRecycler.decodeString("")).append(NFilterNum.getResultIntent(this.activity).getIntExtra(NFilterInputLayout.decodeString(""), 0)).toString());
            NFilterLOG.i(ViewRecycler.decodeString(""), NFilterInputLayout.decodeString(""));
            NFilterLOG.i(ViewRecycler.decodeString(""), NFilterInputLayout.decodeString(""));
            NFilterLOG.i(ViewRecycler.decodeString(""), NFilterInputLayout.decodeString(""));
            this.activity.handler.removeMessages(100);
            this.activity.handler.removeMessages(200);
            this.activity.finish();
        }
    }
}
