/*
 * Shows a general alert dialog whose content and buttons are fixed by one long constructor. The
 * constructor copies the title, message, optional bitmap, up to three labels with listeners,
 * cancel settings and a text-or-image button flag into public fields. It then builds a full-width
 * transparent window and calls initViews, which binds the layout's views to those fields. A button
 * is shown only when its label is non-empty, and each receives a listener object built from this
 * dialog rather than the passed listener itself. A supplied bitmap is scaled up to the screen
 * width minus padding, and dispatchTouchEvent swallows touches outside the window's hit rectangle.
 */
package com.quarenex.wallet.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretec.CustomDialogCancelListener;
import com.priretec.CustomDialogOnCancelListener;
import com.priretec.CustomDialogNegativeListener;
import com.priretec.CustomDialogPositiveListener;
import com.priretec.DialogDismissClickListener;
import com.priretec.NegativeButtonListener;
import com.priretec.PositiveButtonListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;

public class CustomDialog extends Dialog {
    public final String tag = CustomDialog.class.getSimpleName();
    public Context context;

    public String title = null;
    public String contentMessage = null;

    public Bitmap contentBitmap = null;
    public String imageDescription = null;

    public String positiveLabel = null;
    public String neutralLabel = null;
    public String negativeLabel = null;

    public boolean cancelable = false;
    public boolean extraFlag = false;

    /**
     * true selects the image-button row and also hides the title; false selects the text-button
     * row.
     */
    public boolean useImageButtons = false;

    /**
     * initViews does not attach these listeners to the buttons directly; it attaches listener
     * classes that are constructed with this dialog.
     */
    public OnClickListener positiveListener = null;
    public OnClickListener neutralListener = null;
    public OnClickListener negativeListener = null;

    /**
     * initViews registers CustomDialogOnCancelListener, built from this dialog, only when
     * cancelable is true.
     */
    public OnCancelListener cancelListener = null;

    /* UI */
    public Button positiveButton;
    public Button neutralButton;
    public Button negativeButton;

    public ImageButton imageButtonPositive;
    public ImageButton imageButtonNeutral;
    public ImageButton imageButtonNegative;

    public LinearLayout popupBackground;
    public TextView titleText;
    public TextView contentText;
    public ImageView contentImage;
    public LinearLayout contentLayout;

    /**
     * Used only in image-button mode: dividerFirst follows the negative button's visibility and
     * dividerSecond the neutral button's.
     */
    public ImageView dividerFirst;
    public ImageView dividerSecond;


    /**
     * Views are configured once in initViews, so changing the public label or text fields after
     * construction does not change what is displayed.
     */
    public CustomDialog(Context context, String title, String contentMessage, Bitmap contentBitmap,
                        String imageDescription, OnClickListener positiveListener, String positiveLabel, OnClickListener neutralListener,
                        String neutralLabel, OnClickListener negativeListener, String negativeLabel, boolean cancelable,
                        OnCancelListener cancelListener, boolean useImageButtons) {
        super(context);
        this.context = context;
        this.title = title;
        this.contentMessage = contentMessage;
        this.contentBitmap = contentBitmap;
        this.imageDescription = imageDescription;
        this.positiveLabel = positiveLabel;
        this.neutralLabel = neutralLabel;
        this.negativeLabel = negativeLabel;
        this.positiveListener = positiveListener;
        this.neutralListener = neutralListener;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable; this.cancelListener = cancelListener;
        this.useImageButtons = useImageButtons;

        // The no-title feature must be requested before setContentView, otherwise Android rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The layout is set directly here, not through UiUtil.requestViewFont as the toast dialog
        // does.
        setContentView(R.layout.dialog_custom);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // initViews must follow setContentView because findViewById resolves the ids against the
        // content that was just set.
        initViews();
    }


    /**
     * Initialize the view and reflect the values of the corresponding data structure
     */
    private void initViews() {
        popupBackground = (LinearLayout) findViewById(R.id.ll_popbg);
        titleText = (TextView) findViewById(R.id.tv_title);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentImage = (ImageView) findViewById(R.id.iv_content);

        dividerFirst = (ImageView) findViewById(R.id.layout_divider_01);
        dividerSecond = (ImageView) findViewById(R.id.layout_divider_02);


        // Text mode: TextUtils.isEmpty treats null and "" alike, so a button with either label is
        // removed from the layout with GONE.
        if (false == useImageButtons) {
            positiveButton = (Button) findViewById(R.id.btn_positive);
            positiveButton.setOnClickListener(new PositiveButtonListener(this));
            if (!TextUtils.isEmpty(positiveLabel)) {
                positiveButton.setText(positiveLabel);
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            neutralButton = (Button) findViewById(R.id.btn_neutral);
            neutralButton.setOnClickListener(new CustomDialogCancelListener(this));
            if (!TextUtils.isEmpty(neutralLabel)) {
                neutralButton.setText(neutralLabel);
                neutralButton.setVisibility(View.VISIBLE);
            } else {
                neutralButton.setVisibility(View.GONE);
            }

            negativeButton = (Button) findViewById(R.id.btn_negative);
            negativeButton.setOnClickListener(new CustomDialogNegativeListener(this));
            if (!TextUtils.isEmpty(negativeLabel)) {
                negativeButton.setText(negativeLabel);
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                negativeButton.setVisibility(View.GONE);
                setCancelable(false);
            }
        } else {
            // Image mode: a label only decides whether an image button shows; its text is never
            // displayed.
            imageButtonPositive = (ImageButton) findViewById(R.id.ibtn_positive);
            imageButtonPositive.setOnClickListener(new CustomDialogPositiveListener(this));
            if (!TextUtils.isEmpty(positiveLabel)) {
                imageButtonPositive.setVisibility(View.VISIBLE);
            } else {
                imageButtonPositive.setVisibility(View.GONE);
            }

            imageButtonNeutral = (ImageButton) findViewById(R.id.ibtn_neutral);
            imageButtonNeutral.setOnClickListener(new DialogDismissClickListener(this));
            if (!TextUtils.isEmpty(neutralLabel)) {
                imageButtonNeutral.setVisibility(View.VISIBLE);
                dividerSecond.setVisibility(View.VISIBLE);
            } else {
                imageButtonNeutral.setVisibility(View.GONE);
                dividerSecond.setVisibility(View.GONE);
            }

            imageButtonNegative = (ImageButton) findViewById(R.id.ibtn_negative);
            imageButtonNegative.setOnClickListener(new NegativeButtonListener(this));
            if (!TextUtils.isEmpty(negativeLabel)) {
                imageButtonNegative.setVisibility(View.VISIBLE);
                dividerFirst.setVisibility(View.VISIBLE);
            } else {
                imageButtonNegative.setVisibility(View.GONE);
                dividerFirst.setVisibility(View.GONE);
                setCancelable(false);
            }
        }

        // This call runs after both button branches, so the cancelable argument is the value that
        // stays in effect.
        setCancelable(cancelable);
        if (true == cancelable) {
            setOnCancelListener(new CustomDialogOnCancelListener(this));
        }


        // The title shows only in text-button mode and only when non-null; it is parsed as HTML.
        if (false == useImageButtons) {
            if (title != null) {
                titleText.setText(Html.fromHtml(title));
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (contentMessage != null) {
            contentText.setText(Html.fromHtml(contentMessage));
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // Only enlarges: desired width is screen width minus 3.5 times the 20dp padding in pixels;
        // for a 1080 px screen with 60 px padding that is 870, so a 600x400 bitmap becomes
        // 870x580, while a 900 px wide one stays as it is.
        if (contentBitmap != null) {
            // The WindowManager is looked up with a service name returned by Manifest.decode.
            final WindowManager wm = (WindowManager) context
                    .getSystemService(Manifest.decode(""));
            final Display display = wm.getDefaultDisplay();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            float unscaledImageW = contentBitmap.getWidth();
            float unscaledImageH = contentBitmap.getHeight();
            // horizontal padding, in units of dialog_padding_020dp
            double scaleFactor = 3.5;
            double desiredImageW = displayMetrics.widthPixels
                    - (scaleFactor * (this.context.getResources().getDimension(R.dimen.dialog_padding_020dp)));

            if (desiredImageW < unscaledImageW) {
                // size unchanged
            } else {
                // Both dimensions use the same factor, so the aspect ratio is kept; the int casts
                // truncate fractional pixels.
                float scale = (float) desiredImageW / unscaledImageW;
                contentBitmap = Bitmap.createScaledBitmap(contentBitmap,
                        (int) (unscaledImageW * scale),
                        (int) (unscaledImageH * scale), true);
            }
            contentImage.setImageBitmap(contentBitmap);
            contentImage.setVisibility(View.VISIBLE);
            // The description is read by accessibility services such as screen readers.
            contentImage.setContentDescription(imageDescription);
        } else {
            contentImage.setVisibility(View.GONE);
        }

    }

    /**
     * A touch whose point lies outside the decor view's hit rectangle returns true here, so it
     * never reaches the dialog's views or the default outside-touch handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the touched view is outside of popup
        final Rect windowRect = new Rect();
        getWindow().getDecorView().getHitRect(windowRect);
        if (!windowRect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
