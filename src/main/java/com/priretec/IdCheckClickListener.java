/*
 * Click handler for the member-ID check in JoinMemberActivity. It either shows a message for an
 * empty ID or asks the server about the entered ID.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.network.data.ALHFM147;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;

public class IdCheckClickListener implements View.OnClickListener {
    public final JoinMemberActivity activity;

    public IdCheckClickListener(JoinMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an empty string is caught here; an ID of spaces is still sent to the server check.
        if (activity.memberIdField.getText().toString().isEmpty()) {
            activity.showMessage(AuthDeviceHelper.decodeString(""), PushMessage.decode(""));
        } else {
            // The text is read again here and handed to the ALHFM147 request with the activity.
            ALHFM147.checkMemberId(activity, activity.memberIdField.getText().toString());
        }
    }
}
