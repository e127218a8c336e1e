/*
 * Runnable that reads the screen position of the owner's current view and passes its vertical
 * coordinate, with the configured item size, to the owner's text display.
 */
package com.melvivio.nfilter;

public class CharLocationTask implements Runnable{

	public final NFilterChar owner;

	public CharLocationTask(NFilterChar owner){
		this.owner = owner;
	}

	@Override
	public void run() {

		int [] mPosition = new int[2];
		NFilterChar.getCurrentView(owner).getLocationOnScreen(mPosition);
		NFilterChar.getUiHolder(owner).showText(StringDecoder.decode(""), NFilterChar.getSettingsHelper(owner).getItemSize(), mPosition[1]);

	}
}
