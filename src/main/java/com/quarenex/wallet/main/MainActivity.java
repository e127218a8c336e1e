/*
 * Main screen: a WebViewActivity that chooses its start URL, routes push-notification intents and
 * asks for confirmation before the app exits. needToLoadUrl returns pendingUrl once and then falls
 * back to an address built from the base host and MAIN_PAGE_PATH. onCreate may fill pendingUrl
 * from the launching intent before it calls super.onCreate. Back on the main page runs JavaScript
 * through WebLoadContext, or on older Android opens the exit dialog from clearCurrentActivity,
 * which endPopupShown limits to one at a time. Static helpers let other classes reset that flag,
 * load pages or call handleBackPress, which stops the engine and service and ends the process.
 */
package com.quarenex.wallet.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.priretec.WebLoadContext;
import com.priretec.LoadingDisableRunnable;
import com.priretec.MainDialogListener;
import com.priretec.EndPopupClickListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.AppInfo;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.dialog.AppEndDialog;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.plugin.CodeSnippet;
import com.quarenex.wallet.common.plugin.IntrozzzActivity;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.push.PushDetailActivity;
import com.quarenex.wallet.push.PushListActivity;

public class MainActivity extends WebViewActivity implements View.OnClickListener {

	@Override
	public String needToLoadUrl() {

		setDisplayLevel(1);
		
		String url = "";

		// A pending URL is used once: it is returned and cleared, so the next call builds the
		// default address. For example, pendingUrl "x" returns "x" and leaves "", and the
		// following call returns the built main-page address.
		if(pendingUrl != null && !pendingUrl.equals("")) {
			url = pendingUrl;
			pendingUrl = "";
		} else {
			// The default address joins a Manifest.decodeText string, the base host, an
			// SPref.decodeString string and MAIN_PAGE_PATH, in that order.
			StringBuilder sb = new StringBuilder();
            sb.append(Manifest.decodeText(""));
            sb.append(NetworkInfo.ALLTHAT_BASE_HOST());
            sb.append(SPref.decodeString(""));
            sb.append(AppInfo.Paths.MAIN_PAGE_PATH);
			url = sb.toString();
		}

		return url;
	}

	/**
	 * Only used as the handler passed to CodeSnippet.stopEngineSDK in handleBackPress; its
	 * handleMessage just defers to Handler.
	 */
	private final UnloadMsgHandler unloadMsgHandler = new UnloadMsgHandler(this);
	
	private ShApplication shApplication;

    /**
     * Set in onCreate and reset to null in onDestroy; getActivity returns it, so callers get null
     * after this activity is destroyed.
     */
    public static MainActivity instance = null;

    /**
     * Progress Dialog
     */
    private static ProgressDialog progressDialog;

	// 다음에 로드할 URL 보관용
    public String pendingUrl = "";
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		markTimeLog(Manifest.decodeText(""));
		
        // Set before the intent routing and before super.onCreate, so getActivity already returns
        // this activity during both.
        instance = this;

		shApplication = (ShApplication) getApplicationContext();
		
		// When the launch intent carries a push type matching a fixed value, messageId chooses
		// between loading in this web view, opening an external intent, or showing the push list.
		if (getIntent().hasExtra(SPref.decodeString(""))) {


			String intentType = getIntent().getStringExtra(Manifest.decodeText(""));
			String type = SPref.decodeString("");

			if (type.equals(intentType)) {

				String messageId = getIntent().getStringExtra(Manifest.decodeText(""));
				String uniquekey = getIntent().getStringExtra(SPref.decodeString(""));
				String linkUrl = getIntent().getStringExtra(Manifest.decodeText(""));
				String alertInfo = getIntent().getStringExtra(SPref.decodeString(""));

				// One messageId value defers linkUrl to pendingUrl so needToLoadUrl returns it
				// first; another opens linkUrl through an Intent built from Uri.parse; any other
				// value opens PushListActivity in a new task.
				if(messageId.equals(Manifest.decodeText(""))) {

					pendingUrl = linkUrl;
				} else if(messageId.equals(SPref.decodeString(""))) {

					Intent urlIntent = new Intent(Manifest.decodeText(""), Uri.parse(linkUrl));
					startActivity(urlIntent);
				}
				else {

					Intent listIntent = new Intent(MainActivity.this, PushListActivity.class);
					listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(listIntent);
				}

				// remove intent extra!
				getIntent().removeExtra(SPref.decodeString(""));
				// The push extras are removed after routing, so later reads of getIntent() no
				// longer see them.
				getIntent().removeExtra(Manifest.decodeText(""));
				getIntent().removeExtra(SPref.decodeString(""));
				getIntent().removeExtra(Manifest.decodeText(""));
			}
		} else if(getIntent().hasExtra(SPref.decodeString(""))) {
			//subActivity로 이동
			Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
			intent.putExtra(Manifest.decodeText(""), getIntent().getStringExtra(SPref.decodeString("")));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendBroadcast(intent);
			startActivity(intent);
		}
		
		// Called only after routing, so pendingUrl is already filled when the base class sets up
		// the web view.
		super.onCreate(savedInstanceState);

		// Posts a LoadingDisableRunnable to the web view, to run after 3000 ms.
		getWebView().postDelayed(new LoadingDisableRunnable(MainActivity.this), 3000);
	}
	
    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
	public void onPause() {

		super.onPause();
	}
    
    @Override
    public void onNewIntent(Intent intent){

    	super.onNewIntent(intent);

    	// An intent carrying this extra opens PushDetailActivity with its value under a KeyValue
    	// key; the current page stays loaded.
    	if(intent != null && intent.hasExtra(Manifest.decodeText(""))){
    		startActivityNext(PushDetailActivity.class,
    				new KeyValue(SPref.decodeString(""), intent.getStringExtra(Manifest.decodeText(""))));
    	}
    }
    
    @Override
    public void onBackPressed() {
    	
    	// Back is intercepted only when the current URL contains MAIN_PAGE_PATH; a null URL or any
    	// other page goes to the base handler.
    	if(getWebView().getUrl() != null && getWebView().getUrl().contains(AppInfo.Paths.MAIN_PAGE_PATH)) {
			// evaluateJavascript needs API 19 (KITKAT); older devices skip the script and go
			// straight to the exit dialog.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWebView().evaluateJavascript(SPref.decodeString(""), new WebLoadContext(MainActivity.this));
			}
			else {
				clearCurrentActivity();
			}
		}
    	else {
    		super.onBackPressed();
    	}
	}
    
    /**
     * Keeps a second exit dialog from opening while one is up; set true when the dialog opens, and
     * setEndPopupShown can clear it again.
     */
    private boolean endPopupShown = false;

    public static void setEndPopupShown(MainActivity a, boolean shown) { a.endPopupShown = shown; }
    public static void exitFromActivity(MainActivity a) { a.handleBackPress(); }
    /**
     * Sets pendingUrl and then loads needToLoadUrl(), which returns that URL and clears it; a null
     * or empty url loads the default main page instead.
     */
    public static void setPendingUrlFrom(MainActivity a, String url) { a.pendingUrl = url; a.loadUrl2(a.needToLoadUrl()); }
    public static void loadUrlFor(MainActivity a, String url) { a.loadUrl2(url); }
    
    public void clearCurrentActivity() {
    	
    	// Any call while the flag is already true does nothing.
    	if(!endPopupShown) {
    		endPopupShown = true;

    		// A stored end-popup image is Base64-decoded with flag 0 (DEFAULT) into a bitmap for
    		// AppEndDialog; an empty string falls back to BasicAlertDialog with
    		// MainDialogListener.
    		if(!CoUtils.getEndPopupImage().equals("")) {

                byte[] decodedByte = Base64.decode(CoUtils.getEndPopupImage(), 0);
                Bitmap bmpBara = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

    			showEndPopupImage(bmpBara);
    		}
    		else {
    			new BasicAlertDialog.Builder(MainActivity.this).setCancelable(false)
    			.setTitle(Manifest.decodeText(""))
    			.setMessage(R.string.common_app_finish_message)
    			.setPositiveButton(R.string.common_yes).setNegativeButton(R.string.common_no)				
    			.setOnKeyListener(new MainDialogListener(MainActivity.this))
    			.show();
    		}
    	}
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
		// Request code 210 reloads the web view on return; every other code only reaches super.
		case 210 :
			getWebView().reload();
		break;
		}
	}

    @Override
    public void onDestroy(){
    	
    	// Stops through IntrozzzActivity before clearing instance and handing on to
    	// super.onDestroy.
    	IntrozzzActivity.stopzzz(this);
        instance = null;
        super.onDestroy();
    }

    public static MainActivity getActivity() {
        return instance;
    }

    public AppEndDialog appEndDialog;

    public class UnloadMsgHandler extends Handler {

        public Activity activity;

        public UnloadMsgHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    }


    /* 엔진과 서비스를 멈추고 앱을 종료 */
    private void handleBackPress() {
        // Steps run in this order: the engine is stopped with unloadMsgHandler, then the
        // CodeSnippet service, then the task is moved back and the activity finished, and finally
        // ShApplication.exitApplication and System.exit(0) end the process, so nothing after them
        // runs.
        CodeSnippet.stopEngineSDK(shApplication, unloadMsgHandler);
        Intent intent = new Intent(getApplicationContext(), CodeSnippet.class);
        intent.setPackage(Manifest.decodeText(""));
        stopService(intent);

        moveTaskToBack(true);
        MainActivity.this.finish();
        ShApplication.exitApplication(MainActivity.this);
        System.exit(0);
    }

    /* 이미지가 있는 종료 팝업 표시 */
    private void showEndPopupImage(Bitmap bitmap) {

        // Kept in appEndDialog; EndPopupClickListener receives this activity to act on the buttons
        // and keys.
        appEndDialog = new AppEndDialog.Builder(MainActivity.this).setCancelable(false)
                .setTitle(SPref.decodeString(""))
                .setMessage(R.string.common_app_finish_message)
                .setPositiveButton(R.string.common_yes).setNegativeButton(R.string.common_no)
                .setBitmapImage(bitmap)
                .setOnKeyListener(new EndPopupClickListener(MainActivity.this))
                .show();
    }
    
}
