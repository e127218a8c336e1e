/*
 * Central keypad controller that copies a KeypadConfig into public fields, prepares an
 * NFilterDecoder and registers click listeners. Depending on the view mode, it reports errors
 * either by finishing the host activity or by notifying listeners. Both constructors run init,
 * which picks activity mode (views found in the Activity) or view mode (views found in the
 * config's target ViewGroup). checkSetup must succeed before keys are usable, and registerListener
 * fills the list that finishWithError walks. It also holds layout sizing helpers, clipboard
 * reading, view recycling and digit parsing. release clears the shared references, so methods that
 * read them must not run afterwards.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 *
 * 이 클래스는 NFilter의 기본 설정을 관리한다.
 * NFilter의 가장 핵심 컨트롤러 클래스이다.
 * 
 */
public class NFilterController implements MessageCallback {
	/**
	 * The only message code onMessage handles.
	 */
	public static final int ONCREATE = 0;

    public Context context = null;
    /**
     * Set only in activity mode; in view mode it stays null and viewGroup is used instead.
     */
    public Activity activity = null;


    public ImageButton[] buttons = null;


    /**
     * Package used for resource lookups; init uses the context's own package when given an empty
     * name.
     */
    public String packageName = null;
    public Resources resources		= null;
    public KeypadConfig config = null;


    /**
     * Receivers of NFilterTO results; finishWithError notifies each in list order.
     */
    public Vector<NFilterOnClickListener> listeners	= null;
    public NFilterOnClickListener currentListener = null;


	/**
	 * init overwrites these flags and sizes with copies of the config's values, so later changes
	 * to the config do not reach them.
	 */
	public boolean secure = false;
	public boolean showIndex = true;
	public boolean showKeys = true;
	public boolean enabled = true;
	public boolean visible = true;
	public boolean finished = false;	
	public boolean landscape = false;	
	public boolean useActivity = true;  
	
	public int width = 0;
	public int padding = 0;

    /**
     * Created in init with this controller as its target; release clears that target and drops the
     * handler.
     */
    public WeakTargetHandler handler = null;
    public AlertDialog dialog = null;
    
    /**
     * Created only by checkSetup, and release calls its release, so checkSetup must have run
     * before release.
     */
    public NFilterDecoder decoder	= null;
	/**
	 * init replaces both arrays with the config's arrays during construction.
	 */
	public String[] labels = new String[2];
	public String[] hints = new String[2];
	public String keyType = null;
	public HashMap<Integer, String> keyMap = null;
	public ViewGroup viewGroup = null;
	
	/**
	 * Always 0, since both constructors set it after init.
	 */
	public final int mode;
	
	public NFilterController(Context context, KeypadConfig config){
		this.init(context, "", config);
		this.mode = 0;
	}
	
	/**
	 * pkgName selects the package for getResourceId and the layout lookups; an empty string means
	 * the context's package.
	 */
	public NFilterController(Context context, String pkgName, KeypadConfig config){
		this.init(context, pkgName, config);
		this.mode = 0;
	}

	/**
	 * Runs from the constructors and must come before any other method. In activity mode it casts
	 * the context to Activity, so the context must be one there.
	 */
	public void init(Context context, String pkgName, KeypadConfig config){

    	this.context = context;  

		// View mode: lookups go through the config's target view, which must be a ViewGroup.
		if(!config.isActivityMode()){
			this.activity = null;	  
			this.useActivity = false;	
			this.viewGroup = (ViewGroup)config.getTargetView();
		}else{
			this.activity = (Activity)context;	 
			this.useActivity = true;  	
			this.viewGroup = null;	
		}
		
    	// pkgName must be non-null because equals is called on it.
    	this.packageName = pkgName.equals("")?context.getPackageName():pkgName;	
    	this.resources = context.getResources();
    	this.config = config;
        this.listeners = new Vector<NFilterOnClickListener>();
		this.secure = config.isSecure();
		this.showIndex = config.isShowIndex();
		this.showKeys = config.isShowKeys();
		this.enabled = config.isEnabled();
		this.visible = config.isVisible();
		this.finished = config.isFinished();
		this.width = config.getWidth();
		this.padding = config.getPadding();
		this.landscape = config.isLandscape();
		this.keyMap = config.getKeyMap();
		this.keyType = config.getKeyType();

		this.labels = config.getLabels();
		this.hints = config.getHints();

		this.handler = new WeakTargetHandler(this);


	    // Debug-only logging of config values; failures converting input or key data to strings
	    // are ignored so logging cannot stop setup.
	    if (NFilterLOG.debug) {
            try {
                NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") +  new String(config.getInputData()));
            } catch (Exception e) {
			}
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getFieldName());
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getMaxLength());
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getKeypadType());
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getInputType());
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getCertificate());
			try {
                NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + new String(config.getKeyData()));
			} catch (Exception e) {
			}
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getDescription());
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + showIndex);
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + secure);
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + showKeys);
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + width);
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + padding);
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + landscape);
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getTitle());
			NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + config.getLayoutName());
        }

    }
	
	/**
	 * 보안 키패드 실행전에 사전 설정을 마친다.
	 * @return boolean
	 */
	public boolean checkSetup(){	
		// checkPermission has already reported error 985 when it returns false.
		if(!checkPermission())
			return false;
		
    	// The decoder receives the Activity only in activity mode.
    	if(this.useActivity){
			this.decoder = new NFilterDecoder(this.activity);	
    	}else{
			this.decoder = new NFilterDecoder(null);	    		
    	}
    	
		// Key material comes from the certificate when one is set, otherwise from the config's key
		// data.
		String certDerBase64 = this.config.getCertificate();
		boolean useDialog = this.config.isUseDialog();
		
    	try{
    		if(!certDerBase64.equals("")){
    			// A rejected certificate is reported with a dialog when configured, otherwise with
    			// error 990, and setup fails.
    			if(!decoder.setCertificate(certDerBase64)){
					if(useDialog){
						this.dialog = createErrorDialog(KeypadController.decodeString(""), KeypadController.decodeString(""));
						this.dialog.show();
					}else{
					    finishWithError(990);
					}
	    			return false;
	    		}
	    		
	    		decoder.prepareKeys();
    		}else{
    			// With no key data the decoder still gets a default key, but setup is reported as
    			// failed with error 990.
    			if(this.config.getKeyData().length<=0){
		    		decoder.setDefaultKey();
		    		decoder.prepareKeys();	    		
		    		
		    		Log.e(KeypadController.decodeString(""), KeypadController.decodeString(""));
		    		
					if(useDialog){
						this.dialog = createErrorDialog(KeypadController.decodeString(""), KeypadController.decodeString(""));
						this.dialog.show();						
					}else{
					    finishWithError(990);						
					}
	    			return false;
    			}

	    		// The key bytes become a String in the platform default charset before reaching
	    		// the decoder.
	    		decoder.setData(new String(this.config.getKeyData()));
	    		decoder.prepareKeys();    			
	    	}
    		
		}catch(NullPointerException e){
			// Reached for any NullPointerException above, such as a null certificate or null key
			// data; it is reported the same way as the other failures.
			Log.e(KeypadController.decodeString(""), KeypadController.decodeString(""));
			
			if(useDialog){
				this.dialog = createErrorDialog(KeypadController.decodeString(""), KeypadController.decodeString(""));
				this.dialog.show();
			}else{
			    finishWithError(990);
			}	
			return false;				
		}	
		return true;
	}
 
	/**
	 * NFilterOnClickListener을 등록한다.
	 */	
	public void registerListener(){		
		// Without a configured listener the context itself must implement NFilterOnClickListener,
		// or nothing is added. Each call appends, so calling twice registers the same listener
		// twice and it is notified twice per error.
		if(config.getOnClickListener()==null){
			try{
				this.currentListener = (NFilterOnClickListener)context;
			}catch(ClassCastException e){
				NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString(""));
				return;
			}
			this.listeners.addElement(this.currentListener);
		}else{
			this.currentListener = config.getOnClickListener();
			this.listeners.addElement(this.currentListener);
		}
	}
	

	/** 
	 * 이 클래스가 소유한 자원을 모두 해제시킨다.
	 */
	public void release(){
		// After this, any call that reads config, decoder, handler or listeners throws
		// NullPointerException; calling release again does too.
		this.context 	= null;
		this.resources 	= null;
		this.activity 	= null;
		
		config.release();
		config = null;
		
		decoder.release();
		decoder = null;
		
		handler.clearTarget();
		handler = null;
		
		listeners.removeAllElements();	
		listeners = null;
		dialog = null;
	}

    /**
     * Clipboard 데이터를 읽어온다.
     * @param context
     * @return String
     */	
	@SuppressLint("NewApi")
	public String readClipboard(Context context) {
		 
        // Below API 11 only the text clipboard exists, and its text is returned directly.
        if (Build.VERSION.SDK_INT < 11) { 
                       // the clipboard API and interfaces have moved from Android version
                       // 3.0 (Honeycomb) onwards
                       @SuppressWarnings("deprecation")
                       android.text.ClipboardManager clipboard= (android.text.ClipboardManager)context.getSystemService(KeypadController.decodeString(""));
                       return clipboard.getText().toString();
        } else {                  
                              // From API 11 only the first item of the primary clip is read,
                              // through readClipItem so URI and intent items also yield text.
                              android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(KeypadController.decodeString("")); 
                              ContentResolver cr = context.getContentResolver();
                              ClipData  data     = clipboard.getPrimaryClip();
                              // With no primary clip the result is an empty string.
                              if(data!=null)
                              {                                           
                                            ClipData.Item item = data.getItemAt(0);
                                            Uri uri = item.getUri();
                                            CharSequence  text = readClipItem(context, item);   
                                            return text.toString(); 
                              }   
                              else
                              return "";
        } 
     }  
	
    /**
     * Error Dialog 생성
     * @param title
     * @param message
     * @return AlertDialog
     */	
	private AlertDialog createErrorDialog(String title, String message) {
		// The dialog is only built here; callers keep it in the dialog field and show it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(title);
		builder.setMessage(message);		
		builder.setPositiveButton(KeypadController.decodeString(""),new DialogOkListener(this));		
		
		return builder.create();		 
	}	
    
	/**
	 * NFilterTO 객체를 생성해서 에러코드를 전달한다.
	 * @param error
	 */	
	public void finishWithError(int error){
    	// One view mode finishes the host activity with RESULT_CANCELED and the error code as an
    	// extra. The other sends an NFilterTO carrying the error to each listener and then hides
    	// the target view. Any other view mode does nothing.
    	if(this.config.getViewMode().equals(KeypadController.decodeString(""))){			
			Intent intent = new Intent();
		    intent.putExtra(KeypadController.decodeString(""), error);
		    
			// Needs a non-null activity, which init sets only in activity mode.
			this.activity.setResult(Activity.RESULT_CANCELED, intent);
			this.activity.finish();
			this.activity = null;	
						
    	}else if(this.config.getViewMode().equals(KeypadController.decodeString(""))){			
    		for(int i=0, size=listeners.size(); i<size; i++){
    			// A new NFilterTO for each listener, so listeners never share one object.
    			NFilterTO to = new NFilterTO();
    			to.setErrorCode(error);

    			listeners.elementAt(i).onNFilterClick(to);    			
    		}
    		// Hiding is posted to the view's message queue, so it runs on the UI thread after the
    		// listeners have been called.
    		this.config.getTargetView().post(new HideViewRunnable(this));
    	}
	}	
	    
    /**
     * Encodes value through the shared CryptoHelper and returns the result's bytes in the platform
     * default charset.
     */
    public byte[] getEncodedBytes(String value){
    	return CryptoHelper.getInstance().encodeString(KeypadController.decodeString(""), value).getBytes();
    }
	
    /**
     * Tries, in order, the item's text, the content behind its URI read as characters, and its
     * intent as an intent-scheme URI, and otherwise returns an empty string.
     */
    @SuppressLint("NewApi")
    public CharSequence readClipItem(Context context, ClipData.Item clipItem) {
        CharSequence text;
        text = clipItem.getText();
        if (text != null) {
            return text;
        } 
        Uri uri = clipItem.getUri();
        if (uri != null) {
            FileInputStream stream = null;
            try {
                // If the content cannot be opened the URI string itself is returned; other read
                // errors return the exception text instead of throwing.
                AssetFileDescriptor descriptor = context.getContentResolver().openTypedAssetFileDescriptor(
                                                                                                           uri, KeypadController.decodeString(""), null);
                stream = descriptor.createInputStream();
                InputStreamReader reader = new InputStreamReader(stream, KeypadController.decodeString(""));
                StringBuilder builder = new StringBuilder(128);
                // Reads in chunks of 8192 chars until read reports no more data.
                char[] buffer = new char[8192];
                int len;
                while ((len = reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
               return builder.toString();
            } catch (FileNotFoundException e) {  
               return uri.toString();
            } catch (IOException e) {  
                Log.w(KeypadController.decodeString(""), KeypadController.decodeString(""), e);
                return e.toString();
            } finally {
                // Once opened, the stream is closed on every path, and close failures are ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        Intent intent = clipItem.getIntent();
        if (intent != null) {
            return intent.toUri(Intent.URI_INTENT_SCHEME);
        }
        return "";
    }  

	/**
	 * Resolves the name as a KeypadResources.G resource, then searches the Activity or the target
	 * ViewGroup; a null or empty name resolves to id 0.
	 */
	public View findViewByName(String name){
    	if(this.useActivity)
    		return this.activity.findViewById(this.getResourceId(name, KeypadResources.G));
    	else 
    		return this.viewGroup.findViewById(this.getResourceId(name, KeypadResources.G));
    }	
    
	public View findViewById(int id){
		if(this.useActivity)
			return this.activity.findViewById(id);
		else
			return this.viewGroup.findViewById(id);
	}		
	
	/**
	 * Returns true when the first permission is granted, or when the second is anything but
	 * PERMISSION_DENIED; only a denied second check reports error 985 and returns false.
	 */
	public boolean checkPermission(){
		if(this.context.checkCallingOrSelfPermission(KeypadController.decodeString("")) == PackageManager.PERMISSION_GRANTED)
			return true;
		
		if(this.context.checkCallingOrSelfPermission(KeypadController.decodeString("")) != PackageManager.PERMISSION_DENIED)
			return true;
		else
			finishWithError(985);
		
		return false;
	}
	
	/**
	 * 문자열로부터 키보드 생성시 사용할 resource id를 조회한다.
	 * @param name
	 * @param r	resource의 종류
	 * @return	int
	 */	
    public int getResourceId(String name, KeypadResources r){
    	// Null or empty names give 0 without a lookup; otherwise the enum constant's name is the
    	// resource type, and getIdentifier returns 0 for unknown names.
    	if(name==null || name.equals(""))
    		return 0;
    	else
    		return this.resources.getIdentifier(name, r.name(), this.packageName);
    }


    /**
     * The named view must be a RelativeLayout with LinearLayout params, or the casts throw. The
     * raw params height may be a negative MATCH_PARENT or WRAP_CONTENT constant rather than
     * pixels, and it is replaced by 0 when the index is hidden.
     */
    public int getLayoutHeight(String l_name){
    	LinearLayout.LayoutParams layoutParams = null;
    	
    	if(useActivity)
    		layoutParams = (LinearLayout.LayoutParams)((RelativeLayout)activity.findViewById(this.resources.getIdentifier(l_name, KeypadController.decodeString(""), this.packageName))).getLayoutParams();
    	else
    		layoutParams = (LinearLayout.LayoutParams)((RelativeLayout)viewGroup.findViewById(this.resources.getIdentifier(l_name, KeypadController.decodeString(""), this.packageName))).getLayoutParams();

		return this.showIndex?layoutParams.height:0;
    }
  
    public int getVerticalMargin(String name){
    	LinearLayout.LayoutParams layoutParams = null;
    	// A fixed prefix is added to the name before the resource lookup.
    	name = KeypadController.decodeString("") + name;

    	if(useActivity)
    		layoutParams = (LinearLayout.LayoutParams)((LinearLayout)activity.findViewById(this.resources.getIdentifier(name, KeypadController.decodeString(""), this.packageName))).getLayoutParams();
    	else
    		layoutParams = (LinearLayout.LayoutParams)((LinearLayout)viewGroup.findViewById(this.resources.getIdentifier(name, KeypadController.decodeString(""), this.packageName))).getLayoutParams();
    	
    	// For example, a top margin of 8 and a bottom margin of 12 give 20.
    	return layoutParams.bottomMargin + layoutParams.topMargin; 
    }
    
	/**
	 * Starts from the configured width and, when it reaches the helper width, caps it to that
	 * width minus margin and padding. A nonzero width is split across keyCount, which must then be
	 * positive.
	 */
	public int computeKeySize(ScreenLayoutHelper helper, int keyCount, int margin) {
		int keyWidth = 0;
		keyWidth = width;
	
		// Example: width 1200, helper width 1080, margin 20 and padding 10 give 1050; with 3 keys
		// that is 350 each, and integer division drops any remainder.
		if(keyWidth >= helper.getWidth())
			keyWidth = helper.getWidth() - margin - this.padding;

		// without a configured width the whole usable width is returned
		keyWidth = keyWidth==0 ? helper.getWidth() - this.config.getSideMargin() : keyWidth / keyCount;
		
		return keyWidth;
	}	
	
	/**
	 * Caps the width the same way as computeKeySize, but adds one slot for the index when it is
	 * shown and the view mode differs from the compared one. It divides only in orientation 1;
	 * other orientations and a zero width give the helper width minus the side margin.
	 */
	public int computeKeyWidth(ScreenLayoutHelper helper, int keyCount, int margin) {
		int keyWidth = 0;
		keyWidth = width; 

		NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + width);
		
		if(keyWidth >= helper.getWidth())
			keyWidth = helper.getWidth() - margin - this.padding;

		if(this.showIndex && !this.config.getViewMode().equals(KeypadController.decodeString("")))
    		keyCount++;
		
		// Example: width 900, helper width 1080 and 10 keys plus the index slot give 900 / 11 = 81
		// in orientation 1.
		if(keyWidth != 0 && helper.orientation == 1)
			keyWidth = (keyWidth / keyCount);
		else
			keyWidth = helper.getWidth() - this.config.getSideMargin(); 
		
		NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + margin);
		NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + keyCount);
		NFilterLOG.i(KeypadController.decodeString(""), KeypadController.decodeString("") + keyWidth);
		
		return keyWidth;
	}
	
	@SuppressLint("NewApi")
	public void recycleView(View v)throws Exception{
		v.setOnClickListener(null);
		v.setOnTouchListener(null);
		v.setOnLongClickListener(null);
		v.setAnimation(null);
							
		if(v.getDrawingCache()!=null){
			v.destroyDrawingCache();
			v.getDrawingCache().recycle();
		}
		
		ImageButton img = (ImageButton)v;
		if(img.getDrawable() != null)
			img.getDrawable().setCallback(null);
		
		// With no background the method returns early, so the view stays attached to its parent.
		if(img.getBackground()==null){
			return;
		}
		
		if(img.getBackground() != null)
			img.getBackground().setCallback(null);	

		Drawable d = v.getBackground();
		// Only a BitmapDrawable background has its bitmap recycled; that bitmap must not be drawn
		// again afterwards.
		if(d instanceof BitmapDrawable){
			if(((BitmapDrawable)d).getBitmap()!=null)
				((BitmapDrawable)d).getBitmap().recycle();
		}
		
		img.setBackgroundResource(0);
		
		// On API levels above 16 the background is also cleared with setBackground.
		if(Build.VERSION.SDK_INT > 16)
			img.setBackground(null);		
			
		if(v.getParent() instanceof ViewGroup)
			((ViewGroup)v.getParent()).removeView(v);			 			
	}  
	
    /**
     * These hooks do nothing here, and isItemVisible always returns false; subclasses can override
     * them.
     */
    public void onCreate(){}
    public void onResume(){}
    public void onPause(){}  
    /**
     * Same as release, so the usual release preconditions apply.
     */
    public void destroy(){    	
    	this.release();
    }		

    public void onItemChanged(ScreenLayoutHelper helper){}
    public boolean isItemVisible(ScreenLayoutHelper helper){return false;}
    
    public void onDetach(){}

    /**
     * Handler로부터 전달받은 메시지를 처리한다.
     * @param msg
     */
	@Override
	public void onMessage(Message msg) {

		// Only ONCREATE is handled: it runs onCreate and then sends another ONCREATE to the
		// handler. Other codes are ignored.
		switch(msg.what){
		
		case ONCREATE:
			onCreate();
			this.handler.sendEmptyMessage(ONCREATE);
			break;
		}
	}	

	/**
	 * Draws from 0 to range-1 and redraws whenever the result equals exception. range must be
	 * positive, and if exception is the only possible value the loop does not end.
	 */
	public int randomExcluding(int range, int exception){
	    Random num = new Random();
	 
	    int val;
	    do {
	        val = num.nextInt(range);
	    } while(val == exception);

	    return val;
	}

	/**
	 * Keeps only the characters that Character.isDigit accepts and stores each as its low 8 bits,
	 * so "a1b2" gives the bytes 49 and 50. Null or empty input gives an empty array.
	 */
	public byte[] parseDigitsToBytes(String s){
		try{
			byte[] bytes = "".getBytes(KeypadController.decodeString(""));
			if( s==null || s.length()==0 ) {
				return bytes;
			}
	
			List<Byte> byteList = new ArrayList<Byte>();
			char[] chars = s.toCharArray();
			for( char character : chars ) {
				if( Character.isDigit(character)) {	
					byteList.add( (byte) character );
				}
			}
	
			return toPrimitiveBytes( byteList.toArray(new Byte[byteList.size()]));
		}catch(Exception e){
			return "".getBytes();
		}
	}

    /**
     * Unboxes each Byte into a primitive array of the same length.
     */
    private byte[] toPrimitiveBytes( Byte[] objectBytes ) {
        byte[] bytes = new byte[objectBytes.length];
        for( int i=0; i < objectBytes.length; i++ ) {
            bytes[i] = objectBytes[i];
        }
        return bytes;
    }

}
