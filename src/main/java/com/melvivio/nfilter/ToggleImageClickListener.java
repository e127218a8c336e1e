package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;

public class ToggleImageClickListener implements View.OnClickListener {
    public final KeypadView2 owner;

    public ToggleImageClickListener(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        KeypadView2.accessDismissPopups(owner);

        if (KeypadView2.accessVariant(this.owner) == 4634733121445232331L) {
            if (KeypadView2.accessCurrentMode(this.owner) == -7938207085153043026L) {
                ImageButton button = (ImageButton) v;
                String itemTmp = CryptoEngine.xorDecode("");
                int drawableId = this.owner.getResourceId(itemTmp, KeypadResources.drawableType);
                button.setImageResource(drawableId);
                KeypadView2.accessHandleEvent(this.owner, -8357371130264045198L);
                String lang = NFilterUtils.getInstance().getSystemLanguage(this.owner.context);
                String targetLang = NFilterTO.xorString("");
                if (lang.equals(targetLang)) {
                    String contentTxt = CryptoEngine.xorDecode("");
                    button.setContentDescription(contentTxt);
                } else {
                    String contentTxt = NFilterTO.xorString("");
                    button.setContentDescription(contentTxt);
                }
            } else if (KeypadView2.accessCurrentMode(this.owner) == -4249568308525616876L
                    || KeypadView2.accessCurrentMode(this.owner) == -6247240307665525874L) {
                ImageButton button = (ImageButton) v;
                String itemTmp = CryptoEngine.xorDecode("");
                int drawableId = this.owner.getResourceId(itemTmp, KeypadResources.drawableType);
                button.setImageResource(drawableId);
                KeypadView2.accessHandleEvent(this.owner, -7938207085153043026L);
                String lang = NFilterUtils.getInstance().getSystemLanguage(this.owner.context);
                String targetLang = NFilterTO.xorString("");
                if (lang.equals(targetLang)) {
                    String contentTxt = CryptoEngine.xorDecode("");
                    button.setContentDescription(contentTxt);
                } else {
                    String contentTxt = NFilterTO.xorString("");
                    button.setContentDescription(contentTxt);
                }
            }
        } else if (KeypadView2.accessCurrentMode(this.owner) != -7938207085153043026L) {
            KeypadView2.accessHandleEvent(this.owner, -7938207085153043026L);
        }
    }
}
