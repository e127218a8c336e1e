/*
 * Builds short-lived, toast-style dialogs that close themselves after a delay. Each constructor
 * that takes a message inflates a toast layout through UiUtil.requestViewFont and widens the
 * window to full screen width over a transparent background. It fills the title and message from
 * HTML, hiding whichever is null, calls show() at once, and posts a delayed task on a new Handler
 * that receives this dialog and, where given, the OnCustomToastListener. The delay is
 * longDurationMs (2500 ms) for the message-only forms, shortDurationMs (2000 ms) for the
 * title-and-message form, and msDuration for the five-argument form.
 */
package com.quarenex.wallet.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priretec.DismissDialogTask;
import com.priretec.DismissToastTask;
import com.priretec.ToastDismissRunnable;
import com.priretec.ToastDismissTask;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.UiUtil;

public class CustomAlertToastDialog extends ShinhanBaseDialog {

    /**
     * Delay in milliseconds used by the title-and-message constructor that takes no explicit
     * duration.
     */
    public final int shortDurationMs = 2000;
    /**
     * Delay in milliseconds used by both message-only constructors.
     */
    public final int longDurationMs = 2500;

    /**
     * Set only by the message-plus-listener and the four-argument title constructors; every other
     * constructor leaves it null.
     */
    private Context ownerContext2;


    /** Creator with Themese */
    public CustomAlertToastDialog(Context context, int theme) {
        // This constructor, the context-only one and the cancel-listener one only pass through to
        // ShinhanBaseDialog: no layout, no show() and no timed dismissal.
        super(context, theme);
    }

    public CustomAlertToastDialog(Context context) {
        super(context);
    }


    /**
     * Creates a toast dialog with the given string as message
     * the display time is the default 2.5s
     */
    public CustomAlertToastDialog(Context context, String message) {
        super(context);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(UiUtil.requestViewFont(context, R.layout.custom_ci_toast));

        // The attributes are edited in place and written back with setAttributes so the window
        // picks up the full-width setting.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        TextView tv_message = (TextView) findViewById(R.id.tv_custom_toast_message);


        // Text is parsed as HTML, so tags format it and literal angle brackets or ampersands must
        // be escaped; null hides the view instead of leaving an empty line.
        if (null != message) {
            tv_message.setText(Html.fromHtml(message));
        } else {
            tv_message.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(true);
        // The dialog is not cancelable, so the back key does not close it; the posted task is what
        // ends the toast.
        setCancelable(false);
        // show() runs inside the constructor, so the toast appears as soon as the object is built
        // and the delay below counts from this moment.
        show();

        // new Handler() binds to the Looper of the constructing thread, so this constructor must
        // run on a thread that has one; after 2500 ms DismissDialogTask receives this dialog.
        new Handler().postDelayed(new DismissDialogTask(this), longDurationMs);
    }

    /**
     * Creates a toast dialog with the given string as message, callback on dismiss
     * the display time is the default 2.5s
     */
    public CustomAlertToastDialog(Context context, String message, final OnCustomToastListener customToastListener) {
        super(context);
        ownerContext2 = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(UiUtil.requestViewFont(context, R.layout.custom_ci_toast));

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        TextView tv_message = (TextView) findViewById(R.id.tv_custom_toast_message);

        if (null != message) {
            tv_message.setText(Html.fromHtml(message));
        } else {
            tv_message.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(false);
        show();

        // Same flow as the message-only constructor, but the delayed task is also handed the
        // caller's listener.
        new Handler().postDelayed(new DismissToastTask(this, customToastListener), longDurationMs);
    }


    /**
     * Creates a toast dialog with given title string and a optional message
     * the display time is the default 2s
     */
    public CustomAlertToastDialog(Context context, String title, String message, final OnCustomToastListener customToastListener) {
        super(context);
        ownerContext2 = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The title forms use custom_toast, which holds a separate title view, instead of
        // custom_ci_toast.
        setContentView(UiUtil.requestViewFont(context, R.layout.custom_toast));

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        TextView tv_title = (TextView) findViewById(R.id.tv_custom_toast_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_custom_toast_message);

        if (null != title) {
            tv_title.setText(Html.fromHtml(title));
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (null != message) {
            tv_message.setText(Html.fromHtml(message));
        } else {
            tv_message.setVisibility(View.GONE);
        }


        setCanceledOnTouchOutside(true);
        setCancelable(false);
        show();

        // Uses the shorter 2000 ms delay, unlike the two message-only forms above.
        new Handler().postDelayed(new ToastDismissTask(this, customToastListener), shortDurationMs);
    }


    /**
     * Creates a toast dialog with a title and a message,
     * dismisses on a given duration, callback on dismiss
     */
    public CustomAlertToastDialog(Context context, String title, String message,
                                  final OnCustomToastListener customToastListener, int msDuration) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(UiUtil.requestViewFont(context, R.layout.custom_toast));

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        TextView tv_title = (TextView) findViewById(R.id.tv_custom_toast_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_custom_toast_message);

        if (null != title) {
            tv_title.setText(Html.fromHtml(title));
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (null != message) {
            tv_message.setText(Html.fromHtml(message));
        } else {
            tv_message.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(false);
        show();

        // The caller controls the delay; a value of 0 or less makes the Handler run the task as
        // soon as the message queue allows.
        new Handler().postDelayed(new ToastDismissRunnable(this, customToastListener), msDuration);
    }

    public CustomAlertToastDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Callback passed into the dismiss tasks; it declares one method, onDismissToast.
     */
    public interface OnCustomToastListener {
        public abstract void onDismissToast();
    }


}
