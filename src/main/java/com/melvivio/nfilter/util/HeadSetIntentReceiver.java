/*
 * Keeps one shared receiver that, once registered on the context passed to the first getInstance
 * call, listens for a single broadcast action and records whether something is plugged in, based
 * on the intent's integer extra. getInstance must come before register. unregister detaches the
 * receiver and clears the shared instance, so the next getInstance builds a fresh receiver bound
 * to its new context. The keepAlive flag is only stored and returned.
 */
package com.melvivio.nfilter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvivio.nfilter.AppRestarter;
import com.melvivio.nfilter.CryptoEngine;

public class HeadSetIntentReceiver extends BroadcastReceiver
{	
	private Context context = null;
	private boolean plugged = false;
	/**
	 * Single shared instance, set by getInstance and cleared by unregister.
	 */
	private static HeadSetIntentReceiver instance;
	
	private boolean keepAlive = false;
	
	/*
	 * 헤드셋 감지 기능 초기화 해제
	 * */
	public void unregister()
	{
		// Context.unregisterReceiver throws when the receiver is not registered, so failures are
		// swallowed and the state below is still reset.
		try
		{
			if(context!=null)
				this.context.unregisterReceiver(this);
		}
		catch(Exception e)
		{
		}
		
		plugged = false;
		
		// Clearing the instance lets the next getInstance create a receiver bound to whatever
		// context it is given.
		instance = null;
		this.context = null;
	}
	
	/*
	 * 헤드셋 연결 여부 확인
	 * */
	public boolean isPlugged()
	{
		return plugged;
	}
	
	/*
	 * 헤드셋 연결 상태가 변화하였을 때 
	 * 연결 상태를 업데이트 한다.
	 * */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		 
	    // Intents with any other action leave the flag untouched.
	    if (action.equals(CryptoEngine.xorDecode("")))
	    {
	    	// A missing extra yields -1, which falls to the default branch and keeps the previous
	    	// value.
	    	int intent_state = intent.getIntExtra(AppRestarter.xorDecode(""), -1);
	        switch (intent_state) 
	        {
	    		case 0:
	    			plugged = false;
	 	            break;

	            case 1:
	            	plugged = true;
	                break;

	            default:
	                break;
	        }
	    }
	}
	
	/*
	 * 헤드셋 감지 기능 초기화
	 * */
	public void register()
	{
		IntentFilter receiverFilter = new IntentFilter(CryptoEngine.xorDecode(""));
		// Needs a non-null context; after unregister this object's context is cleared, so get a
		// new instance from getInstance before registering again.
		this.context.registerReceiver(this, receiverFilter);
	}

	private HeadSetIntentReceiver()
	{
	}
	
	private HeadSetIntentReceiver(Context context)
	{
		super();
		this.context = context;
	}
	
	public static synchronized HeadSetIntentReceiver getInstance(Context context)
	{
		// Later calls ignore their context argument and return the existing instance until
		// unregister clears it.
		if(instance==null)
			instance = new HeadSetIntentReceiver(context);
		return instance;
	}
	
	public void setKeepAlive(boolean v)
	{
		keepAlive = v;
	}
	
	public boolean getKeepAlive()
	{
		return keepAlive;
	}
}
