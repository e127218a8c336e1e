/*
 * Click handler that switches the PIN controller between state codes. When the last state is
 * 4634733121445232331L, it toggles from -7938207085153043026L to -8357371130264045198L. From
 * -4249568308525616876L or -6247240307665525874L it goes back to -7938207085153043026L. In both of
 * these cases it also swaps the clicked button's image resource. For any other last state, it
 * requests -7938207085153043026L unless that is already current.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

public class PinSymbolsToggleClickListener implements View.OnClickListener {
    public final PinController stateHolder;

    public PinSymbolsToggleClickListener(PinController stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public void onClick(View v) {
        // In this branch any other current state leaves both the image and the state unchanged.
        if (PinController.getLastState(this.stateHolder) == 4634733121445232331L) {
            if (PinController.getCurrentState(this.stateHolder) == -7938207085153043026L) {
                ((ImageButton) v).setImageResource(
                        stateHolder.resources.getIdentifier(CryptoEngine.xorDecode(""),
                                FlagStore.decode(""), stateHolder.packageName));
                PinController.requestState(this.stateHolder, -8357371130264045198L);
            } else if (PinController.getCurrentState(this.stateHolder) == -4249568308525616876L
                    || PinController.getCurrentState(this.stateHolder) == -6247240307665525874L) {
                ((ImageButton) v).setImageResource(
                        stateHolder.resources.getIdentifier(CryptoEngine.xorDecode(""),
                                FlagStore.decode(""), stateHolder.packageName));
                PinController.requestState(this.stateHolder, -7938207085153043026L);
            }
        } else if (PinController.getCurrentState(this.stateHolder) != -7938207085153043026L) {
            PinController.requestState(this.stateHolder, -7938207085153043026L);
        }
    }
}
