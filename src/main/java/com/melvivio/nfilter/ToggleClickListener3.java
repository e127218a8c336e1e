package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener3 implements View.OnClickListener {
    public final ButtonHandlerHolder holder;
    public ToggleClickListener3(ButtonHandlerHolder b){
        holder = b;
    }

    @Override
    public void onClick(View v){
        ButtonHandlerHolder.resetStatic(holder, ButtonHandlerHolder.getKeyOrder(holder), true);
    }

}
