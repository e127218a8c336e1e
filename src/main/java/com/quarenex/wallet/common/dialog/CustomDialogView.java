/*
 * Shows an Activity drawn as a dialog with up to three buttons. onCreate stores the instance in
 * the static mCustomDialogView and reads the message and positive label from Intent extras when
 * the checked extra is present. It then inflates dialog_alert full width over a transparent
 * background, creates a ProgressDialog without showing it, and calls initViews. Missing labels
 * fall back to common_confirm and common_cancel, and the neutral and negative buttons show only
 * when their listener field is non-null. onExit stops the engine SDK and the CodeSnippet service,
 * calls RmCtlV3MobilePlus, then finishes and kills the process; the back key is ignored.
 */
package com.quarenex.wallet.common.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ahnlab.v3mobileplus.interfaces.V3MobilePlusCtl;
import com.priretec.CustomDialogClickListener;
import com.priretec.CustomDialogViewPositiveListener;
import com.priretec.CustomDialogViewClickListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.plugin.CodeSnippet;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class CustomDialogView extends Activity {
    /**
     * Public message codes; UnloadMsgHandler logs whatever what value it receives without
     * comparing it to these.
     */
    public static final int MSG_ENGINE_UNLOADED_START = 0x0;
    public static final int MSG_ENGINE_UNLOADED_END = 0x1;
    public static final int MSG_ENGINE_NOT_LOADED = 0x2;

    public final String tag = CustomDialogView.class.getSimpleName();
    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance; nothing in
     * this class resets it.
     */
    public static CustomDialogView mCustomDialogView;
    private ProgressDialog progressDialog;
    /**
     * Built when the Activity object is constructed, on the thread doing so, and handed to
     * stopEngineSDK in onExit.
     */
    private final UnloadMsgHandler unloadHandler = new UnloadMsgHandler(this);

    public String title = null;
    public String message = null;

    public Bitmap image = null;
    public String imageDescription = null;

    public String positiveLabel = null;
    public String neutralLabel = null;
    public String negativeLabel = null;

    public boolean cancelable = false;
    public boolean extraFlag = false;

    public Context context;

    public View.OnClickListener positiveListener = null;
    public View.OnClickListener neutralListener = null;
    public View.OnClickListener negativeListener = null;

    /* UI */
    public Button positiveButton;
    public Button neutralButton;
    public Button negativeButton;

    public LinearLayout popupBackground;
    public LinearLayout singleButtonLayout;
    public TextView messageText;
    public ImageView messageImage;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mCustomDialogView = this;

        // The field is set only when the checked extra is non-null; otherwise message stays null
        // and initViews hides the text view.
        if (getIntent().getStringExtra(SHPlugin.decode("")) != null) {
            message = getIntent().getStringExtra(AppData.decode(""));
        }

        // When this leaves positiveLabel null, initViews falls back to the common_confirm string.
        if (getIntent().getStringExtra(SHPlugin.decode("")) != null) {
            positiveLabel = getIntent().getStringExtra(AppData.decode(""));
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The layout is inflated through requestViewFont with the application context, while the
        // ProgressDialog below needs this Activity as its context.
        setContentView(UiUtil.requestViewFont(CustomDialogView.this.getApplicationContext(), R.layout.dialog_alert));

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        progressDialog = new ProgressDialog(CustomDialogView.this);
        progressDialog.setTitle(SHPlugin.decode(""));
        progressDialog.setMessage(AppData.decode(""));

        // Must run after setContentView so findViewById can find the layout's views.
        initViews();
    }


    /**
     * Initialize the view and reflect the values of the corresponding data structure
     */
    private void initViews() {
        popupBackground = (LinearLayout) findViewById(R.id.ll_popbg);
        // The single-button row is always hidden; this screen uses the three-button row.
        singleButtonLayout = (LinearLayout) findViewById(R.id.dialog_btns_one);
        singleButtonLayout.setVisibility(View.GONE);

        messageText = (TextView) findViewById(R.id.dialog_text_message);
        messageImage = (ImageView) findViewById(R.id.dialog_image_message);

        positiveButton = (Button) findViewById(R.id.dialog_btn_positive);
        positiveButton.setOnClickListener(new CustomDialogViewPositiveListener(this));
        // Empty or null labels fall back to common_confirm.
        if (positiveLabel != null && positiveLabel.length() > 0) {
            positiveButton.setText(positiveLabel);
        } else {
            positiveButton.setText(R.string.common_confirm);
        }

        neutralButton = (Button) findViewById(R.id.dialog_btn_neutral);
        neutralButton.setOnClickListener(new CustomDialogClickListener(this));
        if (neutralLabel != null && neutralLabel.length() > 0) {
            neutralButton.setText(neutralLabel);
        }
        // Visibility depends on the listener, not the label: with neutralListener null the button
        // is hidden even if a label was set.
        if (neutralListener == null) {
            neutralButton.setVisibility(View.GONE);
        }

        negativeButton = (Button) findViewById(R.id.dialog_btn_negetive);
        negativeButton.setOnClickListener(new CustomDialogViewClickListener(this));
        if (negativeLabel != null && negativeLabel.length() > 0) {
            negativeButton.setText(negativeLabel);
        } else {
            negativeButton.setText(R.string.common_cancel);
        }

        // The negative button also gets a default label, but it stays hidden while
        // negativeListener is null.
        if (negativeListener == null) {
            negativeButton.setVisibility(View.GONE);
        }

        if (message != null) {
            messageText.setText(Html.fromHtml(message));
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }

        // Same enlarge-only sizing as CustomDialog: a bitmap narrower than the screen width minus
        // 3.5 paddings is scaled up with its aspect ratio kept, and a wider one is left as it is.
        if (image != null) {
            final WindowManager wm = (WindowManager) context.getSystemService(AppData.decode(""));
            final Display display = wm.getDefaultDisplay();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            float unscaledImageW = image.getWidth();
            float unscaledImageH = image.getHeight();
            // horizontal padding, in units of dialog_padding_020dp
            double scaleFactor = 3.5;
            double desiredImageW = displayMetrics.widthPixels
                    - (scaleFactor * (context.getResources().getDimension(R.dimen.dialog_padding_020dp)));

            if (desiredImageW < unscaledImageW) {
                // size unchanged
            } else {
                float scale = (float) desiredImageW / unscaledImageW;
                image = Bitmap.createScaledBitmap(image, (int) (unscaledImageW * scale), (int) (unscaledImageH * scale), true);
            }
            messageImage.setImageBitmap(image);
            messageImage.setVisibility(View.VISIBLE);
            messageImage.setContentDescription(imageDescription);
        } else {
            messageImage.setVisibility(View.GONE);
        }
    }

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


    /**
     * Runs a fixed shutdown sequence: stop the engine SDK, stop the CodeSnippet service, release
     * V3MobilePlusCtl, send the task back, finish, and finally end the process.
     */
    public void onExit() {
        Loggers.e("", SHPlugin.decode(""));

        CodeSnippet.stopEngineSDK((ShApplication) getApplicationContext(), unloadHandler);
        Intent intent = new Intent(getApplicationContext(), CodeSnippet.class);
        intent.setPackage(AppData.decode(""));
        stopService(intent);

        // Exceptions from the V3MobilePlusCtl call are printed and ignored so the rest of the
        // shutdown still runs.
        try {
            V3MobilePlusCtl.getInstance(context.getApplicationContext()).RmCtlV3MobilePlus(
                    2,
                    SHPlugin.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // moveTaskToBack(true) moves the whole task behind other apps; killProcess then ends the
        // app process, so nothing after it runs and unsaved state is lost.
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * The empty body keeps the back key from finishing the Activity; only the buttons or onExit
     * leave this screen.
     */
    @Override
    public void onBackPressed() {
        // back key is ignored
    }

    /**
     * A non-static inner Handler created with the Activity; it binds to the Looper of the thread
     * that constructs the Activity.
     */
    public class UnloadMsgHandler extends Handler {

        public Activity activity;

        public UnloadMsgHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Logs the incoming what code after a decoded prefix and takes no other action for any
            // value.
            Loggers.e("", Manifest.decode("") + msg.what);
        }
    }

}
