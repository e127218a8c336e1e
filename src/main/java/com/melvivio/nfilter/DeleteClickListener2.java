package com.melvivio.nfilter;

import android.view.View;

public class DeleteClickListener2 implements View.OnClickListener {
    public final PasswordController target;

    @Override
    public void onClick(View view) {
        this.target.onCreate();
    }

    public DeleteClickListener2(PasswordController iValueConsumer) {
        this.target = iValueConsumer;
    }
}
