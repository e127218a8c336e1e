package com.melvivio.nfilter;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadTouchListener implements View.OnTouchListener {
    public final KeypadView2 controller;
    public final int index;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Configuration configuration = controller.context.getResources().getConfiguration();
        final int orientation = configuration.orientation;
        final int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(controller.config != null && controller.config.isActive()){
                if(KeypadView2.accessPressedIndex(controller)!=-1)
                    controller.buttons[KeypadView2.accessPressedIndex(controller)].setPressed(false);
                KeypadView2.accessSetPressedIndex(controller, controller.randomExcluding(36, index));
                controller.buttons[KeypadView2.accessPressedIndex(controller)].setPressed(true);
            }
            if(version!=3 && orientation!=Configuration.ORIENTATION_LANDSCAPE){


                if(controller.config != null && controller.config.hasPending()){

                    if(!KeypadView2.accessLegacyApi(controller)) {
                        if(controller.config.isActive()){
                            KeypadView2.accessShowPopup(controller, view, index, false);
                            KeypadView2.accessShowPopup(controller, controller.buttons[KeypadView2.accessPressedIndex(controller)], KeypadView2.accessPressedIndex(controller), true);
                        }else{
                            KeypadView2.accessShowPopup(controller, view, index, false);
                        }
                    }else{
                        KeypadView2.accessTooltipView(controller).invalidate();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        options.inPurgeable = true;
                        options.inDither = true;

                        if(!controller.config.isActive()){
                            int[] location = KeypadView2.accessComputeAnchorSingle(controller, view);
                            KeypadView2.accessShowToolTip(controller, KeypadView2.accessResolveKeyResource(controller, view, index), location);
                        }else{
                            int[] location = KeypadView2.accessComputeAnchor(controller, view, controller.buttons[KeypadView2.accessPressedIndex(controller)]);
                            KeypadView2.accessApplyToolTip(controller, KeypadView2.accessResolveKeyResource(controller, view, index),
                                    KeypadView2.accessResolveKeyResource(controller, controller.buttons[KeypadView2.accessPressedIndex(controller)], KeypadView2.accessPressedIndex(controller)), location);
                        }
                    }
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            if(controller.config != null && controller.config.isActive()) {
                controller.buttons[KeypadView2.accessPressedIndex(controller)].setPressed(false);
            }
            if(version !=3 && orientation!=Configuration.ORIENTATION_LANDSCAPE) {
                if(controller.config != null && controller.config.hasPending()) {
                    if (KeypadView2.accessLegacyApi(controller)) {
                        KeypadView2.accessRemoveTooltip(controller);
                    }else{
                        KeypadView2.accessDismissPopups(controller);
                    }
                }
            }
            boolean isTouch = KeypadView2.accessIsFull(controller);
            if(!isTouch){
                if(KeypadView2.accessCurrentMode(controller) == -6247240307665525874L && !KeypadView2.accessArmed(controller)){
                    if(controller.config != null && controller.config.isAllowed())
                        KeypadView2.accessHandleEvent(controller, 854218771530054135L);
                }
                return false;
            }

            KeypadView2.accessOnKeyPressed(controller, view);
            if(KeypadView2.accessCurrentMode(controller) == -6247240307665525874L && !KeypadView2.accessArmed(controller)){
                if(controller.config != null && controller.config.isAllowed())
                    KeypadView2.accessHandleEvent(controller, 854218771530054135L);
            }
        }

        return false;
    }

    public KeypadTouchListener(KeypadView2 classicController, int buttonIndex){
        controller = classicController;
        index = buttonIndex;
    }

}
