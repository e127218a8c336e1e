/*
 * Handles touches on one key of a character keypad. On press it can also press a second, randomly
 * chosen button and show a popup or tooltip for the key. On release it clears those again and
 * passes the key to the keypad when accessIsFull allows it. It may also fire a keypad event when
 * the current mode and armed state match.
 */
package com.melvivio.nfilter;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadTouchListener implements View.OnTouchListener {
    /**
     * Keypad that owns the buttons array, the config and the shared pressed index that press and
     * release both rely on.
     */
    public final CharKeypadView controller;
    /**
     * Position of this listener's key in the keypad's buttons array; it is excluded from the
     * random choice of a second button.
     */
    public final int index;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Configuration configuration = controller.context.getResources().getConfiguration();
        final int orientation = configuration.orientation;
        final int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With an active config, the button pressed on an earlier touch is released first (-1
            // means none). A different button is then pressed, picked by randomExcluding(36,
            // index), so the touched key is never the one chosen.
            if(controller.config != null && controller.config.isActive()){
                if(CharKeypadView.accessPressedIndex(controller)!=-1)
                    controller.buttons[CharKeypadView.accessPressedIndex(controller)].setPressed(false);
                CharKeypadView.accessSetPressedIndex(controller, controller.randomExcluding(36, index));
                controller.buttons[CharKeypadView.accessPressedIndex(controller)].setPressed(true);
            }
            // Popups and tooltips are shown only when the release version is not 3 and the screen
            // is not landscape. The same check gates their removal on release, so both halves stay
            // paired.
            if(version!=3 && orientation!=Configuration.ORIENTATION_LANDSCAPE){


                if(controller.config != null && controller.config.hasPending()){

                    // Non-legacy mode uses popup windows, and with an active config it shows a
                    // second popup over the randomly pressed button. Legacy mode draws a tooltip
                    // view anchored at one or both buttons instead.
                    if(!CharKeypadView.accessLegacyApi(controller)) {
                        if(controller.config.isActive()){
                            CharKeypadView.accessShowPopup(controller, view, index, false);
                            CharKeypadView.accessShowPopup(controller, controller.buttons[CharKeypadView.accessPressedIndex(controller)], CharKeypadView.accessPressedIndex(controller), true);
                        }else{
                            CharKeypadView.accessShowPopup(controller, view, index, false);
                        }
                    }else{
                        CharKeypadView.accessTooltipView(controller).invalidate();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        options.inPurgeable = true;
                        options.inDither = true;

                        if(!controller.config.isActive()){
                            int[] location = CharKeypadView.accessComputeAnchorSingle(controller, view);
                            CharKeypadView.accessShowToolTip(controller, CharKeypadView.accessResolveKeyResource(controller, view, index), location);
                        }else{
                            int[] location = CharKeypadView.accessComputeAnchor(controller, view, controller.buttons[CharKeypadView.accessPressedIndex(controller)]);
                            CharKeypadView.accessApplyToolTip(controller, CharKeypadView.accessResolveKeyResource(controller, view, index),
                                    CharKeypadView.accessResolveKeyResource(controller, controller.buttons[CharKeypadView.accessPressedIndex(controller)], CharKeypadView.accessPressedIndex(controller)), location);
                        }
                    }
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // Releases the button chosen on press; this relies on ACTION_DOWN having set the
            // pressed index while the config was active.
            if(controller.config != null && controller.config.isActive()) {
                controller.buttons[CharKeypadView.accessPressedIndex(controller)].setPressed(false);
            }
            if(version !=3 && orientation!=Configuration.ORIENTATION_LANDSCAPE) {
                if(controller.config != null && controller.config.hasPending()) {
                    if (CharKeypadView.accessLegacyApi(controller)) {
                        CharKeypadView.accessRemoveTooltip(controller);
                    }else{
                        CharKeypadView.accessDismissPopups(controller);
                    }
                }
            }
            // When accessIsFull reports false, the key is not passed to the keypad. The mode check
            // can still fire the event, and the method returns at once.
            boolean isTouch = CharKeypadView.accessIsFull(controller);
            if(!isTouch){
                if(CharKeypadView.accessCurrentMode(controller) == -6247240307665525874L && !CharKeypadView.accessArmed(controller)){
                    if(controller.config != null && controller.config.isAllowed())
                        CharKeypadView.accessHandleEvent(controller, 854218771530054135L);
                }
                return false;
            }

            // The key reaches the keypad only on release, after its popups are gone.
            CharKeypadView.accessOnKeyPressed(controller, view);
            if(CharKeypadView.accessCurrentMode(controller) == -6247240307665525874L && !CharKeypadView.accessArmed(controller)){
                if(controller.config != null && controller.config.isAllowed())
                    CharKeypadView.accessHandleEvent(controller, 854218771530054135L);
            }
        }

        // Returning false for every action leaves the event to the button's own handling, which
        // keeps its pressed state and clicks working.
        return false;
    }

    public KeypadTouchListener(CharKeypadView classicController, int buttonIndex){
        controller = classicController;
        index = buttonIndex;
    }

}
