/*
 * Shows a full-screen, non-cancelable dialog that explains permissions and has a single allow
 * button. The caller must register a DialogInterface.OnClickListener through setOnClickListener
 * before the button is tapped. A tap forwards to that listener with 0 as the which value and then
 * hides the dialog.
 */
package com.quarenex.wallet.intro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quarenex.wallet.R;

public class IntroPermissionDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private DialogInterface.OnClickListener allowListener;

    public IntroPermissionDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        initLayout(context);
    }

    private void initLayout(Context context) {
        setContentView(R.layout.dialog_permission_info);
        configure();
        findViewById(R.id.btn_permission_allow).setOnClickListener(this);
        // With cancel turned off, back presses and outside touches cannot close it, so the allow
        // button is the only way out here.
        setCancelable(false);
    }

    private void configure() {
    }

    public void setOnClickListener(DialogInterface.OnClickListener back) {
        allowListener = back;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_permission_allow:
                // If setOnClickListener was never called, allowListener is null and this throws
                // NullPointerException. The listener runs before hide, so it still sees the dialog
                // showing.
                allowListener.onClick(this, 0);
                // hide() only makes the dialog invisible and does not dismiss it.
                hide();
                break;
        }
    }
}
