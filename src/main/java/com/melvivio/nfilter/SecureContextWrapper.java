/*
 * Context wrapper that routes system service lookups through SecurityHelper on API 21 and later.
 * It can also hand out its application context wrapped the same way. The flags are fixed at
 * construction; wrapAppContext controls getApplicationContext and secureServices is passed to
 * SecurityHelper.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.melvivio.nfilter.util.SecurityHelper;

public class SecureContextWrapper extends ContextWrapper {
    private final boolean secureServices;
    private final boolean wrapAppContext;

    public Context getApplicationContext() {
        Context appCtx = super.getApplicationContext();
        // The wrapped application context keeps wrapAppContext true but gets secureServices false;
        // each call builds a new wrapper.
        return this.wrapAppContext ? new SecureContextWrapper(appCtx, true) : appCtx;
    }

    public SecureContextWrapper(Context base) {
        this(base, false);
    }

    public SecureContextWrapper(Context base, boolean wrapAppContext) {
        this(base, wrapAppContext, false);
    }

    public SecureContextWrapper(Context base, boolean wrapAppContext, boolean secureServices) {
        super(base);
        this.wrapAppContext = wrapAppContext;
        this.secureServices = secureServices;
    }

    public Object getSystemService(String name) {
        // Below API 21 services come straight from the base context without wrapping.
        if (Build.VERSION.SDK_INT >= 21) {
            return SecurityHelper.getWrappedSystemService(super.getSystemService(name), name, this.secureServices);
        }
        return super.getSystemService(name);
    }
}
