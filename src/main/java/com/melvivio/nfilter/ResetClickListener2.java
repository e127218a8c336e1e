package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener2 implements View.OnClickListener {
    public final SecureKeypadView2 keypadView;
    public ResetClickListener2(SecureKeypadView2 view){
        keypadView = view;
    }

    @Override
    public void onClick(View v){
        SecureKeypadView2.notifyListenersFor(keypadView, -5743565934200411539L);
    }

}
