/*
 * Drives an on-screen character keypad whose 36 key buttons are found by resource name inside a
 * container, tagged, and painted from one of four label tables chosen by currentMode.
 * isItemVisible runs setup in order: it loads keyCodes, resolves the container, sizes the header
 * and control buttons, then sends a mode event through handleEvent, which picks a table and calls
 * renderKeys. Each accepted key press (onKeyPressed) stores one encrypted byte in keyBytes at the
 * next keyIndex, and onCreate removes the last one. Both then push an NFilterTO to every
 * registered listener through notifyListeners. release wipes the key buffers. The static access*
 * methods give separate listener classes entry to private state and methods.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.Arrays;

public class CharKeypadView extends NFilterController
{
	private static LinearLayout.LayoutParams sKeyParams;
	private static int sCounter;

	/**
	 * Sizes the buttons array, and sets how many random values loadRandomValues asks the decoder
	 * for.
	 */
	private final int buttonCount = 36;
	/**
	 * The mode and event constants are opaque identifiers compared with == only; modeSpecial is
	 * also accepted as an event value by handleEvent.
	 */
	private final long modeAlt = -6247240307665525874L;
	private final long modeNormal = -4249568308525616876L;
	private final long modeSpecial = -7938207085153043026L;
	/**
	 * Event codes passed to handleEvent: eventToggle flips between the normal and alt tables,
	 * eventShift forces the normal table, and eventMode redraws the table of the current mode.
	 */
	private final long eventToggle = 854218771530054135L;
	private final long eventShift = -8357371130264045198L;
	private final long eventMode = -339311549335331991L;
	/**
	 * Copied from handleEvent's forceEvent just before renderKeys runs; renderKeys reads it to
	 * decide whether to wipe the entered keys.
	 */
	private boolean forceRedraw = false;
	
    /**
     * Starts with the same literal as modeNormal, so a fresh keypad is in normal mode.
     */
    private long currentMode = -4249568308525616876L;
    private final long defaultCode = 2986451623921606016L;
	private final long defaultVariant = 4634733121445232331L;
	/**
	 * Starts at defaultVariant and is replaced from settings in both constructors; setupButtons
	 * compares it with defaultVariant to choose the toggle image and to hide checkButton.
	 */
	private long variant = 4634733121445232331L;
	
	private NFilterToolTipView tooltipView = null;

	/**
	 * Four rows of 10, 10, 9 and 7 labels, 36 in all, one per key button; decodeTag indexes it as
	 * [row][column] from a key's tag, and renderKeyImage builds image names from it in every mode
	 * except special.
	 */
	private final String[][] tableNormal = 
		{{SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString("")},
		 {NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""),
		  NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		    };
   
   /**
    * Same 10/10/9/7 shape as tableNormal; handleEvent selects it for alt mode when secureTable is
    * false.
    */
   private final String[][] tableAlt = 
		{{SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString("")},
		 {NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""),
		  NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		    };
   
   /**
    * Alt-mode table used instead of tableAlt when secureTable is true.
    */
   private final String[][] tableAltSecure = 
		{{SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString("")},
		 {NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""),
		  NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		    };
   
   /**
    * Table for special mode; handleEvent only selects it when the symbol mode is not 2.
    */
   private final String[][] tableSpecial = 
		{{SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		 {SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
		  SecurityHelper.decodeString("")},
		 {NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""),
		  NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")},
		        };
   /**
    * Pool of 28 entries from which randomSymbols builds strings one random pick at a time.
    */
   private final String[] symbolPool =
       		{SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
       		 SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
       		 SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
       		 SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
       		 SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
       		 SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""),
       		 SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), NFilterDecoder.decodeString("")};
	/**
	 * Table ids are written into each key's tag and switched on in adjustIndex, so each must stay
	 * distinct and match a case there.
	 */
	private final int 		tableNormalId 		= 	1001;
	private final int 		tableAltId 			= 	2001;
	private final int 		tableAltSecureId 		= 	2002;
	private final int 		tableSpecialId 		= 	3001;
	private int 	itemSize = 0;
	private int 	cellSize = 0;
	private int 	halfCell = 0;
	private int 	spare = 0;
	/**
	 * Number of random bytes loadCodes asks for; findIndex adds 33 to a position in this range, so
	 * positions 0 to 94 map to chars 33 to 127.
	 */
	private final int 				byteCount 			= 			95;

    /**
     * Tracks which table is currently painted; renderKeys writes it into every tag and adjustIndex
     * reads it.
     */
    private int tableId = tableNormalId;
     
    /**
     * Default only; both constructors replace it with settings.getMaxLength(), which sizes the key
     * buffers and sets the isFull limit.
     */
    private int keyCount=64;

    /**
     * Base64 strings that notifyListeners concatenates into the encrypted payload on the
     * non-direct path; the constructors recompute encodedDefault according to useAes.
     */
    private String encodedDefault = NFilterUtils.base64Encode(SecurityHelper.decodeString("").getBytes()),
            encodedPlain = NFilterUtils.base64Encode(NFilterDecoder.decodeString("").getBytes());

    /**
     * Read and written only through accessArmed and accessSetArmed.
     */
    private boolean armed = false;
    /**
     * One encrypted byte per entered key, at positions 0 through keyIndex; unused positions are
     * zero.
     */
    private byte[] keyBytes = null;
    /**
     * Per-key filler strings built in onKeyPressed when direct encryption is off; their
     * concatenation becomes config's input data.
     */
    private String[] keyLabels = null;
    private char[] keyChars = null;

    /**
     * Position of the last entered key, -1 when nothing is entered; the entered count is keyIndex
     * + 1.
     */
    private int keyIndex = -1;
    /**
     * primaryPopup holds the normal key preview, and secondaryPopup holds one shown with temp set;
     * dismissPopups closes both.
     */
    private PopupWindow primaryPopup, secondaryPopup;
    private String lastLabel = "";

    private boolean showPlain = false, deleting = false, secureTable = false, useAes = false, markKeys = false, legacyApi = false,
            speakerTalkback = false, interactive = true;
    /**
     * Copied from ScreenLayoutHelper.orientation; layoutKey only acts on values 1 and 2, and
     * applyButtonSize skips non-tablets when it is 1.
     */
    private int layoutOrientation = -1;
    /**
     * Random values from loadCodes that findIndex searches to turn a key's tag number into a
     * character.
     */
    private int[] keyCodes = null;
    private String  clearDescription = null, noHeadsetDesc = null;
    private ImageButton guardButton = null;
    private String tagText = "";
    private ViewGroup container = null;
    /**
     * Lets layoutKey log the first key's right margin once rather than for every key.
     */
    private boolean marginLogged = false;
    private int pressedIndex = -1;
    
    /**
     * Created in setupButtons only when gestures are enabled; stays null otherwise.
     */
    private GestureDetector gestureDetector;
    
    private GestureDetector.OnGestureListener gestureListener = new NoOpGestureListener(this);
    private GestureDetector.OnDoubleTapListener doubleTapListener = new ViewTapListener(this);

    private ImageButton startButton;

    private ImageButton resetButton;

    private ImageButton toggleButton;

    private ImageButton checkButton;

    private ImageButton toggle2Button;

    private ImageButton clearButton;

	
    /**
     * Copies settings into fields and allocates the three key buffers at the configured maximum
     * length; these buffers must exist before any key press, because onKeyPressed and onCreate
     * index them directly.
     */
    public CharKeypadView(Context context, KeypadConfig settings)
    {
    	super(context, settings);
    	
    	buttons = new ImageButton[buttonCount];

    	keyCount = settings.getMaxLength();
        showPlain = settings.isShowPlainData();
        variant = settings.getKeypadVariant();
        secureTable = settings.isSecureTable();
        
        keyBytes = new byte[keyCount];
    	keyLabels = new String[keyCount];
        keyChars = new char[keyCount];
        
        useAes = settings.isUseAes();
        
        // Devices below API 11 use the in-container tooltip view instead of PopupWindow previews,
        // in isItemVisible and showPopup.
        if(Build.VERSION.SDK_INT < 11)
        {
        	legacyApi = true;
        }
        
        // Overrides the field initializer so encodedDefault follows the AES setting.
        if(!useAes)
        encodedDefault = NFilterUtils.base64Encode(NFilterDecoder.decodeString("")
                .getBytes());
        else
        encodedDefault = NFilterUtils.base64Encode(SecurityHelper.decodeString("").getBytes());
        
        markKeys = settings.isMarkKeys();
        
        speakerTalkback = settings.isUseTalkbackViaSpeaker();
        
        interactive = settings.isInteractive();
        
        clearDescription = settings.getClearDescription();
        
        noHeadsetDesc = settings.getNoHeadsetDescription();
    }
    
    /**
     * Same setup as the other constructor, except that saveData is passed on to the superclass.
     */
    public CharKeypadView(Context context, String saveData, KeypadConfig settings)
    {
    	super(context, saveData, settings);
    	
    	buttons = new ImageButton[buttonCount];

    	keyCount = settings.getMaxLength();
        showPlain = settings.isShowPlainData();
        variant = settings.getKeypadVariant();
        secureTable = settings.isSecureTable();
        
        keyBytes = new byte[keyCount];
    	keyLabels = new String[keyCount];
        keyChars = new char[keyCount];
        
        useAes = settings.isUseAes();
        
        if(Build.VERSION.SDK_INT < 11)
        {
        	legacyApi = true;
        }
        
        if(!useAes)
        encodedDefault = NFilterUtils.base64Encode(NFilterDecoder.decodeString("")
                .getBytes());
        else
        encodedDefault = NFilterUtils.base64Encode(SecurityHelper.decodeString("").getBytes());
        
        markKeys = settings.isMarkKeys();
        
        speakerTalkback = settings.isUseTalkbackViaSpeaker();
        
        interactive = settings.isInteractive();
        
        clearDescription = settings.getClearDescription();
        
        noHeadsetDesc = settings.getNoHeadsetDescription();
    }

    /**
     * Returns true while another key can still be entered, because isFull is true until keyIndex +
     * 1 reaches keyCount.
     */
    public static boolean accessIsFull(CharKeypadView view)
    {
    	return view.isFull();
    }

    public static long accessVariant(CharKeypadView view)
    {
    	return view.variant;
    }

    public static void accessRemoveTooltip(CharKeypadView view)
    {
    	view.removeTooltip();
    }

    /**
     * Changes mode without wiping input, because forceEvent is false.
     */
    public static void accessHandleEvent(CharKeypadView view, long event)
    {
    	view.handleEventKeepInput(event);
    }

    public static boolean accessLegacyApi(CharKeypadView view)
    {
    	return view.legacyApi;
    }

    public static int accessPressedIndex(CharKeypadView view)
    {
    	return view.pressedIndex;
    }

    /**
     * Returns the stored value, so a caller can assign and test in one expression.
     */
    public static int accessSetPressedIndex(CharKeypadView view, int index)
    {
    	view.pressedIndex = index;
    	return index;
    }

    public static long accessCurrentMode(CharKeypadView view)
    {
    	return view.currentMode;
    }

    public static GestureDetector accessGestureDetector(CharKeypadView view)
    {
    	return view.gestureDetector;
    }

    public static ViewGroup accessContainer(CharKeypadView view)
    {
    	return view.container;
    }

    public static NFilterToolTipView accessTooltipView(CharKeypadView view)
    {
    	return view.tooltipView;
    }

    public static void accessDismissPopups(CharKeypadView view)
    {
    	view.dismissPopups();
    }

    public static void accessNotifyListeners(CharKeypadView view, long focus)
    {
    	view.notifyListeners(focus);
    }

    /**
     * With forceEvent true, renderKeys also clears the entered keys and notifies listeners,
     * provided the keypad is interactive.
     */
    public static void accessHandleEventWithReset(CharKeypadView view, long event, boolean forceEvent)
    {
    	view.handleEvent(event, forceEvent);
    }

    public static void accessOnKeyPressed(CharKeypadView view, View key)
    {
    	view.onKeyPressed(key);
    }

    public static void accessShowPopup(CharKeypadView view, View button, int buttonIndex, boolean temp)
    {
    	view.showPopup(button, buttonIndex, temp);
    }

    public static void accessShowToolTip(CharKeypadView view, int[] img, int[] resourceInfo)
    {
    	view.showToolTip(img, resourceInfo);
    }

    public static void accessApplyToolTip(CharKeypadView view, int[] img, int[] otherImg, int[] resourceInfo)
    {
    	view.applyToolTip(img, otherImg, resourceInfo);
    }

    public static boolean accessArmed(CharKeypadView view)
    {
    	return view.armed;
    }

    public static boolean accessSetArmed(CharKeypadView view, boolean armed)
    {
    	view.armed = armed;
    	return armed;
    }

    public static int[] accessComputeAnchorSingle(CharKeypadView view, View button)
    {
    	return view.computeAnchorSingle(button);
    }

    public static int[] accessResolveKeyResource(CharKeypadView view, View button, int index)
    {
    	return view.resolveKeyResource(button, index);
    }

    public static int[] accessComputeAnchor(CharKeypadView view, View button, View other)
    {
    	return view.computeAnchor(button, other);
    }
    
    /**
     * Full setup pass, returning false when checkSetup fails. keyCodes are loaded first so that
     * presses can be decoded. The container is resolved before layoutButtons and setupButtons,
     * which search inside it. The mode event then paints the keys, and setupContainer runs again
     * at the end to reapply container clickability and listeners.
     */
    @Override
    public boolean isItemVisible(ScreenLayoutHelper p)
    {
    	if(!checkSetup())
    	return false;

		keyCodes = loadCodes();
		
		// The tooltip container path applies only when tooltips are configured and the device is
		// below API 11; otherwise the plain container setup runs.
		if(config.isUseToolTip() && legacyApi)
		setupTooltip();
		else
		setupContainer();
		
		// A configured key height of 0 means the helper's item size is used.
		if(config.getKeyHeight() == 0)
		itemSize = p.getItemSize();
		else
		itemSize = config.getKeyHeight();
        cellSize = p.getCellSize();
        halfCell = p.getHalfCellSize();
        
        layoutOrientation = p.orientation;
        
        layoutButtons(p);

        setupButtons();

        // An interactive keypad starts with a forced event, so any previous input is cleared and
        // listeners get an empty focus-0 transfer; a non-interactive one keeps its input.
        if(interactive)
        {
        	handleEvent(eventMode, true);
        }
        else
        {
        	handleEventKeepInput(eventMode);
        }

        setupContainer();
        
        return true;
    }
    
    /**
     * Closes popups and resolves the container again, then reruns the whole isItemVisible setup,
     * which reloads keyCodes and the container a second time.
     */
    @Override
    public void onItemChanged(ScreenLayoutHelper p)
    {
    	dismissPopups();
    	keyCodes = loadCodes();
    	if(config.isUseToolTip() && legacyApi)
		setupTooltip();
		else
		setupContainer();
    	isItemVisible(p);
    }
    
    
    /**
     * Finds the container by resource id, removes earlier tooltip views from it and adds a fresh
     * full-size NFilterToolTipView. When the id lookup gives 0, it reports error 950 through
     * finishWithError and returns before the container is touched, leaving container unset.
     */
    private void setupTooltip()
    {
    	final ViewGroup.LayoutParams scale = (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		tooltipView = new NFilterToolTipView(context);
		tooltipView.setLayoutParams(scale);
    	
    	int vId = 0;
    	
    	if(config.getViewMode().equals(NFilterDecoder.decodeString("")))
		{
			vId = getResourceId(SecurityHelper.decodeString(""), KeypadResources.ID);
			if(vId == 0)
			{
				NFilterLOG.i(NFilterDecoder.decodeString(""), 
						SecurityHelper.decodeString(""));
			}
			
		}
		else
		{
			String fieldName = config.getContainerName();
    		if(fieldName.equals(""))
    		{
    			fieldName = NFilterDecoder.decodeString("");
    		}
			vId = getResourceId(fieldName, KeypadResources.ID);
			if(vId == 0)
			{
				NFilterLOG.i(SecurityHelper.decodeString(""), 
						NFilterDecoder.decodeString(""));
			}
		}
    	
    	// A zero id stops setup here, on both view-mode branches.
    	if(vId == 0)
    	{
    		NFilterLOG.i(SecurityHelper.decodeString(""), 
    				NFilterDecoder.decodeString("") + vId);
    		Log.e(SecurityHelper.decodeString(""), 
    				NFilterDecoder.decodeString("") 
    		);
    		
    		finishWithError(950);
    		
    		return;
    	}
    	
    	// When the layout is not an activity layout, the container comes from config and the id
    	// only serves the check above.
    	if(!config.isActivityLayout())
		container = (ViewGroup)config.getContainerView();
    	else
		container = (ViewGroup)findViewById(vId);
    	
		// drop tooltip views left over from an earlier setup
		for(int i = 0; i < container.getChildCount(); i += 1)
		{
			// The class match is exact, so only views of exactly NFilterToolTipView are removed.
			if(container.getChildAt(i).getClass().equals(NFilterToolTipView.class))
			{
				container.removeView(container.getChildAt(i));
			}
		}
    	
    	container.addView(tooltipView, scale);
        
        if(!config.getViewMode().equals(SecurityHelper.decodeString("")) && config.isAdjustTopMargin())
      	{
        	// move the container up by the height of the window
        	ViewGroup.MarginLayoutParams l = ((ViewGroup.MarginLayoutParams)container.getLayoutParams());
      		// Example: a decor view 1920 px tall gives topMargin -1920; before the decor view has
      		// been laid out its height is 0, and the margin stays 0.
      		l.topMargin = - ((Activity)activity).getWindow().getDecorView().getHeight();
      		container.setLayoutParams(l);
      	}

        if(!config.getViewMode().equals(NFilterDecoder.decodeString(""))
				&& secure)
        {
        	// This branch runs only when secure is true, so the container becomes non-clickable,
        	// and its background is made fully transparent.
        	container.setClickable(!secure);
        	container.setBackgroundColor(0);
        }
        
    	// In landscape with secure off, tapping the container hides it and sends the close focus
    	// code.
    	if(!secure && landscape)
    	container.setOnClickListener(new CharKeypadCloseClickListener(CharKeypadView.this));
    	
    	// Stores the container's tag string, replacing null or empty with StringUtils' default.
    	tagText = StringUtils.nonNullOrEmpty((String) container.getTag()); 
    	
		NFilterLOG.i(SecurityHelper.decodeString(""),
				NFilterDecoder.decodeString("") + tagText);
    }
    
    private void removeTooltip()
    {
    	container.removeView(tooltipView);
    }
    
    /**
     * Shows the tooltip with no second image, so applyToolTip zeroes the fake fields.
     */
    private void showToolTip(int[] img, int[] resourceInfo)
    {
		applyToolTip(img, null, resourceInfo);
    }
    
    /**
     * Places tooltipView in the container and fills it from resolveKeyResource-style img pairs and
     * a computeAnchor-style resourceInfo array. If addView throws, for example because the view
     * already has a parent, the view is removed and added again.
     */
    private void applyToolTip(int[] img, int[] otherImg, int[] resourceInfo)
    {
    	try
		{
			tooltipView.setLayoutParams(new ViewGroup.LayoutParams
					(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				
				container.addView(tooltipView, new ViewGroup.LayoutParams
		                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
		catch(Exception e)
		{
			container.removeView(tooltipView);
			
			tooltipView.setLayoutParams(new ViewGroup.LayoutParams
	                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			
			container.addView(tooltipView, new ViewGroup.LayoutParams
	                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
    	
		tooltipView.invalidate();
		// img is {resource id, resource type}, as returned by resolveKeyResource.
		int vId = img[0];
		int vType = img[1];
		tooltipView.setVisibility(View.VISIBLE);
		tooltipView.setResourceID(vId);
		tooltipView.setResourceType(vType);
		
		int width = resourceInfo[2];
		int y = resourceInfo[1];
		int height = resourceInfo[3];
		
		// resourceInfo slots 0 to 4 are x, y, width, height and anchor side for the main key;
		// slots 5 to 9 hold the same for the second view.
		tooltipView.setX(resourceInfo[0]);
		tooltipView.setY(resourceInfo[1]);
		tooltipView.setBitmapWidth(resourceInfo[2]);
		tooltipView.setBitmapHeight(resourceInfo[3]);
		
		// A second image is drawn only when otherImg is given; otherwise its id, position and
		// background are zeroed, so no stale second preview stays visible.
		if(otherImg != null)
		{
			int vId2 = otherImg[0];
			int vType2 = otherImg[1];
			
			tooltipView.setFakeResourceID(vId2);
			tooltipView.setFakeResourceType(vType2);
			
			tooltipView.setFakeX(resourceInfo[5]);
			tooltipView.setFakeY(resourceInfo[6]);
	
	        // The second image's background is chosen from its own anchor side in slot 7 and its
	        // own resource type.
	        String res2 = resourceSuffix(resourceInfo[7], vType2);
	        
	        int vId3 = resources.getIdentifier(res2, SecurityHelper.decodeString(""), packageName);

			tooltipView.setFakeBgResourceID(vId3);
			tooltipView.setFakeBitmapWidth(resourceInfo[8]);
			tooltipView.setFakeBitmapHeight(resourceInfo[9]);
		}
		else
		{
			tooltipView.setFakeResourceID(0);
			
			tooltipView.setFakeX(0);
			tooltipView.setFakeY(0);
	
			tooltipView.setFakeBgResourceID(0);
		}

        // The main background name depends on the anchor side in slot 4 and the main resource
        // type.
        String res = resourceSuffix(resourceInfo[4], vType);
        
        int vId4 = resources.getIdentifier(res, NFilterDecoder.decodeString(""), packageName);

		tooltipView.setBgResourceID(vId4);
    }
    
    /**
     * Picks a background name from the anchor side a (1 near the left edge, 2 near the right edge,
     * anything else centered) and from whether the resource type b equals 2.
     */
    private String resourceSuffix(int a, int b)
    {
    	String res = "";
        
        switch(a)
        {
        	case 1:
        	res = b == 2?NFilterDecoder.decodeString(""):SecurityHelper.decodeString("");
        	break;
        	case 2:
        	res = b == 2?NFilterDecoder.decodeString(""):SecurityHelper.decodeString("");
        	break;
        	default:
        	res = b == 2?NFilterDecoder.decodeString(""):SecurityHelper.decodeString("");
        }
        return res;
    }
    
    /**
     * Switches the painted table. The first block lets the shift mode rewrite currentMode and the
     * event, unless the event is modeSpecial. The second block picks table, tableId and label from
     * the resulting event. Example: shift mode 2, mode normal, event eventMode: the third branch
     * sets modeAlt, and the eventMode branch then picks tableAlt or tableAltSecure. With shift
     * mode 1 in normal mode, any event becomes eventShift, and the normal table is painted.
     */
    private void handleEvent(long event, boolean forceEvent)
    {
    	if(event != modeSpecial  )
    	{
    		if( config.getShiftMode() == 2 && currentMode == modeSpecial  && event == eventShift )
    		{
    			currentMode = modeAlt ;
    			event = eventMode;
    		}
    		else if(config.getShiftMode() == 2 && event == eventShift )
    		{
    			currentMode = modeAlt ;
    			event = eventMode;
    		}
    		else if(config.getShiftMode() == 2 && currentMode == modeNormal)
    		{
    			currentMode = modeAlt ;
    		}
    		else if(config.getShiftMode() == 1 && currentMode == modeSpecial  && event == eventShift)
    		{
    			currentMode = modeNormal ;
    			event = eventShift;
    		}
    		else if(config.getShiftMode() == 1 && currentMode == modeNormal)
    		{
    			currentMode = modeNormal ;
    			event = eventShift;
    		}
    	}
    		
		String label = "";
		String[][] table = null;
		int mode = config.getSymbolMode();
		// Only eventToggle sets this to false; renderKeys then repaints images and tags but skips
		// setupKey, so listeners and margins from the last full render stay.
		boolean clear = true;
        
		// Special mode is refused when the symbol mode is 2: the current mode is redrawn instead,
		// and this call's table stays null, so the renderKeys below only logs.
		if(event == modeSpecial )
		{
			if(mode != 2)
			{
				currentMode = modeSpecial ;
				tableId = tableSpecialId;
				table = tableSpecial;
				label = NFilterDecoder.decodeString("");
			}
			else
			{
				handleEventKeepInput(eventMode);
			}
		}
		else if(event == eventShift)
		{
			if(currentMode == modeNormal || currentMode == modeAlt)
			{
				currentMode = modeNormal ;
				tableId = tableNormalId;
				table = tableNormal;
				label = SecurityHelper.decodeString("");
			}
			else if(currentMode == modeSpecial )
			{
				currentMode = modeNormal ;
				tableId = tableNormalId;
				table = tableNormal;
				label = NFilterDecoder.decodeString("");
			}
		}
		else if(event == eventToggle)
		{
        	clear = false;
        	
        	// A toggle from special mode changes nothing, leaving table null.
        	if(currentMode == modeNormal || currentMode == modeAlt)
        	{
        		if(currentMode == modeNormal )
        		{
        			currentMode = modeAlt;
        		}
        		else
        		{
        			currentMode = modeNormal ;
        		}
        		
        		if(currentMode == modeNormal )
        		{
        			tableId = tableNormalId;
        			table = tableNormal;
        		}
        		else
        		{
        			// secureTable decides which alt table backs alt mode; decodeTag and
        			// resolveKeyResource make the same choice, so they must agree.
        			if(secureTable)
        			{
        				tableId = tableAltSecureId;
        				table = tableAltSecure;
        			}
        			else
        			{
        				tableId = tableAltId;
        				table = tableAlt;
        			}
        		}
        		
        		label = currentMode == modeNormal?SecurityHelper.decodeString(""):NFilterDecoder.decodeString("");
        	}
		}
		else if(event == eventMode)
		{
			if(currentMode == modeNormal || currentMode == modeAlt)
        	{
        		if(currentMode == modeNormal )
        		{
        			tableId = tableNormalId;
        			table = tableNormal;
        		}
        		else
        		{
        			if(secureTable)
        			{
        				tableId = tableAltSecureId;
        				table = tableAltSecure;
        			}
        			else
        			{
        				tableId = tableAltId;
        				table = tableAlt;
        			}
        		}
        		
        		label = currentMode == modeNormal?SecurityHelper.decodeString(""):NFilterDecoder.decodeString("");
        	}
        	else if(currentMode == modeSpecial )
        	{
        		tableId = tableSpecialId;
        		table = tableSpecial;
        		label = SecurityHelper.decodeString("");
        	}
		}
		
		// The guard button's image shows whether alt mode is active.
		if(currentMode == modeAlt)
        guardButton.setImageResource(getResourceId(NFilterDecoder.decodeString(""), KeypadResources.DRAWABLE));
		else
        	try
        	{
        guardButton.setImageResource(getResourceId(SecurityHelper.decodeString(""), KeypadResources.DRAWABLE));
    }
        	catch(Exception e){}
    	 
    	// Must be set before renderKeys, which reads it to decide whether to wipe input.
    	this.forceRedraw = forceEvent;
		
    	renderKeys(table, label, clear);
    }
    
    private void handleEventKeepInput(long event)
	{
		handleEvent(event, false);
	}
    
    /**
     * Sizes and wires the header's three optional buttons, which are looked up by name and skipped
     * when absent, then recomputes the key size fields. Button height is the item size minus a
     * seventh: an item of 140 px gives 140 - 20 = 120 px. The width is twice the status bar height
     * in activity mode and 0 otherwise.
     */
    private void layoutButtons(ScreenLayoutHelper p)
    {
    	p.getCellSize();
    	int itemTall = p.getItemSize();
    	int buttonTall = itemTall - itemTall / 7;
    	int buttonWidth;
    	if(useActivity)
		buttonWidth = NFilterUtils.getStatusBarHeight(((Activity)activity)) * 2;
    	else
    	buttonWidth = 0;
    	RelativeLayout layout2 = null;
    	
    	if(!config.isActivityLayout())
		layout2 = (RelativeLayout)container.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), packageName));
    	else
		layout2 = (RelativeLayout)findViewByName(SecurityHelper.decodeString(""));
    	
		// Without the header layout none of the header buttons are looked up; when showIndex is
		// false the whole header is hidden.
		if(layout2 != null)
		{
			if(showIndex)
			{
				if(!config.isFixedButtonSize() && useActivity)
				{
					LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)layout2.getLayoutParams();
					// A title height of 0 means twice the status bar height is used.
					linearParams2.height = config.getTitleHeight() == 0 ? NFilterUtils.getStatusBarHeight(((Activity)activity)) * 2 : config.getTitleHeight();
					layout2.setLayoutParams(linearParams2);
				}
		    	ImageButton view2 = null;
		    	if(!config.isActivityLayout())
				view2 = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), packageName));
		    	else
				view2 = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));
		    	
		    	if(view2 != null)
		    	{
		    		view2.setOnClickListener(new OwnerCancelClickListener(CharKeypadView.this));
		    		// an explicit size is given as "width<separator>height"
		    		if(config.getCancelButtonSize() == null)
		    		setButtonSize(view2, buttonWidth, buttonTall);
		    		else
		    		{
		    			// The configured size is split into width and height and parsed as
		    			// integers; a value that does not split into two numbers throws here.
		    			String[] m = config.getCancelButtonSize().split(SecurityHelper.decodeString(""));
		    			setButtonSize(view2, Integer.parseInt(m[0]), Integer.parseInt(m[1]));
		    		}
		    	}
		    	
		    	view2 = null;
		    	
		    	if(!config.isActivityLayout())
				view2 = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), packageName));
		    	else
				view2 = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));
		    	
		    	if(view2 != null)
		    	{
		    		view2.setOnClickListener(new CharKeypadNextFocusClickListener(CharKeypadView.this));
		    		if(config.getConfirmButtonSize() == null)
		    		setButtonSize(view2, buttonWidth, buttonTall);
		    		else
		    		{
		    			String[] m = config.getConfirmButtonSize().split(SecurityHelper.decodeString(""));
		    			setButtonSize(view2, Integer.parseInt(m[0]), Integer.parseInt(m[1]));
		    		}
		    	}
		    	
		    	view2 = null;
		    	
		    	if(!config.isActivityLayout())
				view2 = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), packageName));
		    	else
				view2 = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));

		    	if(view2 != null)
		    	{
		    		view2.setOnClickListener(new VmTapListener(CharKeypadView.this));
		    		if(config.getHelpButtonSize() == null)
		    		setButtonSize(view2, buttonWidth, buttonTall);
		    		else
		    		{
		    			String[] m = config.getHelpButtonSize().split(SecurityHelper.decodeString(""));
		    			setButtonSize(view2, Integer.parseInt(m[0]), Integer.parseInt(m[1]));
		    		}
		    	}
			}
			else
			layout2.setVisibility(View.GONE);
		}
    	 
    	// Same sizing as in isItemVisible, so a layout pass keeps the three size fields current on
    	// its own.
    	if(config.getKeyHeight() == 0)
		itemSize = p.getItemSize();
		else
		itemSize = config.getKeyHeight();
        cellSize = p.getCellSize();
        halfCell = p.getHalfCellSize();
    }

    private void setButtonSize(ImageButton view, int buttonWidth,
			int buttonTall)
	{
		// With fixed button sizes the layout's own params are left untouched.
		if(config.isFixedButtonSize())
		{
			
		}
    	else
		{
			ViewGroup.LayoutParams view2l = view.getLayoutParams();
			
			view2l.width = buttonWidth;
			view2l.height = buttonTall;
			view.setLayoutParams(view2l);
		}
	}

	/**
	 * Applies a non-zero width or height to a control button; a 0 argument keeps the existing
	 * value. Nothing changes on a non-tablet at orientation 1 when no key height is configured.
	 */
	private void applyButtonSize(ImageButton image, int width, int height)
	{
		if(!NFilterUtils.isTablet(context) && layoutOrientation == 1 && config.getKeyHeight() == 0)
		return;
		
    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)image.getLayoutParams();
    	if(width != 0)
    	params.width = width;
    	if(height != 0)
    	params.height = height;
    	image.setLayoutParams(params);
	}

	/**
	 * Looks up each control button by name, in the container or the activity, and skips any that
	 * are missing. Each found button is sized, given a language-dependent content description and
	 * a sound setting, and wired to its listener. Buttons that the symbol or shift configuration
	 * disables are hidden instead.
	 */
	private void setupButtons()
	{
		if(config.isUseGesture())
		{
			gestureDetector = new GestureDetector(context, gestureListener);
			gestureDetector.setOnDoubleTapListener(doubleTapListener);
		}

		new LinearLayout.LayoutParams(cellSize + halfCell, itemSize);

		if(!config.isActivityLayout())
		clearButton = (ImageButton)container.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), packageName));
		else
		clearButton = (ImageButton)findViewByName(SecurityHelper.decodeString(""));

		if(clearButton != null)
		{
			applyButtonSize(clearButton, 0, itemSize);
			clearButton.setSoundEffectsEnabled(!config.isMuteSound());
			// The content description depends on the system language reported by NFilterUtils.
			if(NFilterUtils.getInstance().getSystemLanguage(context).equals(NFilterDecoder.decodeString("")))
			clearButton.setContentDescription(SecurityHelper.decodeString(""));
			else
			clearButton.setContentDescription(NFilterDecoder.decodeString(""));
			clearButton.setOnClickListener(new CharKeypadDeleteClickListener(CharKeypadView.this));
			clearButton.setOnLongClickListener(new ClearLongClickListener(CharKeypadView.this));
			clearButton.setOnTouchListener(new OwnerTouchCancelListener(CharKeypadView.this));
		}

		if(!config.isActivityLayout())
		startButton = (ImageButton)container.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""), packageName));
		else
		startButton = (ImageButton)findViewByName(SecurityHelper.decodeString(""));

		if(startButton != null)
		{
			applyButtonSize(startButton, 0, itemSize);
			if(NFilterUtils.getInstance().getSystemLanguage(context).equals(NFilterDecoder.decodeString("")))
			startButton.setContentDescription(SecurityHelper.decodeString(""));
			else
			startButton.setContentDescription(NFilterDecoder.decodeString(""));
			startButton.setSoundEffectsEnabled(!config.isMuteSound());
			startButton.setOnClickListener(new StartClickListener(CharKeypadView.this));
		}

		if(!config.isActivityLayout())
		resetButton = (ImageButton)container.findViewById(resources.getIdentifier(SecurityHelper.decodeString(""),
				NFilterDecoder.decodeString(""), packageName));
		else
		resetButton = (ImageButton)findViewByName(SecurityHelper.decodeString(""));

		if(resetButton != null)
		{
			// The reset button is shown only when a bottom done button is configured and the view
			// mode does not match the given value; otherwise it is hidden.
			if(config.isBottomDoneButtonVisible() && !config.getViewMode().equals(NFilterDecoder.decodeString("")))
			{
				resetButton.setVisibility(View.VISIBLE);
				applyButtonSize(resetButton, 0, itemSize);
				// A configured clear description is used only for one system language; other
				// languages fall back to a fixed text.
				if(clearDescription != null)
				{
					if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decodeString("")))
					resetButton.setContentDescription(clearDescription);
					else
					resetButton.setContentDescription(NFilterDecoder.decodeString(""));
				}
				else if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decodeString("")))
				resetButton.setContentDescription(NFilterDecoder.decodeString(""));
				else
				resetButton.setContentDescription(SecurityHelper.decodeString(""));
				resetButton.setSoundEffectsEnabled(!config.isMuteSound());
				resetButton.setOnClickListener(new ResetAndClearClickListener(CharKeypadView.this));
			}
			else
			resetButton.setVisibility(View.GONE);
		}

		if(!config.isActivityLayout())
		guardButton = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""),
				SecurityHelper.decodeString(""), packageName));
		else
		guardButton = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));

		if(guardButton != null)
		{
			applyButtonSize(guardButton, 0, itemSize);
			guardButton.setContentDescription(SecurityHelper.decodeString(""));
			guardButton.setSoundEffectsEnabled(!config.isMuteSound());
			// With gestures on, the guard button forwards touches to the gesture detector instead
			// of taking clicks.
			if(!config.isUseGesture())
			guardButton.setOnClickListener(new GuardClickListener(CharKeypadView.this));
			else
			guardButton.setOnTouchListener(new TouchForwardListener(CharKeypadView.this));
		}

		if(!config.isActivityLayout())
		toggleButton = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""),
				SecurityHelper.decodeString(""), packageName));
		else
		toggleButton = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));

		if(toggleButton != null)
		{
			applyButtonSize(toggleButton, 0, itemSize);
			if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decodeString("")))
			toggleButton.setContentDescription(NFilterDecoder.decodeString(""));
			else
			toggleButton.setContentDescription(SecurityHelper.decodeString(""));
			toggleButton.setSoundEffectsEnabled(!config.isMuteSound());
			int mode = config.getSymbolMode();
			if(variant == defaultVariant)
			{
				if(currentMode == modeSpecial)
				toggleButton.setImageResource(getResourceId(NFilterDecoder.decodeString(""), KeypadResources.DRAWABLE));
				else
				toggleButton.setImageResource(getResourceId(SecurityHelper.decodeString(""), KeypadResources.DRAWABLE));
			}
			// Symbol mode 2 hides the toggle, matching handleEvent's refusal to enter special mode
			// in that setting.
			if(mode != 2)
			toggleButton.setOnClickListener(new ToggleImageClickListener(CharKeypadView.this));
			else
			toggleButton.setVisibility(View.GONE);
		}

		if(!config.isActivityLayout())
		checkButton = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""), SecurityHelper.decodeString(""), packageName));
		else
		checkButton = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));

		if(checkButton != null)
		{
			int mode = config.getSymbolMode();
			applyButtonSize(checkButton, 0, itemSize);
			if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decodeString("")))
			checkButton.setContentDescription(NFilterDecoder.decodeString(""));
			else
			checkButton.setContentDescription(SecurityHelper.decodeString(""));
			checkButton.setSoundEffectsEnabled(!config.isMuteSound());
			// This reads as (mode 2 and shift mode non-zero) or default variant. So the default
			// variant always hides checkButton, and symbol mode 2 hides it only when shift mode is
			// non-zero.
			if(mode == 2 && config.getShiftMode() != 0 || variant == defaultVariant)
			checkButton.setVisibility(View.GONE);
			else
			checkButton.setOnClickListener(new CheckClickListener(CharKeypadView.this));
		}

		if(!config.isActivityLayout())
		toggle2Button = (ImageButton)container.findViewById(resources.getIdentifier(NFilterDecoder.decodeString(""),
				SecurityHelper.decodeString(""), packageName));
		else
		toggle2Button = (ImageButton)findViewByName(NFilterDecoder.decodeString(""));

		if(toggle2Button != null)
		{
			int mode = config.getSymbolMode();
			applyButtonSize(toggle2Button, 0, itemSize);
			if(NFilterUtils.getInstance().getSystemLanguage(context).equals(SecurityHelper.decodeString("")))
			toggle2Button.setContentDescription(NFilterDecoder.decodeString(""));
			else
			toggle2Button.setContentDescription(SecurityHelper.decodeString(""));
			toggle2Button.setSoundEffectsEnabled(!config.isMuteSound());
			// toggle2Button gets a fixed tag and the tagged-key listener, so a click goes through
			// onKeyPressed like a grid key; returning skips the hide below.
			if(mode != 2)
			{
				toggle2Button.setTag(NFilterDecoder.decodeString(""));
				toggle2Button.setOnClickListener(new CharKeypadTaggedKeyClickListener(CharKeypadView.this));
				return;
			}
			toggle2Button.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resolves the container and sets its clickability, background and tap listener; unlike
	 * setupTooltip it only logs a zero resource id and continues.
	 */
	private void setupContainer()
	{
		int cResId;
			
		if(config.getViewMode().equals(SecurityHelper.decodeString("")))
		{
			cResId = getResourceId(NFilterDecoder.decodeString(""), KeypadResources.ID);
			if(cResId == 0)
			{
				NFilterLOG.i(SecurityHelper.decodeString(""), 
						NFilterDecoder.decodeString(""));
			}
		}
		else
		{
			String fieldName = config.getContainerName();
    		if(fieldName.equals(""))
    		{
    			fieldName = SecurityHelper.decodeString("");
    		}
			cResId = getResourceId(fieldName, KeypadResources.ID);
			if(cResId == 0)
			{
				NFilterLOG.i(NFilterDecoder.decodeString(""), 
						SecurityHelper.decodeString(""));
			}
		}
		
		NFilterLOG.i(NFilterDecoder.decodeString(""), 
				SecurityHelper.decodeString("") + cResId);
		
		if(!config.isActivityLayout())
		container = (ViewGroup)config.getContainerView();
		else
    	container = (ViewGroup)findViewById(cResId);
        
        if(!config.getViewMode().equals(NFilterDecoder.decodeString("")) && config.isAdjustTopMargin())
      	{
        	// move the container up by the height of the window
        	ViewGroup.MarginLayoutParams l = ((ViewGroup.MarginLayoutParams)container.getLayoutParams());
      		l.topMargin = - ((Activity)activity).getWindow().getDecorView().getHeight();
      		container.setLayoutParams(l);
      	}

    	NFilterLOG.i(SecurityHelper.decodeString(""), 
    			NFilterDecoder.decodeString("") + secure);
        
        // A secure keypad's container is non-clickable and transparent; a non-secure one is made
        // clickable when the second view-mode check passes.
        if(!config.getViewMode().equals(SecurityHelper.decodeString("")) 
        		&& secure)
        {
        	container.setClickable(!secure);
        	container.setBackgroundColor(0);
        }
        else if(!config.getViewMode().equals(NFilterDecoder.decodeString("")) && !secure)
        {
        	container.setClickable(!secure);
        }
        
    	// In landscape with secure off, a tap on the container goes to HideClickListener.
    	if(!secure && landscape)
    	container.setOnClickListener(new HideClickListener(CharKeypadView.this));
	}

    /**
     * Walks the rows of key buttons, using counter as the running button index across rows. Each
     * button is resolved on first use, tagged with row, column, adjustIndex(counter) and tableId,
     * and given its image. When clear is set, its listeners and margins are rebuilt. After the
     * loop, a forced render on an interactive keypad discards the entered keys and notifies
     * listeners.
     */
    private void renderKeys(String[][] table, String label, boolean clear)
    {
        if(table == null)
        {
			NFilterLOG.i(NFilterDecoder.decodeString(""), 
					new StringBuilder().insert(0, SecurityHelper.decodeString("")).append(currentMode).toString());
            return;
        }

        int[] rowLengths = {};
        int[] rowSeeds = {};
        int rowCount = rowLengths.length;
        int counter = 0;

        for(int i = 0; i < rowCount; i += 1)
        {
            // Each row gets twice its length in sorted random values; layoutKey adds margin to a
            // key once for each time its column number appears among them.
            int[] indexs = sortedDigits(rowSeeds[i], rowLengths[i] * 2);

            for(int j = 0; j < rowLengths[i]; j += 1)
            {
                if(buttons[counter] == null)
                {
                	// Resource names are numbered from counter + 1, so button ids run from 1 while
                	// the array runs from 0.
                	int resId = getResourceId(new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(counter + 1).toString(), KeypadResources.ID);
                    if(!config.isActivityLayout())
                    buttons[counter] = (ImageButton)container.findViewById(resId);
                    else
                    buttons[counter] = (ImageButton)findViewById(resId);
                }

                // decodeTag reads the first two tag parts as row and column, and findIndex reads
                // the adjustIndex part; the separators and part order here must match both.
                buttons[counter].setTag(i + SecurityHelper.decodeString("") + j + NFilterDecoder.decodeString("") + adjustIndex(counter) + SecurityHelper.decodeString("") + tableId);

                renderKeyImage(table, label, counter, i, j);
                
                // On a toggle render, clear is false, so existing listeners and random margins are
                // kept.
                if(clear)
                setupKey(counter, indexs, j);

                // In special mode with markKeys on, five fixed positions, (1,7), (2,0), (2,1),
                // (2,8) and (3,3), stay visible but are disabled and blank; every other key is
                // shown and enabled.
                if(currentMode == modeSpecial  && markKeys)
                {
                	if(i == 1 && j == 7)
                	{
                		buttons[counter].setVisibility(View.VISIBLE);
                		buttons[counter].setEnabled(false);
                		buttons[counter].setImageResource(0);
                	}
                	
                	if(i == 2 && (j == 0 || j == 1 || j == 8))
                	{
                		buttons[counter].setVisibility(View.VISIBLE);
                		buttons[counter].setEnabled(false);
                		buttons[counter].setImageResource(0);
                	}
                	
                	if(i == 3 && j == 3)
                	{
                		buttons[counter].setVisibility(View.VISIBLE);
                		buttons[counter].setEnabled(false);
                		buttons[counter].setImageResource(0);
                	}
                }
            	else
            	{
	                buttons[counter].setVisibility(View.VISIBLE);
	                buttons[counter].setEnabled(true);
            	}

                counter += 1;
            }
        }

        if(forceRedraw && interactive)
        {
            // Clearing input releases the decoder engine, zeroes stored bytes and resets keyIndex
            // to -1; listeners then get a focus-0 transfer with empty data.
            decoder.releaseEngine();
            
            for(int i = 0; i < keyIndex; i += 1)
            keyBytes[i] = 0;
            
            keyIndex = -1;

            notifyListeners(0x0L);
        }
    }

    /**
     * Builds the image name from label plus the button index in special mode, or plus the
     * tableNormal label elsewhere, so alt mode also uses normal-table names. When no drawable
     * exists it tries a fallback name, but only for the first ten keys in normal or alt mode.
     */
    private void renderKeyImage(String[][] table, String label, int index, int row, int column)
    {
    	if(table == null)
    	{
    		NFilterLOG.i(SecurityHelper.decodeString(""),
    				new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(label).toString());
    		return;
    	}

    	StringBuilder builder;
    	if(currentMode == modeSpecial)
    	{
    		builder = new StringBuilder().insert(0, label);
    		builder.append(index);
    	}
    	else
    	{
    		builder = new StringBuilder().insert(0, label);
    		builder.append(tableNormal[row][column]);
    	}
    	String name = builder.toString();
    	int resId = getResourceId(name, KeypadResources.DRAWABLE);

    	// fall back to another image name for the first ten keys
    	if(resId <= 0)
    	{
    		try
    		{
    			// Keys from index 10 up, and any key in special mode, get image id 0 when the main
    			// name is missing.
    			if(currentMode != modeNormal && currentMode != modeAlt || index >= 10)
    			resId = 0;
    			else
    			{
    				name = currentMode != modeNormal && (currentMode != modeAlt || !secureTable) ? NFilterDecoder.decodeString("")
    						: SecurityHelper.decodeString("");
    				int fallbackId;
    				// For the first ten keys, index equals column because row 0 holds ten keys, so
    				// table[row][index] is the same cell as table[row][column].
    				if(currentMode == modeAlt && !secureTable)
    				fallbackId = getResourceId(new StringBuilder().insert(0, name).append(index).toString(), KeypadResources.DRAWABLE);
    				else
    				fallbackId = getResourceId(new StringBuilder().insert(0, name).append(table[row][index]).toString(), KeypadResources.DRAWABLE);
    				if(fallbackId <= 0)
    				{
    					NFilterLOG.i(SecurityHelper.decodeString(""),
    							new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(name)
    							.append(table[row][column]).toString());
    					Log.e(SecurityHelper.decodeString(""),
    							new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(name)
    							.append(table[row][column]).toString());
    				}
    				resId = fallbackId;
    			}
    		}
    		catch(Exception e)
    		{
    			Log.e(SecurityHelper.decodeString(""),
    					new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(name)
    					.append(table[row][column]).append(SecurityHelper.decodeString("")).append(e.getMessage()).toString());
    		}
    	}

    	// On OutOfMemoryError the key keeps its previous image; a GC is requested and heap sizes
    	// are logged in bytes and in MB (divided by 1048576).
    	try
    	{
    		buttons[index].setImageResource(resId);
    	}
    	catch(OutOfMemoryError e)
    	{
    		System.gc();
    		Log.e(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString("")).append(e.getMessage()).toString());
    		Log.d(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString(""))
    				.append(Debug.getNativeHeapSize()).toString());
    		Log.d(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString(""))
    				.append(Debug.getNativeHeapFreeSize()).toString());
    		Log.d(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString(""))
    				.append(Debug.getNativeHeapAllocatedSize()).toString());
    		Log.d(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString(""))
    				.append(Runtime.getRuntime().totalMemory() / 1048576L).append(NFilterDecoder.decodeString("")).toString());
    		Log.d(SecurityHelper.decodeString(""),
    				new StringBuilder().insert(0, NFilterDecoder.decodeString(""))
    				.append(Runtime.getRuntime().maxMemory() / 1048576L).append(SecurityHelper.decodeString("")).toString());
    		Log.d(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString(""))
    				.append(Runtime.getRuntime().freeMemory() / 1048576L).append(NFilterDecoder.decodeString("")).toString());
    		Log.d(SecurityHelper.decodeString(""),
    				new StringBuilder().insert(0, NFilterDecoder.decodeString(""))
    				.append(Runtime.getRuntime().freeMemory()).toString());
    		Log.d(SecurityHelper.decodeString(""),
    				new StringBuilder()
    				.insert(0, NFilterDecoder.decodeString(""))
    				.append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L)
    				.append(SecurityHelper.decodeString("")).toString());
    	}
    	catch(Exception e)
    	{
    		Log.e(NFilterDecoder.decodeString(""),
    				new StringBuilder().insert(0, SecurityHelper.decodeString("")).append(name)
    				.append(table[row][column]).append(NFilterDecoder.decodeString("")).append(e.getMessage()).toString());
    	}
    }
   
    /**
     * Handles a key press. Nothing happens once keyCount keys are stored. Otherwise keyIndex
     * advances, and the key's label bytes come from its tag. Unless direct encryption is on, a
     * filler string is stored for the key, and config's input data is rebuilt from all filler
     * strings. The label byte is encrypted through NFilterUtils and only the byte at the new
     * position is kept. Listeners then get a focus-0 transfer.
     */
    private void onKeyPressed(View view)
    {
    	if(!isFull())
            return;
        
        deleting = false;
        
        ++keyIndex;
        
        byte[] query = decodeTag(view.getTag());

        if(!config.isDirectEncrypt())
        {
			NFilterLOG.i(SecurityHelper.decodeString(""), 
					NFilterDecoder.decodeString(""));
        	
        	// Maps the tag's number through keyCodes to a char (see findIndex); AES mode stores
        	// the raw label byte instead.
        	char idx = findIndex(view.getTag(), keyCodes);
        	int lShift = 1;
        	int rShift = 10;
        	// The two bytes returned set the filler length (passed to randomBytes) and the
        	// position that carries the key.
        	byte[] randomCodes = decoder.padString(lShift, rShift);
        	int tmpCode1 = (int)randomCodes[0] & 0xFF;
        	int tmpCode2 = (int)randomCodes[1] & 0xFF;
        	randomCodes = decoder.randomBytes(tmpCode1);
        	
        	// only the byte at tmpCode2 carries the key, the others become printable filler
        	randomCodes[tmpCode2] = useAes ? query[0] : (byte)idx;
        	
        	StringBuffer buffer = new StringBuffer(); 
        	for(int k = 0; k < randomCodes.length; k += 1)
        	{
        		if(k == tmpCode2)
        		{
        			tmpCode1 = (int)randomCodes[k] & 0xFF;
            		buffer.append((char)tmpCode1);
        		}
        		else
        		{
	        		// Filler bytes are folded into the printable range 33 to 126: a byte of 200
	        		// gives 200 % 94 = 12, plus 33 = 45.
	        		tmpCode1 = ((int)randomCodes[k] & 0xFF) % 94 + 33;
		        	buffer.append((char)tmpCode1);
        		}
        	}
        	keyLabels[keyIndex] = buffer.toString();
        }
        
        // Only the last slot holds the new label byte and the earlier slots are zero, so the
        // encryption call sees one key at position keyIndex, and only that output byte is kept.
        byte[] buffer = new byte[keyIndex + 1];
        buffer[keyIndex] = query[0];
        query = NFilterUtils.getInstance().nSaferEncryptIntenal(buffer);
        
        keyBytes[keyIndex] = query[keyIndex];
        // The plain label byte is zeroed right after encryption.
        buffer[keyIndex] = 0;

        if(tooltipView != null && legacyApi)
        tooltipView.invalidate();

        if(!config.isDirectEncrypt())
        {
	        String partialBuffer = "";
	        
	        for(int i = 0; i < keyIndex + 1; i += 1)
	        {
	            if(keyLabels[i].equals(null))
	            {
	    			NFilterLOG.i(SecurityHelper.decodeString(""), 
	    					NFilterDecoder.decodeString(""));
	                continue;
	            }
	
	            partialBuffer = new StringBuilder().insert(0, partialBuffer).append(keyLabels[i]).toString();
	        }
	        // config's input data always equals the concatenated filler strings of keys 0 through
	        // keyIndex.
	        config.setInputData(partialBuffer.getBytes());
        }
        
        notifyListeners(0x0L);
    }
    
    /**
     * Splits a key tag. With more than two parts it takes the second-to-last (the adjustIndex
     * value for grid keys), otherwise the last. It subtracts 1, finds that value's position in
     * keyCodes and adds 33. Example: a tag number of 24 gives 23; if keyCodes[5] is 23 the result
     * is char 38. A value missing from keyCodes gives -1 + 33 = 32.
     */
    private char findIndex(Object code, int[] keyCodes)
    {
    	final String[] values = ((String)code).split(NFilterDecoder.decodeString(""));
    	
    	int coord = 0;
    	char ord = 0;
    	
    	if(values.length > 2)
    	coord = Integer.parseInt(values[values.length - 2]);
    	else
    	coord = Integer.parseInt(values[values.length - 1]);
    	
    	coord = coord - 1;
		
		int index = -1;
    	for(int i = 0; i < keyCodes.length; i += 1)
    	{
    		if(keyCodes[i] == coord)
    		{
    			index = i;
    			break;
    		}
    	}
    	
    	index = index + 33;
		
		ord = (char)index;
		
		return ord;
    }
    
    /**
     * Computes preview placement for a key and an optional second view. The result is a ten-slot
     * array, [x, y, width, height, anchor, x2, y2, anchor2, width2, height2], with slots 5 to 9
     * left at 0 when view2 is null. The preview is twice the key's width. Its top sits 2.5 key
     * heights above the key's top, minus the pad offset: a key at y 1500, 100 px tall, with pad 0
     * gives 1500 + 100 - 350 = 1250.
     */
    private int[] computeAnchor(View view, View view2)
    {
    	final int[] buttonPosition = new int[2];
    	view.getLocationOnScreen(buttonPosition);

    	container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	
    	int buttonWidth = view.getWidth();
    	int buttonHeight = view.getHeight();
    	int[] displaySize = NFilterUtils.getRealDisplaySize(context);
    	
    	int anchor2 = 0;
    	int screenWidth = displaySize[0];
    	int halfWidth = buttonWidth / 2;
    	int px;
    	int anchor;
    	
    	// Example: screen 1080 px wide, key at x 1000 and 100 px wide: 1100 > 1030, so the preview
    	// starts at 900 and anchor is 2 (right edge). A key at x 30 is below half its width, so
    	// the preview starts at the key and anchor is 1.
    	if(buttonPosition[0] + buttonWidth > screenWidth - halfWidth)
		{
			px = buttonPosition[0] - buttonWidth;
			anchor = 2;
		}
		else if(buttonPosition[0] < halfWidth)
		{
			px = buttonPosition[0];
			anchor = 1;
		}
		else
		{
			px = buttonPosition[0] - halfWidth;
			anchor = 0;
		}
		
		int statusBarHeight = NFilterUtils.getStatusBarHeight(activity);
		int padHeight = config.getPadOffset();
		
		int py = buttonPosition[1] + buttonHeight - (int)(buttonHeight * 3.5) - padHeight;
		
		final Rect rect = new Rect();
		Window window = ((Activity)context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		
		// The content area's top, less the status bar height; a non-zero value is subtracted from
		// the y values so they become relative to the content area.
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - statusBarHeight;

		int[] resourceInfo = new int[10];
		resourceInfo[0] = px;
		resourceInfo[1] = contentViewTop != 0 ? py - contentViewTop : py;
		resourceInfo[2] = buttonWidth * 2;
		resourceInfo[3] = (contentViewTop != 0 ? buttonPosition[1] + buttonHeight - statusBarHeight - contentViewTop
				: buttonPosition[1] + buttonHeight - statusBarHeight) - padHeight;
		resourceInfo[4] = anchor;
		
		if(view2 != null)
    	{
    		final int[] parentPosition = new int[2];
    		view2.getLocationOnScreen(parentPosition);

    		int buttonWidth2 = view2.getWidth();
			int buttonHeight2 = view2.getHeight();
			int right2 = parentPosition[0] + buttonWidth2;
			int ppy2 = parentPosition[1] + buttonHeight2 - (int)(buttonHeight2 * 3.5) - padHeight;
			int p_width = buttonWidth2 / 2;
			int ppx2;
			 
			if(right2 > screenWidth - p_width)
			{
				ppx2 = parentPosition[0] - buttonWidth2;
				anchor2 = 2;
			}
			else if(parentPosition[0] < p_width)
			{
				ppx2 = parentPosition[0];
				anchor2 = 1;
			}
			else
			{
				// A centered second view leaves anchor2 at 0.
				ppx2 = parentPosition[0] - p_width;
			}
			
			resourceInfo[5] = ppx2;
			resourceInfo[6] = contentViewTop != 0 ? ppy2 - contentViewTop : ppy2;
			resourceInfo[7] = anchor2;
			resourceInfo[8] = buttonWidth2 * 2;
			resourceInfo[9] = contentViewTop != 0 ? parentPosition[1] + buttonHeight2 - statusBarHeight - contentViewTop - padHeight
					: parentPosition[1] + buttonHeight2 - statusBarHeight - padHeight;
    	}
		return resourceInfo;
    }
    
	/**
	 * Shows a key preview in a PopupWindow twice the key's width and 2.5 times its height: a 100
	 * by 120 px key gives 200 by 300. A non-temp show first clears earlier previews (the tooltip
	 * view on old APIs); a temp show leaves the existing previews.
	 */
	private void showPopup(View button, int buttonIndex, boolean temp)
	{
		if(primaryPopup != null  && !temp)
		{
			if(!legacyApi)
			dismissPopups();
			else
			removeTooltip();
		}
		
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(NFilterDecoder.decodeString(""));
		View v = inflater.inflate(getResourceId(SecurityHelper.decodeString(""), KeypadResources.LAYOUT), null);
		ImageView view1 = (ImageView)v.findViewById(getResourceId(NFilterDecoder.decodeString(""), KeypadResources.ID));
		ImageView view2 = (ImageView)v.findViewById(getResourceId(SecurityHelper.decodeString(""), KeypadResources.ID));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view2.getLayoutParams();
		
		int anchor = anchorSide(button);
    	
		int resourceId[] = resolveKeyResource(button, buttonIndex);
		
		int width = button.getWidth() * 2;
		int height = (int)(button.getHeight() * 2.5);
		
		final FilterPopupWindow popup = new FilterPopupWindow(v, width, height);
		
        popup.setAnimationStyle(0);

		// Offsets line the popup up with the key: a left-edge key aligns the left edges, a
		// right-edge key is shifted by width/2 so the right edges meet, and a centered key is
		// shifted by width/4 to center the popup over it.
		switch(anchor)
		{
	    	case 1:
	    	view1.setBackgroundResource(getResourceId(resourceSuffix(1, resourceId[1]), KeypadResources.DRAWABLE));
	    	params.rightMargin += 20;
	    	popup.showAsDropDown(button, 0, - height);
	    	break;
	    	case 2:
	    	view1.setBackgroundResource(getResourceId(resourceSuffix(2, resourceId[1]), KeypadResources.DRAWABLE));
	    	params.leftMargin += 20;
	    	popup.showAsDropDown(button, - (width / 2), - height);
	    	break;
	    	default:
	    	popup.showAsDropDown(button, - (width / 4), - height);
		}
		
		Drawable image = resources.getDrawable(resourceId[0]);
		view2.setImageDrawable(image);
		view2.setLayoutParams(params);
    	
		// Temp previews go to secondaryPopup, so they do not replace the primary preview
		// reference.
		if(temp)
			secondaryPopup = popup;
		else
		primaryPopup = popup;
	}
	
	/**
	 * Chooses a drawable prefix from the mode and from whether the key lies in the first ten
	 * (index 9 or below), then appends either the index as text or the key's lowercased label.
	 * Returns {resource id, resource type}, and the type selects the background variant in
	 * resourceSuffix.
	 */
	private int[] resolveKeyResource(View view, int index)
	{
		String altPrefix = "";
		
		if(currentMode == modeNormal)
			altPrefix = index > 9 ? SecurityHelper.decodeString("") : NFilterDecoder.decodeString("");
		else if(currentMode == modeAlt)
		{
			if(secureTable)
				altPrefix = index <= 9 ? NFilterDecoder.decodeString("") : SecurityHelper.decodeString("");
			else
				altPrefix = index <= 9 ? NFilterDecoder.decodeString("") : SecurityHelper.decodeString("");
		}
		else if(currentMode == modeSpecial)
			altPrefix = SecurityHelper.decodeString("");
		
		byte[] ascii = altPrefix.equals(NFilterDecoder.decodeString("")) ? (index+"").getBytes() : decodeTag(view.getTag());
		
		int resId = resources.getIdentifier(new StringBuilder().insert(0, altPrefix).append(new String(ascii).toLowerCase()).toString(), SecurityHelper.decodeString(""), packageName);
		int resType = 2;
		
		if(!altPrefix.equals(NFilterDecoder.decodeString("")) && !altPrefix.equals(SecurityHelper.decodeString("")))
		{
			if(!altPrefix.equals(NFilterDecoder.decodeString("")))
			resType = 0;
		}
		else
		{
			resType = 1;
		}
		
		int[] resourceInfo = {resId, resType};
		
		return resourceInfo;
	}
	
	/**
	 * Reads the first two tag parts as row and column into the table of the current mode and
	 * returns that label's bytes. Tags ending in one specific part return fixed bytes instead, and
	 * an unmatched mode returns null. A tag that does not parse as integers throws
	 * NumberFormatException.
	 */
	private byte[] decodeTag(Object tag)
	{
		final String[] values = ((String)tag).split(NFilterDecoder.decodeString(""));
		
		if(values[values.length - 1].equals(SecurityHelper.decodeString("")))
			return NFilterDecoder.decodeString("").getBytes();
		else if(currentMode == modeNormal)
			return tableNormal[Integer.parseInt(values[0])][Integer.parseInt(values[1])].getBytes();
		else if(currentMode == modeAlt)
		{
			if(secureTable)
				return tableAltSecure[Integer.parseInt(values[0])][Integer.parseInt(values[1])].getBytes();
			else
				return tableAlt[Integer.parseInt(values[0])][Integer.parseInt(values[1])].getBytes();
		}
		else if(currentMode == modeSpecial)
			return tableSpecial[Integer.parseInt(values[0])][Integer.parseInt(values[1])].getBytes();
		
		return null;
	}

	/**
	 * Rebuilds a key's margins and wires it for input: clicks go to NoOpClickListener, and touches
	 * go to KeypadTouchListener with the button index. Only buttons whose class is exactly
	 * NFilterButton get the speaker-talkback and no-headset settings.
	 */
	private void setupKey(int buttonIndex, int[] ex, int counter)
    {
		ImageButton button = buttons[buttonIndex];
		
		layoutKey(button, ex, counter);
		
		button.setSoundEffectsEnabled(config.isMuteSound()?false:true);
		button.setOnClickListener(new NoOpClickListener(CharKeypadView.this));
		
		if(buttons[buttonIndex].getClass() == NFilterButton.class)
		{
			((NFilterButton)buttons[buttonIndex]).setUseTalkbackViaSpeaker(speakerTalkback);
			((NFilterButton)buttons[buttonIndex]).setNoHeadsetDescription(noHeadsetDesc);
		}
		
		button.setOnTouchListener(new KeypadTouchListener(CharKeypadView.this, buttonIndex));
   }

	/**
	 * Sets small fixed side margins and adds random extra margin to keys whose column appears in
	 * ex. The extra is halfCell times the number of matches. spare is 0, 1 or 2, and spare / 2 is
	 * 0 for two of those three, so the extra goes right about two times in three and left
	 * otherwise. Example: halfCell 20 with two matches adds 40 px. Orientations other than 1 and 2
	 * leave the key unchanged.
	 */
	private void layoutKey(ImageButton button, int[] ex, int counter)
	{
		button.invalidate();

		int adjustedIndex = countOccurrences(ex, counter);
		int spare = 0, randomCode = 0;
		
		LinearLayout.LayoutParams params = null;
		
		// keys that occur in ex get a random extra margin on one side
		switch(layoutOrientation)
		{
			case 1:
				params = (LinearLayout.LayoutParams)button.getLayoutParams();

				if(NFilterUtils.isTablet(context))
				params.height = itemSize;
				
				if(!marginLogged)
				{
					int x = params.rightMargin;
					marginLogged = true;
					NFilterLOG.i(SecurityHelper.decodeString(""), 
							new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(x).toString());
				}
				
				params.leftMargin = (int)NFilterUtils.convertDpToPixel(0.5f, context);
				params.rightMargin = (int)NFilterUtils.convertDpToPixel(0.5f, context);
				
				if(adjustedIndex != 0)
				{
					spare = (int)(Math.random() * 3);
					randomCode = spare / 2;
					if(randomCode == 0)
					params.rightMargin = params.rightMargin + (halfCell * adjustedIndex);
					else
					params.leftMargin = params.leftMargin + (halfCell * adjustedIndex);
				}
				else
				{
					params.rightMargin = (int)NFilterUtils.convertDpToPixel(0.5f, context);
				}

				if(config.getKeyHeight() == 0)
				{
				params.height = params.height;
				}
				else
				{
				params.height = config.getKeyHeight();
				}

				button.setLayoutParams(params);
				return;
			case 2:
				params = (LinearLayout.LayoutParams)button.getLayoutParams();

				// Orientation 2 always forces the key height to itemSize; orientation 1 does so
				// only on tablets, or when a key height is configured.
				params.height = itemSize;
				
				if(!marginLogged)
				{
					int x = params.rightMargin;
					marginLogged = true;
					NFilterLOG.i(SecurityHelper.decodeString(""), 
							new StringBuilder().insert(0, NFilterDecoder.decodeString("")).append(x).toString());
				}
				
				params.leftMargin = (int)NFilterUtils.convertDpToPixel(1, context);
				params.rightMargin = (int)NFilterUtils.convertDpToPixel(1, context);
				
				if(adjustedIndex != 0)
				{
					spare = (int)(Math.random() * 3);
					randomCode = spare / 2;
					if(randomCode == 0)
						params.rightMargin = (halfCell * adjustedIndex) + ((int)NFilterUtils.convertDpToPixel(1, context));
					else
						params.leftMargin = (halfCell * adjustedIndex) + ((int)NFilterUtils.convertDpToPixel(1, context));
				}
				else
				{
					params.rightMargin = (int)NFilterUtils.convertDpToPixel(1, context);
				}
				
				button.setLayoutParams(params);
				return;
			default:
				return;
		}
	}
	
    /**
     * Clears images and drops every button reference; every slot must be non-null here, or
     * destroyDrawingCache throws.
     */
    public void clearButtons()
    {
		for(int i= 0, j = buttons.length ; i  <  j; i += 1)
		{
			buttons[i].destroyDrawingCache();
			buttons[i].setImageBitmap(null);
			buttons[i] = null;
		}
	}
	

	/**
	 * The count sets how many halfCell steps of extra margin layoutKey gives a key.
	 */
	private int countOccurrences(int[] array, int value)
	{
		int counter = 0;
		for(int i = 0, j = array.length - 1; i < j; i += 1)
		{
			if(array[i] == value)
			counter += 1;
		}
	
		return counter;
	}
   
    /**
     * Passing null leaves slots 5 to 9 of the result at 0, which applyToolTip treats as having no
     * second image.
     */
    private int[] computeAnchorSingle(View view)
    {
    	return computeAnchor(view, null);
    }
    
    private void recycleButton(ImageButton view)
    {
    	Drawable mainImage = view.getDrawable();
    	
		if(mainImage instanceof BitmapDrawable)
		{
			((BitmapDrawable)mainImage).getBitmap().recycle();
		}
		
        mainImage.setCallback(null);
	}
    
    /**
     * Removes listeners from every resolved key and control button before the superclass detaches,
     * so old listener objects no longer receive events.
     */
    @Override
    public void onDetach()
    {
    	int treecount = buttons.length;
    	for(int i = 0; i < treecount; i += 1)
    	{
    		if(buttons[i] == null) continue;
    		buttons[i].setOnClickListener(null);
    		buttons[i].setOnTouchListener(null);
    	}
    	
    	if(clearButton != null)
    	{
    		clearButton.setOnClickListener(null);
    		clearButton.setOnTouchListener(null);
    		clearButton.setOnLongClickListener(null);
    	}
    	if(startButton != null) startButton.setOnClickListener(null);
    	if(resetButton != null) resetButton.setOnClickListener(null);
    	if(checkButton != null) checkButton.setOnClickListener(null);
    	if(toggle2Button != null) toggle2Button.setOnClickListener(null);
    	if(guardButton != null) guardButton.setOnClickListener(null);
    	if(toggle2Button != null) toggle2Button.setOnLongClickListener(null);
    	if(toggleButton != null) toggleButton.setOnClickListener(null);
    	
    	super.onDetach();
    }
    
    /**
     * Discards entered keys by allocating new empty buffers and resetting keyIndex to -1; the
     * decoder engine is released only on the non-direct path.
     */
    @Override
    public void onPause()
    {
    	 keyBytes = new byte[keyCount];
	     keyLabels = new String[keyCount];
	     keyChars = new char[keyCount];
    	
	     keyIndex = -1;
        
        if(!config.isDirectEncrypt()) decoder.releaseEngine();
    }
    
    /**
     * Recycles every key and control button, clears the container's listeners and animation, then
     * always calls release in the finally block, even when an exception ends the try block early.
     */
    @Override
    public void destroy()
    {
    	try
    	{
        	int count = buttons.length;
        	for(int i = 0; i < count; i += 1)
    		{
        		recycleView(buttons[i]);
    			buttons[i] = null;
    		}
        	buttons = null;
        	
        	recycleView(clearButton);
        	recycleView(startButton);
        	recycleView(resetButton);
        	recycleView(checkButton);
        	recycleView(toggle2Button);
        	recycleView(guardButton);
        	recycleView(toggle2Button);
    	 	
	    	container.setOnClickListener(null);
	    	container.setOnTouchListener(null);
	    	container.setOnLongClickListener(null);
	    	container.setAnimation(null);
    	}
    	catch(Exception e)
    	{
    		return;
    	}
    	finally
    	{
				release();    		
    	}
    }

    /**
     * Removes the last entered key: it sets deleting when a delete mode is configured, zeroes the
     * stored byte and char, moves keyIndex back, and on the non-direct path shrinks the decoder
     * key and rebuilds input data from the remaining filler strings. An empty keypad only notifies
     * listeners. Any exception is swallowed.
     */
    @Override
    public void onCreate()
    {
    	try
    	{
    		if(keyIndex > -1)
    		{
    			if(config.getDeleteMode() != 0)
    			deleting = true;
    			
    			keyBytes[keyIndex] = 0;
    			keyChars[keyIndex] = '\0';
    			keyIndex--;
    			
    			if(!config.isDirectEncrypt())
    			{
    				String partialBuffer = "";
    				for(int i = 0; i < keyIndex + 1; i += 1)
    				{
    					if(keyLabels[i] != null)
    					partialBuffer = new StringBuilder().insert(0, partialBuffer).append(keyLabels[i]).toString();
    					else
    					NFilterLOG.i(NFilterDecoder.decodeString(""),
    							SecurityHelper.decodeString(""));
    				}
    				decoder.reduceKey();
    				config.setInputData(partialBuffer.getBytes());
    			}
    			notifyListeners(0L);
    			return;
    		}
    		notifyListeners(0L);
    	}
    	catch(Exception e)
    	{
    		return;
    	}
    }

    @Override
    public void onResume()
    {
    	// A resume therefore removes the last entered key, if there is one, before notifying
    	// listeners.
    	onCreate();
    }
    
    /**
     * Turns 95 decoder bytes into unsigned values 0 to 255; if fewer bytes come back, the
     * remaining slots stay 0.
     */
    private int[] loadCodes()
	{
		int[] randomValues = new int[byteCount];
		byte[] codes = null;
		codes = decoder.getKeyBytes(byteCount);
		for(int i = 0; i < codes.length; i += 1)
		randomValues[i] = (int)codes[i] & 0xFF;
		return randomValues;
	}
	
	/**
	 * Gets 36 unsigned random values. If the decoder returns null, it replaces the shared decoder
	 * field with a fresh NFilterDecoder up to five times, and returns all zeros when every try
	 * fails.
	 */
	private int[] loadRandomValues()
	{
		int[] randomValues = new int[buttonCount];
		byte[] codes = null;
		
		codes = decoder.getKeyBytes(buttonCount);
		
		if(codes == null)
		{
			// retry with a fresh decoder up to five times
			for(int n = 0; n < 5; n += 1)
			{
				decoder = new NFilterDecoder(activity);

				codes = decoder.getKeyBytes(buttonCount);
				
				if(codes != null)
				{
					for(int i = 0; i < codes.length; i += 1)
					randomValues[i] = (int)codes[i] & 0xFF;
					
					break;
				}
			}
		}
		else
		{
			for(int i = 0; i < codes.length; i += 1)
			randomValues[i] = (int)codes[i] & 0xFF;
		}
		return randomValues;
	}
    
    /**
     * Concatenates length random picks from symbolPool; a length of 0 returns an empty string.
     */
    private String randomSymbols(int length)
	{
		int i;
		String randomString = "";
		for(i = 0; i < length; i += 1)
		{
			final int deviation = (int)(Math.random() * (symbolPool.length - 1));
			
			if(randomString.equals(""))
			randomString = symbolPool[deviation];
			else
			randomString = new StringBuilder().insert(0, randomString).append(symbolPool[deviation]).toString();
		}
		
		return randomString;
	}
    
    /**
     * Reorders characters of data through a permutation of keyCount positions, taking character
     * index[n] for each of the first dataLength slots. dataLength must not exceed keyCount, and
     * every picked index must be inside data. Example: dataLength 3 gives data[index[0]],
     * data[index[1]], data[index[2]].
     */
    private String permute(String data, int dataLength)
    {
    	char[] final_data = new char[dataLength];
        int[] index = NFilterUtils.getInstance().permutation(keyCount);
        
        for(int n = 0; n < dataLength; n++)
        {
        	if(final_data == null) final_data[n] = data.charAt(index[n]);
        	final_data[n] = data.charAt(index[n]);
        }
        
        return new String(final_data);
    }
    
    /**
     * inSampleSize 2 decodes bitmaps at half width and height, a quarter of the pixels.
     */
    private BitmapFactory.Options createOptions()
    {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inSampleSize = 2;
    	options.inPurgeable = true;
    	options.inDither = true;
    	return options;
    }

    /**
     * Maps a button index to the number that findIndex later looks up, offset by table. Normal
     * adds 1 (0 becomes 1, 35 becomes 36). Alt secure adds 1 below 10, else 27 (10 becomes 37).
     * Alt adds 63 below 10 (0 becomes 63), else 27. Special first reflects indexes above 31 as 35
     * - index, then adds 63 (32 becomes 66, 5 becomes 68). An unknown tableId gives 0.
     */
    private int adjustIndex(int index)
    {
		int idx = index;
		int table = tableId;
		switch(table)
		{
			case tableNormalId :
				idx += 1;
				break;
			case tableAltSecureId :
				if(index < 10)
					idx = index + 1;
				else
					idx = index + 27;
				break;
			case tableAltId :
				if(index < 10)
					idx = index + 63;
				else
					idx = index + 27;
				break;
			case tableSpecialId :
				if(idx > 31)
					idx = 35 - idx;
				idx = idx + 63;
				break;
			default:
				return 0;
		}
		
		return idx;
    }
    
    private boolean isFull()
    {
    	// True while fewer than keyCount keys are stored: with keyCount 4, keyIndex 2 gives true
    	// and keyIndex 3 gives false.
    	return !(keyCount == keyIndex + 1);
    }

	/**
	 * In activity layouts it uses the superclass lookup; otherwise it resolves the name to an id
	 * and searches only inside the container.
	 */
	@Override
	public View findViewByName(String name)
	{
		View view = null;
		if(config.isActivityLayout())
		view = super.findViewByName(name);
		else
		view = container.findViewById(resources.getIdentifier(name, SecurityHelper.decodeString(""), packageName));
		return view;
	}

	/**
	 * Closes previews, optionally sends ACTION_CANCEL to every key so any press in progress ends,
	 * then overwrites and drops the label and byte buffers and the buttons before the superclass
	 * releases.
	 */
	@Override
	public void release()
	{
		dismissPopups();
		
		if(buttons != null && config != null && config.isCancelTouchOnRelease())
		for(int i = 0; i < buttons.length; i += 1)
		{
			
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
    			    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
			
			buttons[i].dispatchTouchEvent(motionEvent);
		}
	
		int i = 0, length = 0;
		
		length = keyLabels.length;
		for(i = 0; i < length; i += 1)
		{
			keyLabels[i] = null;
		}
		
		length = keyBytes.length;
		for(i = 0; i < length; i += 1)
		{
			keyBytes[i] = 0;
		}
		
		keyLabels = null;
		keyBytes = null;
		
		buttons = null;
		
		encodedPlain = null;
		
		super.release();
	}

	/**
	 * Sends one new NFilterTO to each registered listener. A non-interactive keypad drops focus
	 * 1000 entirely. For any focus other than 0, the transfer carries only field name, keypad type
	 * and focus. For focus 0, it carries empty values when nothing is entered. Otherwise it
	 * carries the encrypted payload, the entered length, permuted SHA-256 dummy data, the deleting
	 * flag and, optionally, the plain-normal data.
	 */
	private void notifyListeners(long focus)
	{
		NFilterLOG.i(SecurityHelper.decodeString(""), 
                NFilterDecoder.decodeString(""));
		
		if(listeners == null)
		{
			NFilterLOG.i(SecurityHelper.decodeString(""), 
                    NFilterDecoder.decodeString(""));
			return;
		}
		
		int listenerCount = listeners.size();

		if(!interactive && focus == 1000L)
		{
			NFilterLOG.i(SecurityHelper.decodeString(""), 
                    NFilterDecoder.decodeString(""));
            return;
		}
		
		for(int i = 0; i < listenerCount; i += 1)
		{
        	final NFilterOnClickListener listener = listeners.elementAt(i);

        	final NFilterTO transfer = new NFilterTO();
        	
        	transfer.setFieldName(config.getFieldName());
        	// Every transfer from this keypad carries this fixed keypad type code.
        	transfer.setKeyPadType(6868156910171058480L);
        	transfer.setFocus(focus);
        	if(focus == 0x0L)
        	{
        		if(keyIndex == -1)
            	{
            		NFilterLOG.i(SecurityHelper.decodeString(""), NFilterDecoder.decodeString(""));
            		
            		transfer.setEncData("");
            		transfer.setPlainLength(0);
            		transfer.setDummyData("");
            		
            		transfer.setPlainData( null);
            	}
        		else
        		{
        			byte[] plainBytes = new byte[(keyIndex + 1)];
        			// buffer keeps the copied key bytes after plainBytes is cleared, and it is
        			// what the direct and AES paths use.
        			byte[] buffer = plainBytes;
        			
        			System.arraycopy(keyBytes, 0, plainBytes, 0, (keyIndex + 1));
        			
                	String encPlain = NFilterUtils.base64Encode(plainBytes);
                	
                	plainBytes = null;
                	
                	// The direct path builds the payload from the key bytes run through
                	// NFilterUtils.decrypt. The other path appends both base64 prefixes and
                	// config's concatenated input data to the decoder's key hex.
                	if(config.isDirectEncrypt())
                	{
                		byte[] buffer2 = NFilterUtils.getInstance().decrypt(buffer);

        				transfer.setEncData(new StringBuilder().insert(0, decoder.getKeyHex()).append(decoder.encodeEncrypted(buffer2)).toString());
	                	
	                	if(useAes)
	                    {
	                        transfer.setPlainData(NFilterUtils.base64Encode(buffer));
	                    	try
		                    {
		                    	transfer.setAESEncData(CryptoHelper.getInstance().aesEncrypt(getEncodedBytes(decoder.getDataString()), buffer2));
		                    }
		                    catch(Exception e)
		                    {
		                    	e.printStackTrace();
		                    }
	                    	
	                    	// The decrypted bytes are zeroed once the AES value is built, so they
	                    	// do not stay in memory.
	                    	byte[] buffer3 = buffer2;
	            			buffer2 = null;
	            			for (int j = 0; j < buffer3.length; j += 1)
	            			{
	            				buffer3[j] = 0;
	            			}
	            			buffer3 = null;
	                    }
	                	else
	                	{
		                	byte[] buffer3 = buffer2;
		        			buffer2 = null;
		        			for (int j = 0; j < buffer3.length; j += 1)
		        			{
		        				buffer3[j] = 0;
		        			}
		        			buffer3 = null;
	                	}
                	}
                	else
                	{
		            	transfer.setEncData(new StringBuilder().insert(0, decoder.getKeyHex()).append(encodedPlain).append(encodedDefault).append(decoder.encodeEncrypted(config.getInputData())).toString());
		            	
		                if(useAes)
		                {
		                	transfer.setPlainData(NFilterUtils.base64Encode(buffer));
	    					try
	    					{
	    						byte[] buffer2 = NFilterUtils.getInstance().decrypt(buffer);
	    						transfer.setAESEncData(CryptoHelper.getInstance().aesEncrypt(getEncodedBytes(decoder.getDataString()), buffer2));
	    						
	    						byte[] buffer3 = buffer2;
	    						buffer2 = null;
	    						for(int j = 0; j < buffer3.length; j += 1)
	    						{
	    							buffer3[j] = 0;
	    						}
	    						buffer3 = null;
	    					}
	    					catch(Exception e)
	    					{
	    						e.printStackTrace();
	    					}
		                }
                	}
                	
                	buffer = null;
	                
			        transfer.setPlainLength(keyIndex + 1);
			        
			        // Dummy data is the SHA-256 of the base64 key bytes, permuted and cut to the
			        // entered key count.
			        transfer.setDummyData(permute(NFilterUtils.getInstance().getSHA256(new StringBuilder().insert(0, encPlain).toString()), keyIndex + 1));
			        
			        if(showPlain)
			        {
			        	transfer.setPlainNormalData(encPlain);
			        }
			        
			        transfer.setDeleting(deleting);
        		}
	        }
       	
			listener.onNFilterClick(transfer);
		}
	}
	
	/**
	 * Closes and forgets both popups, then removes the tooltip view from the container.
	 */
	private void dismissPopups()
	{
		if(primaryPopup != null)
		{
			primaryPopup.dismiss();
    		primaryPopup = null;
		}
		if(secondaryPopup != null)
		{
			secondaryPopup.dismiss();
    		secondaryPopup = null;
		}
		removeTooltip();
	}
	
	/**
	 * Uses the same edge thresholds as computeAnchor: 2 near the right edge, 1 near the left, and
	 * 0 otherwise.
	 */
	private int anchorSide(View view)
	{
    	int[] position = {0, 0};
    	view.getLocationOnScreen(position);
    	int buttonWidth = view.getWidth();
    	int screenWidth = NFilterUtils.getRealDisplaySize(context)[0];
		int anchor = 0;
		int halfWidth = buttonWidth / 2;
    	if((int)position[0] + buttonWidth > screenWidth - halfWidth)
    	anchor = 2;
    	else if((int)position[0] < (halfWidth))
    	anchor = 1;
		return anchor; 
	}
	
	/**
	 * Turns the decoder's keyGap bytes into unsigned values 0 to 255, sorted ascending.
	 */
	private int[] sortedDigits(int a, int b)
	{
		byte[] codes = decoder.keyGap(a, b);

		int[] results = new int[codes.length];
		for(int i = 0; i < codes.length; i += 1)
		results[i] = (int)codes[i] & 0xFF;
		Arrays.sort(results);
        
		return results; 
	}

	/**
	 * Moves and resizes the primary preview using the centered offsets and the same 2 by 2.5 size
	 * as showPopup; nothing happens when no preview is open.
	 */
	private void updatePopup(View view)
	{
		if(primaryPopup != null)
		{
			int width = view.getWidth() * 2;
			int height = (int)(view.getHeight() * 2.5);
			primaryPopup.update(view, -(width / 4), -height, width, height);
		}
	}
}
