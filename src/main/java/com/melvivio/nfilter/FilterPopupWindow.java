/*
 * PopupWindow subclass with no behavior of its own: each constructor passes its arguments
 * unchanged to the matching PopupWindow constructor, so instances behave exactly like the platform
 * popup.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class FilterPopupWindow extends PopupWindow {

    /**
     * Unlike the four-argument form, this one fixes focusable to false, so the popup does not take
     * focus or key input away from the window beneath it.
     */
    public FilterPopupWindow(View v, int width, int height) {
        super(v, width, height, false);

    }

    public FilterPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FilterPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterPopupWindow(View view, int width, int height, boolean focusable) {
        super(view, width, height, focusable);
    }

    public FilterPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterPopupWindow(int width, int height) {
        super(width, height);
    }

    public FilterPopupWindow() {
        super();
    }

    public FilterPopupWindow(View view) {
        super(view);
    }


}
