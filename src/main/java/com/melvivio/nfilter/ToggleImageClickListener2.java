package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

public class ToggleImageClickListener2 implements View.OnClickListener {
    public final SecureKeypadView2 stateHolder;

    public ToggleImageClickListener2(SecureKeypadView2 stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public void onClick(View v) {
        if (SecureKeypadView2.getLastState(this.stateHolder) == 4634733121445232331L) {
            if (SecureKeypadView2.getCurrentState(this.stateHolder) == -7938207085153043026L) {
                ((ImageButton) v).setImageResource(
                        stateHolder.resources.getIdentifier(CryptoEngine.xorDecode(""),
                                FlagStore.decode(""), stateHolder.packageName));
                SecureKeypadView2.dispatchState(this.stateHolder, -8357371130264045198L);
            } else if (SecureKeypadView2.getCurrentState(this.stateHolder) == -4249568308525616876L
                    || SecureKeypadView2.getCurrentState(this.stateHolder) == -6247240307665525874L) {
                ((ImageButton) v).setImageResource(
                        stateHolder.resources.getIdentifier(CryptoEngine.xorDecode(""),
                                FlagStore.decode(""), stateHolder.packageName));
                SecureKeypadView2.dispatchState(this.stateHolder, -7938207085153043026L);
            }
        } else if (SecureKeypadView2.getCurrentState(this.stateHolder) != -7938207085153043026L) {
            SecureKeypadView2.dispatchState(this.stateHolder, -7938207085153043026L);
        }
    }
}
