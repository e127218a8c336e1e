/*
 * Builds and restyles a secure input screen from views that the host Activity has already
 * inflated, looking up each view by a resource identifier in the given package. Setup runs as a
 * chain of messages. scheduleInit sends code 6, which onMessage maps to findViews, and findViews
 * then sends code 7 for applyConfig, which finally sends code 5 to the NFilterChar activity's
 * handler. The public configuration fields must be set before scheduleInit, because findViews only
 * looks up some views when their fields are non-empty. The layout-mode methods (layoutOpen,
 * showLayout, resetLayout, showText and others) then adjust margins and sizes of the views found,
 * and they skip most of that work while locked is true.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

/**
 * Holds the resolved views and the caller-supplied styling fields. It is also the message callback
 * for its own handler, so each setup step runs as a separate message on the handler's thread.
 */
public class SecureLayout implements MessageCallback {
	private Activity activity = null;
	public Handler handler = null;
	private String resPackage = "";
	public EditText editText = null;
	public ImageButton leftButton =null;
	public ImageButton rightButton =null;
	public TextView labelView = null;
	private float labelTextSize = 0;
	public ImageView iconView = null;
	public String title=null;
	private LinearLayout container = null;		
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException. Density and screen
	 * height come from the default display, and the status bar height is subtracted on every
	 * density except medium.
	 */
	public SecureLayout(Context context, String packageName) {
		this.activity = (Activity) context;
		this.resPackage = packageName;
		android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.densityDpi = metrics.densityDpi;
		this.screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight() - (densityDpi == DisplayMetrics.DENSITY_MEDIUM ? 0 : this.getStatusBarHeight());
		// This is true only when the screen layout size bucket is XLARGE. applyConfig needs it
		// together with a positive width before it replaces the root layout's params.
		landscape = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
			Configuration.SCREENLAYOUT_SIZE_XLARGE;
		// The handler wraps this instance, and every setup message goes through it to onMessage.
		handler = new WeakTargetHandler(this);
	}
	
	/**
	 * These static accessors expose private views and the activity to code outside the class,
	 * given an instance. They return null until findViews has run.
	 */
	public static Activity getActivity(SecureLayout layout) {
		return layout.activity;
	}
	
	public static LinearLayout getContainer(SecureLayout layout) {
		return layout.container;
	}	
	
	public static RelativeLayout getRootLayout(SecureLayout layout) {
		return layout.rootLayout;
	}

	private String layoutType="";

	/**
	 * Only queues message 6, so view lookup happens later, when the handler processes it, and not
	 * during this call.
	 */
	@TargetApi(11)
	public void scheduleInit() {
		handler.sendEmptyMessage(6);
	}
	private RelativeLayout rootLayout;
	private RelativeLayout containerTagged=null;
	private LinearLayout optionRow=null;
	private LinearLayout rowLayout=null;
	private LinearLayout buttonRow = null;
	private LinearLayout editRow = null;
	/**
	 * Set from the edit row's top margin in findViews and never updated afterwards. Because of
	 * this, adjustLayout's doubling always starts from the inflated value and does not compound
	 * across calls.
	 */
	private int editTopMargin = 0;
	public TextView hintView = null;
	public String hintText = null;
	public String hintColor = null;
	/**
	 * Applied in pixels, not sp. The value 0 means the hint's inflated size is kept.
	 */
	public int hintTextSize = 0;
	/**
	 * When true, the layout-mode methods skip their margin and size changes but still toggle
	 * visibility and orientation.
	 */
	public boolean locked  = false;
	public String textColor = null;
	public String backgroundColor=null;			
 	public String rowBackgroundColor=null;
	public String iconConfig = null;
	public boolean useImage = false;
	/**
	 * Swaps the left and right button margins so that the large outer gap falls on the opposite
	 * side.
	 */
	public boolean reversed = false;
	public boolean showBitmap = false;
	public Bitmap bitmap = null;
	public int textSize = 0;
	/**
	 * Passed straight to TextView.setTextSize as a TypedValue unit. The default 0 equals
	 * COMPLEX_UNIT_PX, so textSize is then read as pixels.
	 */
	public int textSizeUnit = 0;
	public int editTextSize = 0;
	/**
	 * A nonzero value overrides the height argument of setEditLayout, but editConfig, when set,
	 * takes precedence over both.
	 */
	public int fixedHeight = 0;
	public int gravity = Gravity.LEFT;
	public boolean editable = false;
	/**
	 * Requires findViews to have run, since buttonRow, editText and editRow are dereferenced
	 * without null checks.
	 */
	public void layoutOpen(int height) {
		buttonRow.setVisibility(View.GONE);
		if(this.hintView!=null) this.hintView.setVisibility(View.GONE); 
		if(!locked) {
			if(reversed) {
				setLeftButtonMargins(5, 40);
				setRightButtonMargins(40, 5);
			} else {
				setLeftButtonMargins(40, 5);
				setRightButtonMargins(5, 40);
			}
			// Fills in any empty button config before the layoutType branch, so that later calls
			// to the margin setters size the buttons from it.
			computeSizes(height);
	
			if(layoutType.equals(StringDecoder.decodeString(""))) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.editText.getLayoutParams();
				layoutParams.topMargin = 5;
				this.editText.setLayoutParams(layoutParams);
				LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) this.editRow.getLayoutParams();
				rowParams.topMargin = 5;
				this.editRow.setLayoutParams(rowParams);
				// With height 300, the edit row's top margin becomes 60 and the edit text height
				// becomes 250, because 300/1.2 is truncated to an int.
				this.setEditTopMargin(height/5);
				setEditLayout(this.editText, (int) (height/1.2), 15, 40, 40);
			}
		}
	}
	
	/**
	 * Shows the option row and stacks the row layout vertically. The button margins (80/5) are
	 * wider than in layoutOpen.
	 */
	public void showLayout(int height) {
		optionRow.setVisibility(View.VISIBLE);
		if(this.hintView!=null) { 
			hintView.setVisibility(View.VISIBLE);
			hintView.setGravity(Gravity.CENTER);
		}
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if(!locked) {
			setEditTopMargin(height/5);
			setEditLayout(this.editText, (int) (height/1.2), 15, 40, 40);
			if(reversed) {
				// The margins are set before computeSizes, so on a first call with empty configs
				// the buttons keep their current size. Only later margin calls pick up the
				// computed size.
				setLeftButtonMargins(5, 80);
				setRightButtonMargins(80, 5);
			} else {
				setLeftButtonMargins(80, 5);
				setRightButtonMargins(5, 80);
			}
			computeSizes(height);
		}
	}
	/**
	 * Returns to the horizontal row arrangement and clears the edit text's top and right margins.
	 * The row keeps a 15 px top gap.
	 */
	public void resetLayout() {
		optionRow.setVisibility(View.GONE);
		if(this.hintView!=null) this.hintView.setVisibility(View.GONE);
		
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		if(!locked) {
			LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) this.rowLayout.getLayoutParams();
			rowParams.topMargin = 15;
			this.rowLayout.setLayoutParams(rowParams);
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.editText.getLayoutParams();
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 0;
			layoutParams.topMargin = 0;
			this.editText.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams editRowParams = (LinearLayout.LayoutParams) this.editRow.getLayoutParams();
			editRowParams.topMargin = 0;
			this.editRow.setLayoutParams(editRowParams);
		}
	}
	/**
	 * Hides the hint. For the matching layoutType, it also pulls the row up to a 2 px top margin
	 * so that the space the hint used is closed.
	 */
	public void hideHint() {
		if(this.hintView!=null) this.hintView.setVisibility(View.GONE);
		
		if(!locked) {
			if(layoutType.equals(StringDecoder.decodeString(""))) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rowLayout.getLayoutParams();
				layoutParams.topMargin = 2;
				this.rowLayout.setLayoutParams(layoutParams);
			}
		}
	}
	/**
	 * Without button images, the button row is fixed at 65 px high. Half of the given value
	 * becomes the edit text height argument, so 800 becomes 400, with 100 px side margins.
	 */
	public void adjustLayout(int width) {
		if(!locked) {
			if(!useImage) {		// 버튼용 이미지가 없는 경우 버튼의 크기를 조정한다
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonRow.getLayoutParams();
				layoutParams.height = 65;	// 버튼의 높이 : 65
				buttonRow.setLayoutParams(layoutParams);
			}
			int textWidth = (int) (width * 0.5);
			setEditLayout(this.editText, textWidth, -1, 100, 100);

			final LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
			labelParams.topMargin = 50;
			labelParams.bottomMargin = 50;
			this.labelView.setLayoutParams(labelParams);
			if(densityDpi!=DisplayMetrics.DENSITY_MEDIUM) {
				// labelTextSize was read in pixels in findViews, so the label grows to 1.5 times
				// its inflated size, for example 20 px becomes 30 px, on each call rather than
				// compounding.
				labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(labelTextSize*1.5));
				setEditTopMargin(editTopMargin*2);
				// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the button's
				// natural size. That size is then used to seed a config that has not been set.
				leftButton.measure(0, 0);
				rightButton.measure(0,  0);
				if(leftButtonConfig==null || leftButtonConfig.equals("")) leftButtonConfig = leftButton.getMeasuredWidth()+StringDecoder.decodeString("")+leftButton.getMeasuredHeight()/2;
				if(rightButtonConfig==null || rightButtonConfig.equals("")) rightButtonConfig = rightButton.getMeasuredWidth()+SecurityHelper.c("")+rightButton.getMeasuredHeight()/2;
			}
			if(reversed) {
				setLeftButtonMargins(10, 100);
				setRightButtonMargins(100, 10);
			} else {
				setLeftButtonMargins(100, 10);
				setRightButtonMargins(10, 100);
			}
		}
	}
	/**
	 * The value -1 for height or any margin keeps the current value. editConfig, when present,
	 * must hold at least three integer parts in dp, giving the width, the height and the bottom
	 * margin. Missing parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
	 * NumberFormatException.
	 */
	private void setEditLayout(EditText editText, int height, int topMargin, int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)editText.getLayoutParams();
		layoutParams.topMargin = topMargin==-1?layoutParams.topMargin:topMargin;
		layoutParams.leftMargin = leftMargin==-1?layoutParams.leftMargin:leftMargin;
		layoutParams.rightMargin = rightMargin==-1?layoutParams.rightMargin:rightMargin;
		if(editConfig!=null) {
			NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString("")+editConfig);
			String [] values = editConfig.split(SecurityHelper.c(""));
			// split never yields null elements, so these checks always pass. Every part is parsed
			// and converted from dp to pixels with the application context's metrics.
			if(values[0]!=null) layoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), activity.getApplicationContext());
			if(values[1]!=null) layoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), activity.getApplicationContext());
			if(values[2]!=null) layoutParams.bottomMargin = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[2]), activity.getApplicationContext());
		} else 
			if(fixedHeight != 0) {
				layoutParams.height = fixedHeight;
			} else {
				layoutParams.height = height==-1?layoutParams.height:height;
			}
		editText.setLayoutParams(layoutParams);
	}
	/**
	 * Margins are in raw pixels. If leftButtonConfig is set, its first two parts are read as dp
	 * for width and height, and empty parts leave that dimension unchanged. At least two parts
	 * must be present.
	 */
	private void setLeftButtonMargins(int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) this.leftButton.getLayoutParams();
		buttonParams.leftMargin = leftMargin;
		buttonParams.rightMargin = rightMargin;
		NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c("")+buttonParams.leftMargin+StringDecoder.decodeString("")+buttonParams.rightMargin);
		if(leftButtonConfig!=null) {
			NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString("")+leftButtonConfig);
			String [] values = leftButtonConfig.split(SecurityHelper.c(""));
			if(values[0]!=null && !values[0].equals("")) buttonParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), activity.getApplicationContext());
			if(values[1]!=null && !values[1].equals("")) buttonParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), activity.getApplicationContext());
		}
		this.leftButton.setLayoutParams(buttonParams);
	}
	/**
	 * Mirrors setLeftButtonMargins for the right button, using rightButtonConfig.
	 */
	private void setRightButtonMargins(int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) this.rightButton.getLayoutParams();
		buttonParams.leftMargin = leftMargin;
		buttonParams.rightMargin = rightMargin;
		NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString("")+buttonParams.leftMargin+SecurityHelper.c("")+buttonParams.rightMargin);
		if(rightButtonConfig!=null) {
			NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c("")+rightButtonConfig);
			String [] values = rightButtonConfig.split(StringDecoder.decodeString(""));
			if(values[0]!=null && !values[0].equals("")) buttonParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), activity.getApplicationContext());
			if(values[1]!=null && !values[1].equals("")) buttonParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), activity.getApplicationContext());
		}
		this.rightButton.setLayoutParams(buttonParams);
	}
	
	/**
	 * Switches to the compact text mode. It hides the hint and one image view, and makes the root
	 * transparent when a background color was configured. The edit row gets layout weight 2 and
	 * the edit text weight 1.
	 */
	public void showText(String longText, int width, int height) {
		if(this.hintView!=null) this.hintView.setVisibility(View.GONE);
		
		((ImageView) activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decodeString(""), SecurityHelper.c(""), resPackage)))
				.setVisibility(View.GONE);
		if(this.backgroundColor!=null)	rootLayout.setBackgroundColor(Color.TRANSPARENT);
		if(!locked) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams = (LinearLayout.LayoutParams) this.editText.getLayoutParams();
			layoutParams.topMargin = 10;
			// The bottom margin is 20 when longText equals the decoded constant and 10 otherwise.
			// longText must be non-null, or equals throws.
			layoutParams.bottomMargin = longText.equals(StringDecoder.decodeString("")) ? 20 : 10;
			layoutParams.weight = 1.f;
			this.editText.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams editRowParams = (LinearLayout.LayoutParams) this.editRow.getLayoutParams();
			editRowParams.topMargin = 10;
			editRowParams.bottomMargin = longText.equals(SecurityHelper.c("")) ? 20 : 10;
			editRowParams.weight = (float) 2;
			this.editRow.setLayoutParams(editRowParams);
			// Measures the edit text first, so that its natural height can seed any empty button
			// config in the next steps.
			editText.measure(0, 0);
			
			if(leftButtonConfig==null || leftButtonConfig.equals("")) {
				leftButtonConfig = StringDecoder.decodeString("");
				// On medium density the full measured height is appended, and on other densities
				// half of it. A measured height of 90 gives 45 on a high-density screen.
				leftButtonConfig = leftButtonConfig + (densityDpi == DisplayMetrics.DENSITY_MEDIUM ? editText.getMeasuredHeight() : editText.getMeasuredHeight()/2);
			}
			if(rightButtonConfig==null || rightButtonConfig.equals("")) {
				rightButtonConfig = SecurityHelper.c("");
				rightButtonConfig = rightButtonConfig + (densityDpi == DisplayMetrics.DENSITY_MEDIUM ? editText.getMeasuredHeight() : editText.getMeasuredHeight()/2);
			}
			setLeftButtonMargins(10, 10);
			setRightButtonMargins(10, 10);
			// The runnable is queued on the container's UI message queue. It therefore runs after
			// this method returns, once the current layout changes are applied.
			container.post(new StatusBarLayoutRunnable(this, height));
		}

		// These steps run even when locked is true. Orientation, row color, option background and
		// the hidden button row are always applied.
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setBackgroundColor(Color.WHITE);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		optionRow.setBackgroundResource(activity.getResources().getIdentifier(StringDecoder.decodeString(""), SecurityHelper.c(""), resPackage));
		
		buttonRow.setVisibility(View.GONE);
	}
	
	/**
	 * Like adjustLayout, but it uses 70 percent of the given value, so 1000 becomes 700, with 200
	 * px side margins. The button outer margins widen to 300 px.
	 */
	public void layoutWide(int width) {
		if(!locked) {
			if(!useImage) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonRow.getLayoutParams();
				layoutParams.height = 65;	// 버튼의 높이 : 65
				buttonRow.setLayoutParams(layoutParams);
			}
			int wide = (int) (width * 0.7);
			setEditLayout(this.editText, wide, -1, 200, 200);

			final LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
			labelParams.topMargin = 25;
			labelParams.bottomMargin = 25;
			this.labelView.setLayoutParams(labelParams);

			if(!reversed) {
				setLeftButtonMargins(300, 10);
				setRightButtonMargins(10, 300);
			} else {
				setLeftButtonMargins(10, 300);
				setRightButtonMargins(300, 10);
			}
		}
	}
	
	private boolean landscape = false;
	private LinearLayout leftPanel = null;
	private ImageView leftIcon = null;
	private ImageView configIcon = null;
	private LinearLayout rightPanel = null;
	private LinearLayout imagePanel = null;
	private ImageView imageView = null;
	private TextView titleView = null;
	/**
	 * Each button config is a delimited string of width and height in dp. An empty or null config
	 * is seeded from measured or computed sizes by several of the layout modes.
	 */
	public String leftButtonConfig = null;
	public String rightButtonConfig = null;
	/**
	 * Takes three dp values for the edit text's width, height and bottom margin. null leaves
	 * setEditLayout on fixedHeight or the height argument.
	 */
	public String editConfig = null;
	
	/**
	 * Runs at most once per instance, because optionRow is set here and checked on entry. Views
	 * tied to optional features are only looked up when their configuration field is non-empty,
	 * and they stay null otherwise.
	 */
	private void findViews() {
		if(optionRow!=null) return;
		this.rootLayout = (RelativeLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		// The same identifier is used to fetch leftPanel when a row background color is
		// configured. It stays public for use outside this method.
		statusBarResId = activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage);
		if(this.backgroundColor!=null && !this.backgroundColor.equals(""))
			this.leftIcon = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));			
		if(this.rowBackgroundColor!=null && !this.rowBackgroundColor.equals(""))
			this.leftPanel = (LinearLayout) this.activity.findViewById(this.statusBarResId);
		this.containerTagged = (RelativeLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage)); 
		// The tagged container's tag selects layoutType, which layoutOpen and hideHint compare
		// against a decoded constant. applyConfig reads the tag again.
		layoutType = StringUtils.nonNullOrEmpty((String) containerTagged.getTag());
		this.container = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		this.optionRow = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		this.rowLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		this.editRow = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		// Captured before any layout mode changes the margin, to serve as the base for later
		// doubling.
		editTopMargin = ((LinearLayout.LayoutParams) this.editRow.getLayoutParams()).topMargin;
		this.labelView = (TextView) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		// getTextSize returns pixels, which is why adjustLayout rescales the label with
		// COMPLEX_UNIT_PX.
		labelTextSize = labelView.getTextSize();

		if(this.hintText!=null && !this.hintText.equals("")) 
			this.hintView = (TextView) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		
		this.editText = (EditText) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		this.buttonRow = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		
		// The first part of iconConfig names the drawable for configIcon. A non-empty third part
		// means a colored right panel is needed, so it is looked up here.
		if(this.iconConfig!=null && !this.iconConfig.equals("")) {
			String [] icons = this.iconConfig.split(SecurityHelper.c(""));
			this.configIcon = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(StringDecoder.decodeString(""), SecurityHelper.c(""), resPackage));
			this.configIcon.setImageResource(this.activity.getResources().getIdentifier(icons[0], StringDecoder.decodeString(""), resPackage));
			if(icons.length > 2 && !icons[2].equals("")) {
				this.rightPanel = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
			}
		} else
		if(this.useImage) {
			this.imagePanel = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
			if(this.showBitmap) {
				if(this.bitmap != null) {
					this.imageView = (ImageView) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));					
				} else {
					this.imageView = (ImageView) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));							
				}					
			}
		}

			if(title!=null && !title.equals("")) {			
				titleView = (TextView) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
			}		
				
		this.leftButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));
		this.rightButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(SecurityHelper.c(""), StringDecoder.decodeString(""), resPackage));

		// The next step, applyConfig, is queued only after all lookups succeed. An exception above
		// is caught in onMessage, so configuration never runs.
		handler.sendEmptyMessage(7);
	}
	
	/******************************************************************************************
	 *  layout 초기화 부분
	 ******************************************************************************************/
	public int width = 0;
	/**
	 * width, leftMargin, rightMargin and layoutGravity are used only when width is positive on an
	 * XLARGE screen. They then replace the root's params with FrameLayout params of that width and
	 * full parent height.
	 */
	public int leftMargin = 0;
	public int rightMargin = 0;
	public int layoutGravity = Gravity.CENTER_HORIZONTAL;
	private int unusedInt = 0;
	/**
	 * Keeps the root invisible while it applies every configured option. It ends by signalling the
	 * activity with message 5, and showRoot, through message 8, makes the root visible again. A
	 * malformed color string makes Color.parseColor throw IllegalArgumentException, which ends
	 * this method early, so message 5 is not sent.
	 */
	private void applyConfig() {
		NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString(""));

		this.rootLayout.setVisibility(View.INVISIBLE);
		// leftIcon is only non-null when backgroundColor was non-empty during lookup, so the color
		// parse has input here.
		if(this.leftIcon!=null) {
			this.leftIcon.setVisibility(View.GONE);
			this.rootLayout.setBackgroundColor(Color.parseColor(this.backgroundColor));
		}
		if(this.leftPanel!=null) this.leftPanel.setBackgroundColor(Color.parseColor(this.rowBackgroundColor));
		this.layoutType = StringUtils.nonNullOrEmpty((String) this.containerTagged.getTag());
		NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString("")+this.layoutType);

		if((this.width>0) && (this.landscape)) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, LayoutParams.MATCH_PARENT);
			layoutParams.gravity = this.layoutGravity;
			layoutParams.leftMargin = this.leftMargin;
			layoutParams.rightMargin = this.rightMargin;
			this.rootLayout.setLayoutParams(layoutParams);
		}
		
		if((this.textColor!=null) && (!this.textColor.equals("")))
			this.labelView.setTextColor(Color.parseColor(this.textColor));
		if (this.textSize != 0) {
			NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString("") + textSize + SecurityHelper.c("") + textSizeUnit);
			this.labelView.setTextSize(textSizeUnit, this.textSize);
		}
		if (this.hintView!=null) {
			this.hintView.setText(this.hintText);
			this.hintView.setVisibility(View.VISIBLE);
		
			if(this.hintColor!=null && !this.hintColor.equals("")) {
				this.hintView.setTextColor(Color.parseColor(this.hintColor));
			}
			if(hintTextSize!=0) {
				this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.hintTextSize);
			}
		}

		// A non-editable field cannot take focus, and TYPE_NULL keeps the soft keyboard from
		// opening for it.
		if(!this.editable) {
			this.editText.setFocusable(false);
			this.editText.setInputType(InputType.TYPE_NULL);
		} else {
			NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c("")+editable);
			this.editText.setCursorVisible(true);
			this.editText.setFocusable(true);
			this.editText.requestFocus();
			this.editText.setClickable(false);
			// Queued at the front of the handler's queue, so the soft input is hidden before other
			// pending messages run, right after focus is requested.
			handler.postAtFrontOfQueue(new SecureLayoutHideSoftInputTask(this));
			editText.setOnTouchListener(new PadTouchListener(this));

			// the selection callback is attached only when the looked-up method exists
			try {
				Class<?> targetClass = Class.forName(StringDecoder.decodeString(""));
				java.lang.reflect.Method[] getMethods = targetClass.getMethods();
				java.lang.reflect.Method targetMethod = null;
				for(java.lang.reflect.Method getMethod: getMethods) {
					String methodName = getMethod.getName();
					if(methodName.equals(SecurityHelper.c(""))) {
						NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c(""));
						targetMethod = getMethod;
					}
				}
				if(targetMethod!=null) {
					NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c(""));
					this.editText.setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
				} else {
					Log.w(StringDecoder.decodeString(""), SecurityHelper.c(""));
				}
			} catch (ClassNotFoundException e) {}
		}
		// Gravity.LEFT is the default, so the edit text's inflated gravity is only replaced when a
		// different value was set.
		if(this.gravity!=Gravity.LEFT) this.editText.setGravity(this.gravity);
		// The one-argument setTextSize interprets the value as scaled pixels (sp). The value 0
		// keeps the inflated size.
		if(this.editTextSize!=0) this.editText.setTextSize(this.editTextSize);
		this.editText.invalidate();
		
		// The parts of iconConfig are: 0 the icon drawable, 1 the vertical margin of the button
		// row in pixels, 2 the right panel color, 3 the left button image and 4 the right button
		// image. Stays null when iconConfig is empty, which disables the button image steps below.
		String [] icons = null;
		if((this.iconConfig!=null) && !this.iconConfig.equals("")) {
			NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c("")+this.iconConfig);
			icons = this.iconConfig.split(StringDecoder.decodeString(""));
			NFilterLOG.i(SecurityHelper.c(""), StringDecoder.decodeString("")+icons[0]);
			this.configIcon.setVisibility(View.VISIBLE);
			this.buttonRow.setBackgroundResource(0);
			this.configIcon.setImageResource(this.activity.getResources().getIdentifier(icons[0], SecurityHelper.c(""), resPackage));
			if(icons.length > 2) {
				NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c("")+icons[1]);
				NFilterLOG.i(StringDecoder.decodeString(""), SecurityHelper.c("")+icons[2]);
				final LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) buttonRow.getLayoutParams();
				try {
					// The same value sets both margins. A non-numeric part is logged, and the
					// params are reapplied unchanged.
					buttonParams.bottomMargin = Integer.parseInt(icons[1]);
					buttonParams.topMargin = Integer.parseInt(icons[1]);
				} catch (NumberFormatException e) {
					Log.e(StringDecoder.decodeString(""), SecurityHelper.c(""));
				}
				buttonRow.setLayoutParams(buttonParams);
				// rightPanel was looked up in findViews under this same condition, so it is
				// non-null here.
				if(!icons[2].equals("")) {
					this.rightPanel.setVisibility(View.VISIBLE);
					this.rightPanel.setBackgroundColor(Color.parseColor(icons[2]));
				}
			}
		} else
		if(this.useImage) {
			// A set bitmap is shown directly. Otherwise a drawable from the package is used as the
			// background. Failures are ignored, so the image panel is still shown.
			if(this.showBitmap) {
				try {
					if(this.bitmap!=null) {
						this.imageView.setImageBitmap(this.bitmap);	
					} else {
						this.imageView.setBackgroundResource(this.activity.getResources().getIdentifier(StringDecoder.decodeString(""), SecurityHelper.c(""), resPackage));
					}
				} catch(Exception e) {
				}
			}
			this.imagePanel.setVisibility(View.VISIBLE);
			// Image mode replaces the button row completely.
			this.buttonRow.setVisibility(View.GONE);
		}		

		if(this.title!=null && !this.title.equals("")) {
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(this.title);
			this.buttonRow.setGravity(Gravity.CENTER);
		}				

		this.leftButton.setContentDescription(StringDecoder.decodeString(""));
		if(icons!=null && icons.length>3) {
			if(!icons[3].equals("")) {
				try {
					leftButton.setImageResource(this.activity.getResources().getIdentifier(icons[3], SecurityHelper.c(""), resPackage));
				} catch(Exception e) { }
				try {
					// The background resource is the image name plus a decoded suffix. Each lookup
					// is attempted separately, so a failure in one leaves the other applied.
					leftButton.setBackgroundResource(this.activity.getResources().getIdentifier(icons[3] + StringDecoder.decodeString(""), SecurityHelper.c(""), resPackage));
				} catch(Exception e) { }
			}
		}
		this.rightButton.setContentDescription(StringDecoder.decodeString(""));
		if(icons!=null && icons.length>4) {
			if(!icons[4].equals("")) {
				try {
					rightButton.setImageResource(this.activity.getResources().getIdentifier(icons[4], SecurityHelper.c(""), resPackage));
				} catch(Exception e) { }
				try {
					rightButton.setBackgroundResource(this.activity.getResources().getIdentifier(icons[4] + StringDecoder.decodeString(""), SecurityHelper.c(""), resPackage));
				} catch(Exception e) { }
			}
		}
		// Message 5 goes to the activity's own handler. If the activity is not an NFilterChar, the
		// cast fails and only a stack trace is printed.
		try {
			NFilterChar charInstance = (NFilterChar) activity;
			charInstance.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onMessage(Message message) {
		switch(message.what) {
		case 6: try { findViews(); } catch (Exception e) {e.printStackTrace();}
				break;
		
		case 7: try { applyConfig(); } catch (Exception e) {e.printStackTrace();}
				break;
		case 8: try { showRoot(); } catch (Exception e) {e.printStackTrace();}
		}
	}

	private void showRoot() {
		rootLayout.setVisibility(View.VISIBLE);
	}

	public int statusBarResId;
	private int screenHeight = 0;
	private int densityDpi = 0;		
	
	/**
	 * getIdentifier returns 0 when the resource is missing, so the height then stays 0. The
	 * constructor calls this only off medium density.
	 */
	private int getStatusBarHeight() {
		int statusBarH = 0;
		
		int resourceId = activity.getResources().getIdentifier(StringDecoder.decodeString(""), SecurityHelper.c(""), StringDecoder.decodeString(""));
		if (resourceId > 0) {
			statusBarH = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarH;
	}
	
	/**
	 * The value -1 keeps the current top margin. This does not update editTopMargin.
	 */
	private void setEditTopMargin(int topMargin) { 
		LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) this.editRow.getLayoutParams();
		rowParams.topMargin = topMargin == -1?rowParams.topMargin:topMargin;
		this.editRow.setLayoutParams(rowParams);
	}
	
	/**
	 * Only fills empty configs, so caller-supplied sizes win. With height 240, height/1.2 gives
	 * 200 px, which is converted to dp and appended to a decoded prefix.
	 */
	private void computeSizes(int height) {
		if(leftButtonConfig==null || leftButtonConfig.equals("")) leftButtonConfig = SecurityHelper.c("") + (int)NFilterUtils.convertPixelsToDp((int)(height/1.2), this.activity.getApplicationContext());
		if(rightButtonConfig==null || rightButtonConfig.equals("")) rightButtonConfig = StringDecoder.decodeString("") + (int)NFilterUtils.convertPixelsToDp((int)(height/1.2), this.activity.getApplicationContext());
	}
}
