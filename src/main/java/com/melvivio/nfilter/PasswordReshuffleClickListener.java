/*
 * On click, reads the controller's current key order with getKeyOrder and passes it straight back
 * to PasswordController.resetStatic with true as the third argument.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PasswordReshuffleClickListener implements View.OnClickListener {
    public final PasswordController holder;
    public PasswordReshuffleClickListener(PasswordController b){
        holder = b;
    }

    @Override
    public void onClick(View v){
        PasswordController.resetStatic(holder, PasswordController.getKeyOrder(holder), true);
    }

}
