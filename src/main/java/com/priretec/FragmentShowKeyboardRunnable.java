/*
 * Runnable that toggles the soft keyboard for a BaseFragment's activity, through the
 * InputMethodManager system service.
 */
package com.priretec;

import android.view.inputmethod.InputMethodManager;

import com.quarenex.wallet.common.BaseFragment;
import com.quarenex.wallet.common.util.AppData;

/**
 * BaseFragment 키보드 토글 Runnable
 */
public class FragmentShowKeyboardRunnable implements Runnable {

    private final BaseFragment fragment;

    public FragmentShowKeyboardRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // getActivity() is dereferenced directly, so this must run while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(AppData.decodeString(""));
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        // HIDE_NOT_ALWAYS skips hiding a keyboard the user opened explicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
