/*
 * Click listener for a ToggleButton that copies its checked state into the DialogHelper, then sets
 * the button from the helper, so the button shows what the helper holds. The view must be a
 * ToggleButton, or the cast fails.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ToggleButton;

public class ToggleClickListener implements View.OnClickListener {
	public final DialogHelper owner;

	@Override
	public void onClick(View view) {
        DialogHelper.setToggled(owner, ((ToggleButton) view).isChecked());
        ((ToggleButton) view).setChecked(DialogHelper.isToggled(owner));
	}

    public ToggleClickListener(DialogHelper owner) {
		this.owner = owner;
	}
}
