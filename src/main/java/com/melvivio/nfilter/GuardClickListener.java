package com.melvivio.nfilter;

import android.view.View;

public class GuardClickListener implements View.OnClickListener {

    public final ClassicController owner;

    public GuardClickListener(ClassicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.guard.getGuardState() != 2 && owner.guard.getGuardState() != 1) {
            ClassicController.transition(owner, 854218771530054135L);
        }
    }
}
