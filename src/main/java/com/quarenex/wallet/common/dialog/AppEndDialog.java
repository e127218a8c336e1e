/*
 * Shows a full-width alert dialog inflated from dialog_alert with a message, an optional image,
 * and either a single neutral button or a positive and negative pair, reporting clicks to an
 * OnDialogClickListener together with an attached object. A static slot tracks one current dialog:
 * Builder.show reuses it when set and otherwise creates a new one, and clicks or a back press that
 * closes the dialog clear it. Builder collects text, listeners and flags, and create applies them
 * to a new dialog in a fixed order, where the button setters decide which button group stays
 * visible.
 */
package com.quarenex.wallet.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.UiUtil;

import java.lang.ref.WeakReference;

public class AppEndDialog extends ShinhanBaseDialog implements LeoDialogInterface, View.OnClickListener {


    private TextView titleView;
    private TextView messageView;
    private ImageView imageView;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    private Context context;

    private Object dialogObject;
    private OnDialogClickListener listener;

    /**
     * The one dialog tracked across builders; cleared by any button or image click and by a back
     * press that closes it, after which Builder.show creates a fresh dialog.
     */
    private static AppEndDialog currentDialog;

    public static AppEndDialog getCurrentDialog() {
        return currentDialog;
    }

    public static AppEndDialog setCurrentDialog(AppEndDialog dialog) {
        currentDialog = dialog;
        return dialog;
    }

    /**
     * requestWindowFeature must come before setContentView or the window rejects it; the width is
     * widened to the full screen after the content is set, and initViews runs last because
     * findViewById needs the inflated layout.
     */
    public AppEndDialog(Context context) {
        super(context);

        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(UiUtil.requestViewFont(context, R.layout.dialog_alert));

        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lpWindow);

        initViews();
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.dialog_text_message);
        UiUtil.requestViewFont(context, messageView);

        imageView = (ImageView) findViewById(R.id.dialog_image_message);
        neutralButton = (Button) findViewById(R.id.dialog_btn_neutral);
        positiveButton = (Button) findViewById(R.id.dialog_btn_positive);
        negativeButton = (Button) findViewById(R.id.dialog_btn_negetive);

        // Starts with only the single-button group visible; setPositiveButton or setNegativeButton
        // swaps in the two-button group.
        findViewById(R.id.dialog_btns_two).setVisibility(View.GONE);

        imageView.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With cancelable false the back press leaves the dialog showing, so the slot is kept;
        // only an actual close clears it.
        if (!isShowing())
            currentDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Each button reports its DialogInterface constant to the listener before dismissing, so
        // the listener runs while the dialog is still showing, and the attached object is passed
        // unchanged.
        switch (v.getId()) {
            case R.id.dialog_btn_neutral:
                if (listener != null)
                    listener.onClickAlertDialog(DialogInterface.BUTTON_NEUTRAL, dialogObject);
                currentDialog = null;
                dismiss();
                break;
            case R.id.dialog_btn_positive:
                if (listener != null)
                    listener.onClickAlertDialog(DialogInterface.BUTTON_POSITIVE, dialogObject);
                currentDialog = null;
                dismiss();
                break;
            case R.id.dialog_btn_negetive:
                if (listener != null)
                    listener.onClickAlertDialog(DialogInterface.BUTTON_NEGATIVE, dialogObject);
                currentDialog = null;
                dismiss();
                break;
            case R.id.dialog_image_message:
                // 이미지 클릭 (-5), 다이얼로그는 닫지 않음
                if (listener != null)
                    listener.onClickAlertDialog(-5, dialogObject);
                // Clearing the slot while the dialog stays open means the next Builder.show builds
                // and shows a second dialog.
                currentDialog = null;
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    /**
     * A null message leaves the message view as the layout inflated it.
     */
    public void setMessage(CharSequence message) {
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setImageView(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        findViewById(R.id.dialog_btns_one).setVisibility(View.GONE);
        findViewById(R.id.dialog_btns_two).setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        findViewById(R.id.dialog_btns_one).setVisibility(View.GONE);
        findViewById(R.id.dialog_btns_two).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the two-button group without re-showing the single group; create calls this after the
     * positive and negative setters, so its hiding takes effect last.
     */
    public void setNaturalButton(CharSequence text) {
        neutralButton.setText(text);
        findViewById(R.id.dialog_btns_two).setVisibility(View.GONE);
    }

    /**
     * Stores the listener that onClick reports to; with null, clicks only close the dialog.
     */
    public void setOnKeyListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setObject(Object object) {
        this.dialogObject = object;
    }


    /**
     * @Desc Builder for AppEndDialog
     */
    static public class Builder {

        /**
         * Held weakly so a pending builder does not keep the Context alive, and create returns
         * null once it has been collected; resources are taken eagerly, so the resource-id setters
         * still work afterwards.
         */
        private WeakReference<Context> contextRef;
        private Resources resources;

        private int flags;
        private CharSequence message;
        private boolean cancelable;
        private View customView;
        private Object object;
        private Bitmap bitmapImage;
        private OnDialogClickListener keyListener;
        private DialogInterface.OnCancelListener cancelListener;

        private CharSequence title;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private CharSequence naturalButtonText;

        public Builder(Context context) {

            this.flags = 0;
            this.message = null;
            // Defaults to not cancelable, so back presses and outside touches leave the dialog
            // open unless setCancelable(true) is called.
            this.cancelable = false;

            contextRef = new WeakReference<Context>(context);
            resources = context.getResources();
        }

        public Builder setTitle(int titleId) {
            this.title = resources.getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = resources.getString(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            this.positiveButtonText = resources.getString(textId);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            this.negativeButtonText = resources.getString(textId);
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder setNaturalButton(int textId) {
            this.naturalButtonText = resources.getString(textId);
            return this;
        }

        public Builder setNaturalButton(CharSequence text) {
            this.naturalButtonText = text;
            return this;
        }

        public Builder setOnKeyListener(OnDialogClickListener listener) {
            this.keyListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }

        public Builder setView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setBitmapImage(Bitmap bitmapImage) {
            this.bitmapImage = bitmapImage;
            return this;
        }

        public AppEndDialog show() {

            // If a dialog is already tracked, this builder's settings are not applied and the
            // tracked one is shown again.
            if (AppEndDialog.getCurrentDialog() == null)
                AppEndDialog.setCurrentDialog(create());

            try {
                // Blocks the calling thread for 300 ms before showing. If create returned null,
                // the show call throws, the catch clears the slot, and null is returned.
                Thread.sleep(300);
                AppEndDialog.getCurrentDialog().show();
            } catch (Exception e) {
                e.printStackTrace();
                AppEndDialog.setCurrentDialog(null);
            }

            return AppEndDialog.getCurrentDialog();
        }

        public AppEndDialog create() {
            if (contextRef.get() == null)
                return null;

            AppEndDialog dialog = new AppEndDialog(contextRef.get());

            if (title != null && title.length() > 0)
                dialog.setTitle(title);

            dialog.setMessage(message);
            dialog.setOnKeyListener(keyListener);
            dialog.setObject(object);
            dialog.setImageView(bitmapImage);
            // These are the platform Dialog methods, applied before show so back and outside-touch
            // handling follow the builder's settings.
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);

            if (positiveButtonText != null)
                dialog.setPositiveButton(positiveButtonText);

            if (negativeButtonText != null)
                dialog.setNegativeButton(negativeButtonText);

            if (naturalButtonText != null)
                dialog.setNaturalButton(naturalButtonText);

            return dialog;
        }
    }
}
