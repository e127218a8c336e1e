package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {
    public final PadHandlerHolder padView;
    public CloseClickListener2(PadHandlerHolder holder){
        padView = holder;
    }

    @Override
    public void onClick(View v){
        PadHandlerHolder.notifyListeners(padView, -5743565934200411539L);
    }

}
