/*
 * Full-width alert dialog showing a message and up to three buttons from the dialog_alert layout,
 * on an untitled window with a transparent background. The constructor inflates the layout and
 * wires the buttons. Setters then fill in the message and switch between the dialog_btns_one and
 * dialog_btns_two groups by changing their visibility. A click on any button passes a
 * DialogInterface button constant and the object from setObject to the registered listener, then
 * dismisses the dialog. The nested Builder gathers settings against a weakly held context and
 * applies them in create(), which show() calls before a fixed pause and display.
 */
package com.quarenex.wallet.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.UiUtil;

import java.lang.ref.WeakReference;

public class BasicAlertDialog extends ShinhanBaseDialog implements LeoDialogInterface, View.OnClickListener {

    private Context context;
    private Button neutralButton;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleView;
    private TextView messageView;
    private OnDialogClickListener clickListener;
    private Object dialogObject;

    public BasicAlertDialog(Context context) {
        super(context);
        // Kept so initViews can pass it to UiUtil.requestViewFont once the layout is in place.
        this.context = context;
        // The no-title feature has to be requested before setContentView below, or the window
        // throws. The transparent background leaves only the layout's own drawing visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(UiUtil.requestViewFont(context, R.layout.dialog_alert));

        // Stretches the window to its parent's width and leaves the height as the window defines
        // it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);

        // Runs after setContentView, because findViewById finds nothing until the layout is set.
        initViews();
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.dialog_text_message);
        
        UiUtil.requestViewFont(context, messageView);
        neutralButton = (Button) findViewById(R.id.dialog_btn_neutral);
        positiveButton = (Button) findViewById(R.id.dialog_btn_positive);
        negativeButton = (Button) findViewById(R.id.dialog_btn_negetive);
        // Starts with the two-button group hidden; setPositiveButton and setNegativeButton reveal
        // it and hide dialog_btns_one instead.
        findViewById(R.id.dialog_btns_two).setVisibility(View.GONE);
        neutralButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
	public void onBackPressed() {	
		super.onBackPressed();
	}

	@Override
    public void onClick(View v) {
        // All three buttons share this handler. The listener, if set, receives the button's
        // DialogInterface constant and dialogObject before dismiss(), so it runs while the dialog
        // is still showing. With no listener the click only dismisses.
        switch (v.getId()) {
            case R.id.dialog_btn_positive:
                if (clickListener != null) clickListener.onClickAlertDialog(DialogInterface.BUTTON_POSITIVE, dialogObject);
                dismiss();
               break;
            case R.id.dialog_btn_neutral:
                if (clickListener != null) clickListener.onClickAlertDialog(DialogInterface.BUTTON_NEUTRAL, dialogObject);
                dismiss();
                break;
            case R.id.dialog_btn_negetive:
                if (clickListener != null) clickListener.onClickAlertDialog(DialogInterface.BUTTON_NEGATIVE, dialogObject);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles are not shown in this dialog.
    }

    /**
     * A null message is ignored and the message view stays as the layout left it; any non-null
     * text, even empty, makes the view visible.
     */
    public void setMessage(CharSequence message) {
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either this setter or setNegativeButton alone is enough to reveal the whole two-button group
     * in place of dialog_btns_one.
     */
    public void setPositiveButton(CharSequence btnText) {
        positiveButton.setText(btnText);
        findViewById(R.id.dialog_btns_one).setVisibility(View.GONE);
        findViewById(R.id.dialog_btns_two).setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(CharSequence btnText) {
        negativeButton.setText(btnText);
        findViewById(R.id.dialog_btns_one).setVisibility(View.GONE);
        findViewById(R.id.dialog_btns_two).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the two-button group and does not touch dialog_btns_one, so the result depends on call
     * order relative to the positive and negative setters.
     */
    public void setNaturalButton(CharSequence btnText){
        neutralButton.setText(btnText);
        findViewById(R.id.dialog_btns_two).setVisibility(View.GONE);
    }

    /**
     * Stores the listener that onClick notifies; with null, clicks just dismiss.
     */
    public void setOnKeyListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stored as given and handed back unchanged in each onClickAlertDialog call.
     */
    public void setObject(Object obj) {
        this.dialogObject = obj;
    }

    public static class Builder {

        private CharSequence messageText = null;
        private boolean cancelable = false;
        private LeoDialogInterface.OnDialogClickListener keyListener;
        private Object tag;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence naturalText;
        private DialogInterface.OnCancelListener cancelListener;
        private int flags = 0;
        private View view;
        private CharSequence titleText;

        /**
         * Held weakly so a retained Builder does not keep the context alive; create() checks it
         * before use.
         */
        private WeakReference<Context> contextRef;
        /**
         * Fetched once here so the resource-id setters resolve strings at the moment they are
         * called.
         */
        private Resources resources;

        public Builder(Context context) {
            contextRef = new WeakReference<Context>(context);
            resources = context.getResources();
        }

        public Builder setTitle(int resId) {
            titleText = resources.getString(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            titleText = title;
            return this;
        }
        
        public Builder setMessage(int resId) {
            messageText = resources.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageText = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int resId) {
            positiveText = resources.getString(resId);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButton(int resId) {
            negativeText = resources.getString(resId);
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder setNaturalButton(int resId) {
            naturalText = resources.getString(resId);
            return this;
        }

        public Builder setNaturalButton(CharSequence text) {
            naturalText = text;
            return this;
        }

        public Builder setOnKeyListener(OnDialogClickListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener){

            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setObject(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Builds through create(), blocks the calling thread for 300 ms, then shows the dialog. If
         * the sleep is interrupted, or create() returned null so the show call throws, the stack
         * trace is printed and null is returned.
         */
        public BasicAlertDialog show(){

            BasicAlertDialog dialog = create();
            try {
                Thread.sleep(300);
                dialog.show();
            } catch(Exception ex) {
                ex.printStackTrace();
                return null;
            }
            return dialog;
        }
        
        public BasicAlertDialog create() {
            if (contextRef.get() == null) {
                return null;
            }
            BasicAlertDialog dialog = new BasicAlertDialog(contextRef.get());
            // Passed only when non-empty.
            if (titleText != null && titleText.length() > 0) dialog.setTitle(titleText);
            // Passed even when null; setMessage then leaves the message view untouched.
            dialog.setMessage(messageText);
            dialog.setOnKeyListener(keyListener);
            dialog.setObject(tag);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Positive and negative are applied first and neutral last, so the neutral setter's
            // hiding of the two-button group overrides what the earlier setters revealed.
            if (positiveText != null) dialog.setPositiveButton(positiveText);
            if (negativeText != null) dialog.setNegativeButton(negativeText);
            if (naturalText != null) dialog.setNaturalButton(naturalText);
            return dialog;
        }
    }
}
