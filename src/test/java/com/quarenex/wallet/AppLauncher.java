/*
 * The push server runs on the receiver URL's port, with its broker on a fixed port. The launcher
 * activity comes from the manifest, and each started intent is then popped from the application's
 * record and launched in turn, up to a fixed count. The last activity that could be built becomes
 * the top screen whose texts, dialog and picture are output. Exceptions raised inside app code are
 * reduced by printStop to their first app frame and printed, so the run continues; an exception
 * with no app frame fails the run.
 */
package com.quarenex.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pushserver.PushServer;

/**
 * Starts the app as Android would, with Robolectric as the host: the push server stand-in and its broker
 * on loopback, then the manifest's MAIN/LAUNCHER activity through create/start/resume, the main looper idled
 * with time, and every activity the app starts launched the same way. Prints the activities started, the texts
 * of the top screen and of any dialog shown, and draws the top screen into target/start.png.
 * Not a test: the default test run leaves it out; `mvn -q -Pstart test` runs it (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * A fixed loopback port for the broker, given to PushServer together with the receiver port.
     */
    private static final int BROKER_PORT = 18830;
    /**
     * A cap on the chain of launches, so an app that keeps starting activities cannot loop
     * forever.
     */
    private static final int MAX_ACTIVITIES = 8;
    /**
     * 20 rounds of 500 ms give each activity 10 seconds of simulated main-looper time.
     */
    private static final int IDLE_ROUNDS = 20;
    /**
     * Class-name prefixes that mark a stack frame as app code rather than framework or library
     * code.
     */
    private static final String[] APP_PACKAGES = {"com.quarenex.", "com.melvivio.", "com.priretec.", "m.client."};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // Only the URL's port is used. A missing meta-data value becomes the string "null" through
        // String.valueOf, and Uri.getPort returns -1 for a URL without an explicit port.
        PushServer server = new PushServer(Uri.parse(String.valueOf(meta.get("push.receiver_url"))).getPort(),
                BROKER_PORT);
        server.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            if (found.isEmpty()) {
                throw new AssertionError("the manifest declares no MAIN/LAUNCHER activity");
            }
            // The first resolved activity is taken if the manifest declares more than one
            // launcher.
            launch.setClassName(app, found.get(0).activityInfo.name);

            Activity top = null;
            Intent next = launch;
            // The loop ends when no further start was recorded or the cap is reached.
            for (int n = 0; next != null && n < MAX_ACTIVITIES; n++) {
                Activity started = launch(next);
                // launch returns null only for an intent without a component, so the previous top
                // screen is kept.
                if (started != null) {
                    top = started;
                }
                // getNextStartedActivity removes the oldest recorded start, so each started intent
                // is launched once and in order.
                next = shadowOf(app).getNextStartedActivity();
            }
            if (top == null) {
                throw new AssertionError("no activity could be started");
            }
            System.out.println("top screen: " + top.getClass().getName()
                    + (top.isFinishing() ? " (finishing)" : ""));
            printTexts("  ", top.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so only one still showing is printed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog shown:");
                printTexts("  ", dialog.getWindow().getDecorView());
            }
            screenshot(top.getWindow().getDecorView(), new File("target/start.png"));
        } finally {
            // The server is stopped even when an AssertionError ends the run, which frees its
            // ports.
            server.stop();
        }
    }

    /** Builds and resumes the activity the intent names; a stop inside the app is printed, not thrown. */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Implicit intents are not resolved here; they are printed and skipped.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            System.out.println("intent not launched (no component): " + intent);
            return null;
        }
        System.out.println("activity started: " + name);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            // If a lifecycle step throws, the later steps do not run, but the controller still
            // holds the instance it built, which is returned below.
            controller.create().start().postCreate(null).resume().postResume().visible();
        } catch (RuntimeException | LinkageError e) {
            printStop(e);
        }
        // Each round catches on its own, so a failing posted task does not stop the remaining
        // rounds of looper time.
        for (int i = 0; i < IDLE_ROUNDS; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            } catch (RuntimeException | LinkageError e) {
                printStop(e);
            }
        }
        return controller.get();
    }

    /** Names the first frame of the app's own code where the start stopped. */
    private static void printStop(Throwable e) {
        Throwable root = e;
        // The identity check stops at a cause that refers to itself.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StackTraceElement where = firstAppFrame(root);
        if (where == null) {
            where = firstAppFrame(e);
        }
        if (where == null) {
            throw new AssertionError("the start failed outside the app's code", e);
        }
        System.out.println("stopped at " + where.getClassName() + "." + where.getMethodName()
                + " (" + where.getFileName() + ":" + where.getLineNumber() + "): " + root);
    }

    private static StackTraceElement firstAppFrame(Throwable t) {
        for (StackTraceElement frame : t.getStackTrace()) {
            // AppLauncher itself matches an app prefix, so its own frames are excluded from the
            // search.
            if (isAppCode(frame.getClassName()) && !frame.getClassName().equals(AppLauncher.class.getName())) {
                return frame;
            }
        }
        return null;
    }

    private static boolean isAppCode(String className) {
        for (String prefix : APP_PACKAGES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void printTexts(String indent, View view) {
        // Views that are GONE or INVISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are empty after trimming are not printed.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(indent, group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View decor, File file) throws Exception {
        // The picture is always 1080 by 1920, whatever display size is configured.
        int width = 1080;
        int height = 1920;
        // An exact measure and layout at that size are needed before drawing, because the decor
        // view may never have been laid out at it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // Creates the target folder if it is missing, so the output stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
