/*
 * Builds a layout with an image view stacked over a button, each sized to fill the parent. Every
 * constructor stores the context first because initViews uses it to create both children.
 */
package com.melvivio.nfilter.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class NFilterKeyButton extends RelativeLayout
{
	private Context context = null;
	
	private void initViews()
	{
		
		LayoutParams lp = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		Button button = new Button (context);
		button.setLayoutParams(lp);
		
		ImageView iv = new ImageView (context);
		iv.setLayoutParams(lp);
		
		this.addView(button);
		// Added after the button, the image view is drawn on top of it.
		this.addView(iv);
	}
	
	public NFilterKeyButton(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}
	
	public NFilterKeyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public NFilterKeyButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}
}
