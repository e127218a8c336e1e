/*
 * Click listener that builds a new DialogHelper for the NFilterNum owner and its package name on
 * every click. It fills a fresh map with the row and column given at construction and three
 * decoded constant pairs, then passes the map to showCustomDialog.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.SecurityHelper;

import java.util.HashMap;
import java.util.Map;

public class SubmitDataClickListener implements View.OnClickListener {

    public final NFilterNum owner;
    public final int rowIndex;
    public final int colIndex;

    public SubmitDataClickListener(NFilterNum owner, int rowIndex, int colIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    @Override
    public void onClick(View btn) {

        DialogHelper dialogHelper = new DialogHelper(this.owner, NFilterNum.accessPackageName(this.owner));

        Map<String, String> map = new HashMap<String, String>();
        // Indices are stored as decimal strings, so rowIndex 3 becomes "3"; keys come from two
        // decoders, and equal decoded keys would overwrite each other, leaving fewer than five
        // entries.
        map.put(SecurityHelper.decode(""), "" + this.rowIndex);
        map.put(FlagStore.decodeString(""), "" + this.colIndex);
        map.put(SecurityHelper.decode(""),
                FlagStore.decodeString(""));
        map.put(SecurityHelper.decode(""), FlagStore.decodeString(""));
        map.put(SecurityHelper.decode(""), FlagStore.decodeString(""));

        dialogHelper.showCustomDialog(map);
    }
}
