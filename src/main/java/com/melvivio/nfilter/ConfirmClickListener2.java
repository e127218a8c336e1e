package com.melvivio.nfilter;

import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {
    public final OverlayController controller;
    public ConfirmClickListener2(OverlayController overlayController){
        controller = overlayController;
    }

    @Override
    public void onClick(View v){
        OverlayController.notifyListenersOf(controller, 7265331176354107495L);
    }

}
