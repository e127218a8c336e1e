/*
 * Concrete SuperSecurity with no members of its own; it only forwards the activity.
 */
package com.quarenex.wallet.common;

public class Security2 extends SuperSecurity {

    public Security2(BaseActivity context){
        super(context);
    }
}
