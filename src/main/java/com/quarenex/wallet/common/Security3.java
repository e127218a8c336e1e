/*
 * Concrete SuperSecurity with no members of its own; it only forwards the activity.
 */
package com.quarenex.wallet.common;

public class Security3 extends SuperSecurity {

    public Security3( BaseActivity context ){
        super( context );
    }
}
