package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles touch events for the secure keypad buttons.
 */
public class ButtonTouchListener implements View.OnTouchListener {

    // Reference to outer SecureKeypadView instance
    public final SecureKeypadView owner;
    public final int[] positions;

    public ButtonTouchListener(SecureKeypadView owner, int[] layoutResId) {
        this.owner = owner;
        this.positions = layoutResId;
    }

    // Called when a touch event occurs on the button
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();

        // Handle touch down
        if (action == MotionEvent.ACTION_DOWN) {
			int result = Integer.parseInt(SecureKeypadView.callGetViewValue(owner, view));
			SecureKeypadView.setLastIndex(owner, owner.randomExcluding(10, result));
			owner.buttons[SecureKeypadView.getLastIndex(owner)].setPressed(true);  // Visual feedback
        }
		// Handle touch up
		else if (action == MotionEvent.ACTION_UP) {
			owner.buttons[SecureKeypadView.getLastIndex(owner)].setPressed(false); // Remove pressed state
			
			// Handle release of the button
			SecureKeypadView.callRecordPress(owner, view, positions);
			
        }

        return false;
    }
}
