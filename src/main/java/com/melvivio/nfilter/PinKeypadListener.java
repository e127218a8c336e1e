package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class PinKeypadListener implements View.OnClickListener {
    public final PadHandlerHolder holder;
    public final int[] buttonValues;
    public final int[] keyCodes;

    public PinKeypadListener(PadHandlerHolder holder, int[] values, int[] codes) {
        this.holder = holder;
        this.buttonValues = values;
        this.keyCodes = codes;
    }

    public void onClick(View view) {
        if (PadHandlerHolder.getMaxLength(this.holder) != PadHandlerHolder.getInputLength(this.holder)) {
            int i;
            PadHandlerHolder.setInputAllowed(this.holder, false);
            byte[] bytes = this.holder.reqTypeID.randomBytes(1, 10);
            int i2 = bytes[0] & 255;
            i = bytes[1] & 255;
            int[] indexes = this.holder.reqTypeID.getIndexTable(i2);
            indexes[i] = findIndex(Integer.valueOf(this.buttonValues[((Integer) view.getTag()).intValue()]), this.keyCodes);
            String str = "";
            for (int i3 : indexes) {
                str = str + i3 + "";
            }
            PadHandlerHolder.getEncryptedKeys(this.holder)[PadHandlerHolder.getInputLength(this.holder)] = NFilterUtils.getInstance().encrypt((this.buttonValues[((Integer) view.getTag()).intValue()] + "").getBytes())[0];
            PadHandlerHolder.getKeyIndexes(this.holder)[PadHandlerHolder.getInputLength(this.holder)] = str;
            PadHandlerHolder.increaseInputLength(this.holder);
            str = "";
            for (i = 0; i < PadHandlerHolder.getInputLength(this.holder); i++) {
                if (PadHandlerHolder.getKeyIndexes(this.holder)[i].equals(null)) {
                    NFilterLOG.i(CryptoEngine.decode(""), CryptoEngine.decode(""));
                } else {
                    str = str + PadHandlerHolder.getKeyIndexes(this.holder)[i];
                }
            }
            this.holder.criteria.update(str.getBytes());
            PadHandlerHolder.setTimestamp(this.holder, 0L);
        }
    }

    private int findIndex(Integer value, int[] codes) {
        NFilterLOG.i(CryptoEngine.decode(""), CryptoEngine.decode("") + value);
        int i = 0;
        while (i < codes.length) {
            if (value.intValue() != codes[i]) {
                i++;
            } else {
                return i;
            }
        }
        return -1;
    }
}
