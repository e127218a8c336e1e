/*
 * Opens the custom dialog from the character-input activity. It packs the two resource ids passed
 * to the constructor and the dialog texts into a string map, which DialogHelper.showCustomDialog
 * reads back by the same decoded keys.
 */
package com.melvivio.nfilter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class DialogClickListener implements View.OnClickListener {
    public final NFilterChar activity;
    public final int primaryId;
    public final int secondaryId;
    public DialogClickListener(NFilterChar nFilterChar, int first, int second){
         activity = nFilterChar;
         primaryId = first;
         secondaryId = second;
    }

    @Override
    public void onClick(View v){
        // The package name is what DialogHelper later uses to resolve the toggle button's
        // identifier inside the inflated layout.
        DialogHelper dialog = new DialogHelper(activity,NFilterChar.getPackageName2(activity));
        Map<String,String> map = new HashMap<String,String>();
        // The ids are stored as decimal strings because showCustomDialog turns them back into ints
        // with Integer.parseInt; a HashMap keeps one value per key, so any put whose key equals an
        // earlier key replaces that value.
        map.put(FlagStore.decodeString(""), ""+primaryId);
        map.put(NFilterInputLayout.decodeString(""), ""+secondaryId);
        map.put(FlagStore.decodeString(""), NFilterInputLayout.decodeString(""));
        map.put(FlagStore.decodeString(""), NFilterInputLayout.decodeString(""));
        map.put(FlagStore.decodeString(""), NFilterInputLayout.decodeString(""));
        dialog.showCustomDialog(map);
    }

}
