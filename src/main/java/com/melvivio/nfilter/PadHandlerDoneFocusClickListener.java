/*
 * On each click, passes the fixed code -5743565934200411539L with its holder to
 * PadHandlerHolder.notifyListeners, exactly as the index-bar variant does.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PadHandlerDoneFocusClickListener implements View.OnClickListener {
    public final PadHandlerHolder padView;
    public PadHandlerDoneFocusClickListener(PadHandlerHolder holder){
        padView = holder;
    }

    @Override
    public void onClick(View v){
        PadHandlerHolder.notifyListeners(padView, -5743565934200411539L);
    }

}
