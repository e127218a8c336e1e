/*
 * Click listener for a toggle image button on a CharKeypadView. It first dismisses the owner's
 * popups. For one keypad variant it switches between modes: it swaps the button drawable, sends
 * the new mode code to the owner, and sets a content description chosen by system language. For
 * any other variant it only sends the first mode code when the keypad is not already in that mode,
 * and leaves the button image alone.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.ImageButton;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;

public class ToggleImageClickListener implements View.OnClickListener {
    public final CharKeypadView owner;

    public ToggleImageClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CharKeypadView.accessDismissPopups(owner);

        // Only this variant's branch casts v to ImageButton, so for this variant the listener must
        // be attached to one.
        if (CharKeypadView.accessVariant(this.owner) == 4634733121445232331L) {
            // From the first mode the button gets a new drawable and the owner receives a
            // different code. The owner's state is read again on each click, not cached here.
            if (CharKeypadView.accessCurrentMode(this.owner) == -7938207085153043026L) {
                ImageButton button = (ImageButton) v;
                String itemTmp = CryptoEngine.xorDecode("");
                // getResourceId resolves the decoded drawable name within
                // KeypadResources.drawableType.
                int drawableId = this.owner.getResourceId(itemTmp, KeypadResources.drawableType);
                button.setImageResource(drawableId);
                CharKeypadView.accessHandleEvent(this.owner, -8357371130264045198L);
                String lang = NFilterUtils.getInstance().getSystemLanguage(this.owner.context);
                String targetLang = NFilterTO.xorString("");
                // A system language equal to the decoded code picks one decoded description; any
                // other language gets the alternative.
                if (lang.equals(targetLang)) {
                    String contentTxt = CryptoEngine.xorDecode("");
                    button.setContentDescription(contentTxt);
                } else {
                    String contentTxt = NFilterTO.xorString("");
                    button.setContentDescription(contentTxt);
                }
            } else if (CharKeypadView.accessCurrentMode(this.owner) == -4249568308525616876L
                    || CharKeypadView.accessCurrentMode(this.owner) == -6247240307665525874L) {
                // Either of two other current modes sends the first mode's code back; any other
                // current mode leaves the button unchanged.
                ImageButton button = (ImageButton) v;
                String itemTmp = CryptoEngine.xorDecode("");
                int drawableId = this.owner.getResourceId(itemTmp, KeypadResources.drawableType);
                button.setImageResource(drawableId);
                CharKeypadView.accessHandleEvent(this.owner, -7938207085153043026L);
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
        } else if (CharKeypadView.accessCurrentMode(this.owner) != -7938207085153043026L) {
            // Sent only when the mode differs, so repeated clicks while already in the first mode
            // send nothing.
            CharKeypadView.accessHandleEvent(this.owner, -7938207085153043026L);
        }
    }
}
