/*
 * ProgressDialog variant with no title bar and a transparent window background, built with or
 * without a caller-supplied theme.
 */
package com.quarenex.wallet.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class BasicProgressDialog extends ProgressDialog {

    public BasicProgressDialog(Context context) {

        super(context);
        // Requested in the constructor, before ProgressDialog installs its content in onCreate,
        // because the no-title feature must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BasicProgressDialog(Context context,int theme) {

        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
