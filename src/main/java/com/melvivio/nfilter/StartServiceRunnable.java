/*
 * Runnable that starts a service unless the installer reports one already running. It builds an
 * Intent whose action is a decoded string and adds the int extra 2 under a decoded key. After
 * calling startService it shows a short toast with a decoded message.
 */
package com.melvivio.nfilter;

import android.content.Intent;
import android.widget.Toast;

public class StartServiceRunnable implements Runnable {

    public final NFilterInstaller owner;

    public StartServiceRunnable(NFilterInstaller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The early return skips both the start and the toast, so repeated runs do not start the
        // service again.
        if(owner.isServiceRunning()) {
            return;
        }

        Intent intent = new Intent(AppRestarter.xorDecode(""));
        intent.putExtra(KeypadConfig.decodeText(""), 2);
        NFilterInstaller.getContextOf(owner).startService(intent);
        Toast.makeText(NFilterInstaller.getContextOf(owner), AppRestarter.xorDecode(""), Toast.LENGTH_SHORT).show();
    }
}
