package com.melvivio.nfilter;

import android.view.View;

public class CheckClickListener implements View.OnClickListener {
    public final ClassicController owner;

    public CheckClickListener(ClassicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ClassicController.resetState(owner);
        if(ClassicController.getCurrentState(owner) == -7938207085153043026L)
            ClassicController.transition(owner, -8357371130264045198L);
        else {
            if (owner.guard.getGuardState() != 2 && ClassicController.getCurrentState(owner) != -4249568308525616876L) {
                ClassicController.transition(owner, -8357371130264045198L);
            }
        }
    }
}
