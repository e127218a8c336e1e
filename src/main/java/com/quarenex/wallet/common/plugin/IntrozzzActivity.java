/*
 * Asks the companion security app, through the V3MobilePlusCtl singleton, to start, and finishes
 * with RESULT_OK or RESULT_CANCELED according to the return code. Static helpers send control
 * commands and query running or installed state without needing the activity. The activity
 * registers its result listener in onCreate, issues the start command on every resume, maps the
 * code to a PushEventType, and closes through onBackPressed. The listener is unregistered in
 * onDestroy.
 */
package com.quarenex.wallet.common.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ahnlab.v3mobileplus.interfaces.V3MobilePlusCtl;
import com.ahnlab.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.priretec.PushEventType;
import com.priretec.V3InstallListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.TextValidate;

public class IntrozzzActivity extends Activity
{
	public static final String TAG = SPref.decodeString("");
	//-----------------------------------------------------------------
	// 표준 인터페이스
	public static final String ZTH_Y = TextValidate.decodeString("");
	public static final String ZTH_YD = SPref.decodeString("");
	//-----------------------------------------------------------------
	// State 정보
	private PushEventType resultState = PushEventType.NONE;

	//-----------------------------------------------------------------
	// 회신 리스너
	private V3MobilePlusCtl v3Control = null;
	/**
	 * Built once per activity; the same object is registered in onCreate and removed in onDestroy,
	 * so the unregister call matches the register call.
	 */
	private final V3MobilePlusResultListener resultListener = new V3InstallListener(this);

	/**
	 * Sends command 2; exceptions are printed and not rethrown.
	 */
	public static void stopzzz(Context context )
	{
		Loggers.d(TextValidate.decodeString(""));

		try
		{
			V3MobilePlusCtl.getInstance(context.getApplicationContext()).RmCtlV3MobilePlus(2, SPref.decodeString(""));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	public static boolean isRunningV3(Context context )
	{
		boolean retValue = V3MobilePlusCtl.getInstance(context.getApplicationContext()).isV3MobileRunning(TextValidate.decodeString(""));
		return retValue;
	}

	/**
	 * Only a return of 101 counts as not installed; any other code, such as 102 or 0, yields true.
	 * The call sends command 1, the same command startV3MPlus and runzzz issue.
	 */
	public static boolean isInstalledV3(Context context )
	{
		int retValue = V3MobilePlusCtl.getInstance(context.getApplicationContext()).RmCtlV3MobilePlus(1, TextValidate.decodeString(""));

		boolean isInstalled = true;
		if( retValue == 101 )
		{
			isInstalled = false;
		}
		return isInstalled;
	}


	public static void startV3MPlus( Context context )
	{
		// The return code is discarded, so the caller cannot tell whether the command succeeded.
		V3MobilePlusCtl.getInstance(context.getApplicationContext())
				.RmCtlV3MobilePlus( 1, SPref.decodeString(""));
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( R.layout.introzzz );

		Loggers.d(TextValidate.decodeString(""),
				SPref.decodeString(""));

		//-------------------------------------------------------------------
        // 회신 메시지 리스너
        v3Control = V3MobilePlusCtl.getInstance(getApplicationContext());

		// Set once per creation, before the listener is registered.
		v3Control.setIntroType( 1 );

		v3Control.registerResultListener( resultListener );
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Runs on every resume, so returning from the market installer reissues the command.
		runzzz();
	}

	public void runzzz()
	{
		if ( v3Control != null ) {

			// 0 finishes with RESULT_OK; 101 or 102 opens the installer and finishes cancelled;
			// 103 or 104 finishes cancelled; any other code leaves the state unchanged and the
			// activity open.
			int retValue = v3Control.RmCtlV3MobilePlus( 1, TextValidate.decodeString("") );
			if( retValue == 0 )
			{
				setResultState( PushEventType.SUCCESS );
			}
			else
			{
				switch( retValue )
				{
					case 101 :
					case 102 :
						{
							launchMarketInstaller();
							setResultState(PushEventType.INSTALL_REQUIRED);
						}
						break;
					case 103 :
					case 104 :
						setResultState( PushEventType.UNSUPPORTED );
						break;
				}
			}
			Loggers.d(SPref.decodeString("") + retValue);
		}
	}

	/**
	 * Every path, including an exception from the installer lookup, calls
	 * startProductMarketInstaller and returns its result; runzzz ignores that result.
	 */
	private int launchMarketInstaller()
	{
		int retValue = -1;
		TextValidate.decodeString("");
		try
		{
			String installerPkgName = getPackageManager().getInstallerPackageName(getApplicationContext().getPackageName());
			if( (installerPkgName != null) && (installerPkgName.equals(SPref.decodeString("")) == true) )
			{
				retValue = v3Control.startProductMarketInstaller();
			}
			else
			{
				retValue = v3Control.startProductMarketInstaller();
			}
		}
		catch( Exception e )
		{
			retValue = v3Control.startProductMarketInstaller();
		}

		return retValue;
	}

	private void setResultState( PushEventType state )
	{
		// Must be stored before onBackPressed, which decides whether to finish by switching on
		// resultState.
		resultState = state;

		Loggers.d(TextValidate.decodeString(""));

		onBackPressed();
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed() is not called
		switch( resultState )
		{
			case NONE:
			{
			}
			break;
			case SUCCESS:
			{
				setResult( Activity.RESULT_OK );

				finish();
			}
			break;
			case INSTALL_REQUIRED:
			case INSTALL_FAILED:
			case RUN_FAILED:
			case UNSUPPORTED:
			{
				setResult( Activity.RESULT_CANCELED );

				finish();
			}
			break;
			default:
			{
			}
			break;
		}
	}




	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// v3Control stays null if onCreate did not reach its assignment; an unregister failure is
		// printed and not rethrown.
		if (v3Control != null) {
			try{
				Loggers.d(TextValidate.decodeString(""), SPref.decodeString(""));

				v3Control.unRegisterResultListener(resultListener);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
