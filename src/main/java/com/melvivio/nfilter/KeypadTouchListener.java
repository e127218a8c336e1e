package com.melvivio.nfilter;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadTouchListener implements View.OnTouchListener {
    public final ClassicController controller;
    public final int index;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Configuration configuration = controller.context.getResources().getConfiguration();
        final int orientation = configuration.orientation;
        final int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(controller.config != null && controller.config.isActive()){
                if(ClassicController.getCurrentIndex(controller)!=-1)
                    controller.keyButtons[ClassicController.getCurrentIndex(controller)].setPressed(false);
                ClassicController.setCurrentIndex(controller, controller.randomExcluding(36, index));
                controller.keyButtons[ClassicController.getCurrentIndex(controller)].setPressed(true);
            }
            if(version!=3 && orientation!=Configuration.ORIENTATION_LANDSCAPE){


                if(controller.config != null && controller.config.hasPending()){

                    if(!ClassicController.isEncrypted(controller)) {
                        if(controller.config.isActive()){
                            ClassicController.updateKeyState(controller, view, index, false);
                            ClassicController.updateKeyState(controller, controller.keyButtons[ClassicController.getCurrentIndex(controller)], ClassicController.getCurrentIndex(controller), true);
                        }else{
                            ClassicController.updateKeyState(controller, view, index, false);
                        }
                    }else{
                        ClassicController.getOverlayView(controller).invalidate();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        options.inPurgeable = true;
                        options.inDither = true;

                        if(!controller.config.isActive()){
                            int[] location = ClassicController.getRegion(controller, view);
                            ClassicController.showRegion(controller, ClassicController.getButtonIndex(controller, view, index), location);
                        }else{
                            int[] location = ClassicController.computeRegion(controller, view, controller.keyButtons[ClassicController.getCurrentIndex(controller)]);
                            ClassicController.showRegionBetween(controller, ClassicController.getButtonIndex(controller, view, index),
                                    ClassicController.getButtonIndex(controller, controller.keyButtons[ClassicController.getCurrentIndex(controller)], ClassicController.getCurrentIndex(controller)), location);
                        }
                    }
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            if(controller.config != null && controller.config.isActive()) {
                controller.keyButtons[ClassicController.getCurrentIndex(controller)].setPressed(false);
            }
            if(version !=3 && orientation!=Configuration.ORIENTATION_LANDSCAPE) {
                if(controller.config != null && controller.config.hasPending()) {
                    if (ClassicController.isEncrypted(controller)) {
                        ClassicController.releaseEncrypted(controller);
                    }else{
                        ClassicController.hideToolTip(controller);
                    }
                }
            }
            boolean isTouch = ClassicController.isKeyPressed(controller);
            if(!isTouch){
                if(ClassicController.getState(controller) == -6247240307665525874L && !ClassicController.hasRemaining(controller)){
                    if(controller.config != null && controller.config.isAllowed())
                        ClassicController.changeState(controller, 854218771530054135L);
                }
                return false;
            }

            ClassicController.onKeyReleased(controller, view);
            if(ClassicController.getState(controller) == -6247240307665525874L && !ClassicController.hasRemaining(controller)){
                if(controller.config != null && controller.config.isAllowed())
                    ClassicController.changeState(controller, 854218771530054135L);
            }
        }

        return false;
    }

    public KeypadTouchListener(ClassicController classicController, int buttonIndex){
        controller = classicController;
        index = buttonIndex;
    }

}
