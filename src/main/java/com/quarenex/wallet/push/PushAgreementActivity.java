/*
 * Shows a web page where the user agrees or declines to receive push messages, and syncs that
 * choice with the server. When the page finishes loading it fetches the stored agreement. When the
 * page sends the matching command it reads one parameter from it and registers the choice together
 * with the preference value from PushPreference. Both requests report back to the same callback
 * object.
 */
package com.quarenex.wallet.push;

import android.content.DialogInterface;
import android.os.Bundle;

import com.priretec.PushAgreementCallback;
import com.priretec.PushAgreementDialogListener;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.util.Map;

public class PushAgreementActivity extends WebViewActivity implements PushConstant {

    /**
     * Built with this activity so that dialog button clicks can act on this screen.
     */
    public DialogInterface.OnClickListener dialogClickListener = new PushAgreementDialogListener(this);
    /**
     * Shared by the register request and the retrieve request, so both results are handled in one
     * place.
     */
    public PushRestAPIController.Callback agreeCallback = new PushAgreementCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTransitionMode(9);
        setTitleBarVisibility(true);
        setTitleText(SHPlugin.xorDecode(""));
    }

    @Override
    public String needToLoadUrl() {
        return SuperSecurity.decode("");
    }

    @Override
    public void handleCommand(String fullCommand, Map<String, String> paramMap) {
        // The parent runs first, so commands it already handles keep working; this method then
        // adds the agreement command on top.
        super.handleCommand(fullCommand, paramMap);

        String agreeCommand = SHPlugin.xorDecode("");
        // The decoded command is the receiver of equals, so a null fullCommand gives false and
        // raises no exception.
        if (agreeCommand.equals(fullCommand)) {
            String cagYn = paramMap.get(SuperSecurity.decode(""));
            String alm_F = PushPreference.getALM_F();
            new PushRestAPIController(this).registerPushAgree(cagYn, alm_F, agreeCallback);
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);

        // This runs again on each finished page load, so each load asks the server for the current
        // agreement state.
        new PushRestAPIController(this).retrievePushAgree(agreeCallback);
    }

}
