package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener2 implements View.OnClickListener {
    public final PinController keypadView;
    public ResetClickListener2(PinController view){
        keypadView = view;
    }

    @Override
    public void onClick(View v){
        PinController.notifyListeners(keypadView, -5743565934200411539L);
    }

}
