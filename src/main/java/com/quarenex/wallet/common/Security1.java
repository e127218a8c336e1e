/*
 * Concrete SuperSecurity with no members of its own; it only forwards the activity.
 */
package com.quarenex.wallet.common;

public class Security1 extends SuperSecurity {
    public Security1(BaseActivity context) {
        super(context);
    }
}
