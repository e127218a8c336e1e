/*
 * A click listener whose onClick does nothing. It only keeps the PIN controller passed to its
 * constructor.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public class EmptyClickListener implements View.OnClickListener 
{
    public final PinController owner;
	
    public EmptyClickListener(PinController owner) 
	{
        this.owner = owner;
    }
  
	@Override
	public void onClick(View v) 
	{
    }
}
