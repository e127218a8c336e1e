package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener3 implements View.OnClickListener {
    public final PasswordController holder;
    public ToggleClickListener3(PasswordController b){
        holder = b;
    }

    @Override
    public void onClick(View v){
        PasswordController.resetStatic(holder, PasswordController.getKeyOrder(holder), true);
    }

}
