package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable3 implements Runnable  {
    public final PadTouchPostListener owner;
    public final View view;
    public HideKeyboardRunnable3(PadTouchPostListener o, View v){
        owner = o;
        view = v;
    }

    @Override
    public void run(){
        InputMethodManager imm = (InputMethodManager)(SecureInputLayout.getActivity(owner.owner).getSystemService(FlagStore.decodeString("")));
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
