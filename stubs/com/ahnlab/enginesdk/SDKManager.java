// Stand-in for the security engine SDK's manager (not served by any registry). It cannot verify the
// engine's key, so initialize refuses every key (InvalidDataException) and getInstance stays null: no
// engine is ever made, so the engine members below are only what the app compiles against.
package com.ahnlab.enginesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

public class SDKManager {

    private final RootChecker rootChecker = new RootChecker();
    private final Updater updater = new Updater();

    public static void initialize(Context context, String key, OptionElement option) throws SDKVerify.InvalidDataException {
        throw new SDKVerify.InvalidDataException();
    }

    public static SDKManager getInstance() {
        return null;
    }

    public static int restoreAll(Context context) {
        return 0;
    }

    public Object getEngine(int id) {
        if (id == 2) {
            return rootChecker;
        }
        if (id == 3) {
            return updater;
        }
        return null;
    }

    public Map<String, String> getVersionAll() {
        return Collections.emptyMap();
    }

    public int unloadAll(final TaskObserver observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.done(0);
            }
        });
        return 1;
    }
}
