package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;

public class ToggleImageClickListener implements View.OnClickListener {
    public final ClassicController owner;

    public ToggleImageClickListener(ClassicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClassicController.resetPending(owner);

        if (ClassicController.getMode(this.owner) == 4634733121445232331L) {
            if (ClassicController.getState(this.owner) == -7938207085153043026L) {
                ImageButton button = (ImageButton) v;
                String itemTmp = CryptoEngine.xorDecode("");
                int drawableId = this.owner.getResourceId(itemTmp, KeypadResources.drawableType);
                button.setImageResource(drawableId);
                ClassicController.setMode(this.owner, -8357371130264045198L);
                String lang = NFilterUtils.getInstance().getSystemLanguage(this.owner.context);
                String targetLang = NFilterTO.xorString("");
                if (lang.equals(targetLang)) {
                    String contentTxt = CryptoEngine.xorDecode("");
                    button.setContentDescription(contentTxt);
                } else {
                    String contentTxt = NFilterTO.xorString("");
                    button.setContentDescription(contentTxt);
                }
            } else if (ClassicController.getState(this.owner) == -4249568308525616876L
                    || ClassicController.getState(this.owner) == -6247240307665525874L) {
                ImageButton button = (ImageButton) v;
                String itemTmp = CryptoEngine.xorDecode("");
                int drawableId = this.owner.getResourceId(itemTmp, KeypadResources.drawableType);
                button.setImageResource(drawableId);
                ClassicController.setMode(this.owner, -7938207085153043026L);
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
        } else if (ClassicController.getState(this.owner) != -7938207085153043026L) {
            ClassicController.setMode(this.owner, -7938207085153043026L);
        }
    }
}
