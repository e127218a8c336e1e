/*
 * Opens the keypad activity when a field gains focus, passing the field settings captured at
 * construction. The filter's shared pending flag suppresses one launch and is cleared after every
 * focus change.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterFocusListener implements View.OnFocusChangeListener  {

	public final NFilter filter;
	public final int maxLength;
	public final int minLength;
	public final String mask;
	public final String pattern;
	public final int fieldValue;
	public final String fieldName;
	public final int fieldId;
	

	public NFilterFocusListener(NFilter owner, int fieldId, String fieldName,
			int fieldValue, String pattern, String mask, int minLength,
			int maxLength) {
		this.filter = owner;
		this.fieldId = fieldId;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
		this.pattern = pattern;
		this.mask = mask;
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && !NFilter.isPendingFlag(filter)) {
			// The int value is passed as a string, so 42 becomes "42". The trailing arguments are
			// the same for every field.
			NFilter.startKeypadActivity(filter, view, fieldId, fieldName, fieldValue + "", pattern, mask, minLength, true, false, 1, maxLength);
		}
		// This runs whether focus was gained or lost, so a set pending flag blocks at most one
		// launch.
		NFilter.setPendingFlag(filter, false);
	}

}
