package com.melvivio.nfilter;

import android.view.View;

public class DeleteClickListener2 implements View.OnClickListener {
    public final ButtonHandlerHolder target;

    @Override
    public void onClick(View view) {
        this.target.onCreate();
    }

    public DeleteClickListener2(ButtonHandlerHolder iValueConsumer) {
        this.target = iValueConsumer;
    }
}
