/*
 * Adds no behaviour to JoinCancelListener; it only passes the activity to that constructor.
 */
package com.priretec;

import com.quarenex.wallet.auth.JoinMemberActivity;

public class JoinResultDialogListener extends JoinCancelListener {

    public JoinResultDialogListener(JoinMemberActivity activity) {
        super(activity);
    }
}
