/*
 * Shows a push message as a dialog-style activity that can appear over the lock screen. onCreate
 * wakes the screen with a short-lived wake lock and sets window flags that keep it on and show it
 * above the keyguard. It then reads the push key and from-push flag from the intent and starts
 * PushImageLoadTask for the stored message. The static accessors expose the dialog, handler,
 * listeners, key and flag to the handler, listener and task objects constructed with this
 * activity.
 */
package com.quarenex.wallet.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import com.priretec.PushPopupCancelListener;
import com.priretec.PushPopupHandler;
import com.priretec.PushImageLoadTask;
import com.priretec.PushPopupOkListener;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.dialog.CustomDialog;

public class PushPopupActivity extends Activity
{
    private CustomDialog dialog;
    private String pushKey;
    private boolean fromPush;

    private PowerManager.WakeLock wakeLock;
    private Handler handler = new PushPopupHandler(this);

    private DialogInterface.OnClickListener confirmListener = new PushPopupOkListener(this);
    private DialogInterface.OnClickListener cancelListener  = new PushPopupCancelListener(this);

    public static DialogInterface.OnClickListener getConfirmListener(PushPopupActivity activity)
    {
        return activity.confirmListener;
    }

    public static DialogInterface.OnClickListener getCancelListener(PushPopupActivity activity)
    {
        return activity.cancelListener;
    }

    public static Handler getHandler(PushPopupActivity activity)
    {
        return activity.handler;
    }

    public static CustomDialog getDialog(PushPopupActivity activity)
    {
        return activity.dialog;
    }

    public static CustomDialog setDialog(PushPopupActivity activity, CustomDialog dialog)
    {
        // Returns the dialog just stored, so the caller can use the result directly.
        activity.dialog = dialog;
        return activity.dialog;
    }

    public static String getPushKey(PushPopupActivity activity)
    {
        return activity.pushKey;
    }

    public static boolean isFromPush(PushPopupActivity activity)
    {
        return activity.fromPush;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The wake lock wakes the screen only while the window flags are applied. ON_AFTER_RELEASE
        // keeps the screen on briefly after release, and FLAG_KEEP_SCREEN_ON keeps it on afterward
        // while this window is shown.
        acquire(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        release();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        pushKey = getIntent().getStringExtra(WebBridge.decode(""));
        fromPush = getIntent().getBooleanExtra(PushData.xorDecode(""), false);

        PushData pushData = PushDBManager.getInstance(this).getPushData(pushKey);
        new PushImageLoadTask(this, this, pushData).execute();
    }

    public void acquire(Context context)
    {
        // Releases any lock still held before creating a new one, so repeated calls do not stack
        // locks.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(WebBridge.decode(""));

        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | android.os.PowerManager.ACQUIRE_CAUSES_WAKEUP | android.os.PowerManager.ON_AFTER_RELEASE, PushData.xorDecode(""));
        wakeLock.acquire();
    }

    public void release()
    {
        if (wakeLock != null) wakeLock.release();
        // Nulling the field makes a second release a no-op.
        wakeLock = null;
    }
}
