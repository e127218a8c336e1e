/*
 * Builds a keypad input screen from views that an activity's layout defines, and rearranges those
 * views for different screen shapes. The constructor stores the activity, the resource package and
 * the display density. initViews then looks up each view by resource name and keeps it in a field.
 * The public configuration fields (colors, sizes, icon spec, digit-field prefixes, dual-input and
 * keypad flags) must be set before initViews, because it reads them only once. After that, the
 * layout methods switch orientation, visibility and margins through shared private helpers. Those
 * helpers also fill the button size strings topSizeSpec and bottomSizeSpec the first time they are
 * needed, and later calls reuse them. Static accessors hand private views, the activity and the
 * handler to code that is given this instance.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.lang.reflect.Method;

/**
 * The view fields stay null until initViews runs. Layout methods such as setHorizontalLayout
 * dereference topLayout and inputRowLayout, so they must be called after initViews.
 */
public class NFilterInputLayout {

	// A reference to the parent activity for this component.
	private Activity activity = null;
	/**
	 * Every getIdentifier lookup for views and drawables uses this package, so resource names must
	 * exist in it.
	 */
	private String packageName = "";

	/**
	 * Hidden and replaced by digitFields when a digit-field prefix is configured and its container
	 * exists; otherwise it is the visible input.
	 */
	public EditText inputField;

	// Only shown when dual input is supported.
	public EditText secondInputField= null;

	/**
	 * The images and backgrounds of both buttons can be overridden by the fourth and fifth parts
	 * of iconSpec.
	 */
	public ImageButton leftButton= null;
	public ImageButton rightButton= null;

	public TextView titleView= null;
	/**
	 * Parsed with Color.parseColor when not null or empty; a malformed value throws
	 * IllegalArgumentException from initViews.
	 */
	public String titleColor= null;
	/**
	 * Zero keeps the layout's size; otherwise it is applied with titleTextSizeUnit as the
	 * TypedValue unit.
	 */
	public int titleTextSize= 0;
	public int titleTextSizeUnit= 0;

	public TextView messageView= null;
	/**
	 * Only a non-empty text makes initViews find and show messageView; otherwise messageView stays
	 * null, which is why every layout method checks it first.
	 */
	public String messageText= null;
	public String messageColor= null;
	/**
	 * Applied in pixels (COMPLEX_UNIT_PX); zero keeps the layout's size.
	 */
	public int messageTextSize= 0;

	public TextView descriptionView= null;
	/**
	 * When non-empty, initViews shows it in the description view and centers bottomLayout's
	 * contents.
	 */
	public String descriptionText= null;

	private RelativeLayout rootLayout= null;
	private LinearLayout keypadLayout= null;
	private LinearLayout tagLayout= null;
	private LinearLayout topLayout= null;
	private LinearLayout inputRowLayout= null;
	private LinearLayout buttonRowLayout= null;
	private LinearLayout bottomLayout= null;
	/**
	 * Holds the second input row; its top margin is rewritten by most layout methods through
	 * setSecondLayoutTopMargin.
	 */
	private LinearLayout secondInputLayout= null;

	public boolean isDualInputSupported = false;
	private ImageView secondInputIcon = null;
	/**
	 * When true, layout methods still switch orientation and visibility but skip every margin and
	 * size change.
	 */
	public boolean isLayoutLocked= false;

	/**
	 * A non-empty value colors rootLayout and zeroes a base layout's top margin; setMeasuredLayout
	 * makes the root transparent (color 0) whenever this is non-null.
	 */
	public String rootBackgroundColor = null;
	/**
	 * Split into parts: part 0 is the base icon drawable, part 1 an integer top and bottom margin
	 * for bottomLayout, part 2 a background color, and parts 3 and 4 the left and right button
	 * drawables. Missing trailing parts are skipped.
	 */
	public String iconSpec = null;
	/**
	 * Used only when iconSpec is empty, where it swaps bottomLayout for an image container; it
	 * also turns setBottomHeight into a no-op.
	 */
	public boolean imageEnabled = false;
	/**
	 * Mirrors the left and right button margins in the vertical, wide and compact layouts.
	 */
	public boolean swapAppearance = false;
	/**
	 * The bitmap is shown only when imageEnabled and bitmapEnabled are both true, the bitmap is
	 * non-null and iconSpec is empty.
	 */
	public boolean bitmapEnabled = false;
	public Bitmap bitmap = null;
	/**
	 * Sized to fiCount or idCount by initViews; stays null when the plain inputField is used.
	 */
	public EditText[] digitFields= null;
	/**
	 * Zero keeps the layout's size; otherwise it is passed to setTextSize(float), which uses
	 * scaled-pixel units.
	 */
	public int inputTextSize= 0;
	/**
	 * Used as the field height by applyFieldParams when sizeSpec is null; zero defers to the
	 * height argument.
	 */
	public int fixedHeight= 0;
	/**
	 * Gravity.LEFT has the value 3, which is treated here as keep the layout's gravity; any other
	 * value is applied to both fields.
	 */
	public int inputGravity= 3;
	/**
	 * Resource name of the digit container; field i is found as this prefix plus a decoded
	 * separator plus i, for i from 0 to fiCount - 1.
	 */
	public String fiPrefix= "";
	public int fiCount= 0;
	/**
	 * Alternative to fiPrefix, checked only when fiPrefix is empty. idList holds 1-based
	 * positions: field i uses suffix idList[i] - 1, so idList {1, 3} selects suffixes 0 and 2.
	 * idList needs at least idCount entries.
	 */
	public String idPrefix= "";
	public int idCount= 0;
	public int[] idList= null;
	/**
	 * False makes inputs non-focusable with TYPE_NULL; true keeps them focusable and posts a
	 * runnable and touch listener that handle the system soft keyboard.
	 */
	public boolean isKeypadEnabled= false;

	/**
	 * Copied from tagLayout's view tag in initViews; adjustVerticalLayout and resetLayout apply
	 * extra margins only when it equals a fixed decoded value.
	 */
	private String tag= "";
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the instance must be
	 * built on a thread that has one, normally the UI thread.
	 */
	private Handler handler= new Handler();
	/**
	 * Both button spec strings hold width and height in dp, separated by a decoded separator. When
	 * null or empty they are filled lazily by updateSizeSpecs, setMeasuredLayout or
	 * setCompactLayout, and later calls keep the first value.
	 */
	public String topSizeSpec = null;
	public String bottomSizeSpec = null;
	/**
	 * When non-null, it must split into at least three integer parts: width, height and bottom
	 * margin in dp for the input fields. It overrides fixedHeight and the height argument in
	 * applyFieldParams.
	 */
	public String sizeSpec = null;
	/**
	 * Compared against DENSITY_MEDIUM (160 dpi) to pick between full and halved measured sizes.
	 */
	public int densityDpi = 0;
	/**
	 * The width, margins and gravity are applied to rootLayout only when rootWidth is positive and
	 * isSmallScreen is true.
	 */
	public int rootWidth = 0;
	public int rootMarginLeft = 0;
	public int rootMarginRight = 0;
	public int rootGravity = Gravity.CENTER_HORIZONTAL;
	/**
	 * True only when the configuration's screen-size bits equal SCREENLAYOUT_SIZE_XLARGE.
	 */
	private boolean isSmallScreen = false;

	/**
	 * Checked before layoutModeB in setWideLayout; in setCompactLayout either flag selects the
	 * same icon-based arrangement.
	 */
	public boolean layoutModeA= false;
	public boolean layoutModeB= false;

	public NFilterInputLayout(Context context, String packageName) {
		// The cast throws ClassCastException unless the context is an Activity, which is needed
		// for findViewById and the window manager.
		this.activity = (Activity)context;
		this.packageName = packageName;

		// density
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills metrics from the default display so densityDpi is known before any layout method
		// compares it.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.densityDpi = metrics.densityDpi;

		// Reads the size bits of screenLayout once; later configuration changes do not update this
		// field.
		this.isSmallScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ? true : false;
	}

	/**
	 * The annotation covers setCustomSelectionActionModeCallback, which needs API 11.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initViews() {
		NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode(""));
		
		// Once topLayout has been found, repeated calls return at once, so configuration fields
		// changed afterwards have no effect.
		if (topLayout != null) return;
		// base
		rootLayout = (RelativeLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		// The base layout's params must be LinearLayout.LayoutParams; its top margin is zeroed so
		// the colored root shows from the top edge.
		if (rootBackgroundColor != null && !rootBackgroundColor.equals("")) {
			LinearLayout base0 = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
			LinearLayout.LayoutParams baseParams0 = (LayoutParams)base0.getLayoutParams();
			baseParams0.topMargin = 0;
			base0.setLayoutParams(baseParams0);

			rootLayout.setBackgroundColor(Color.parseColor(rootBackgroundColor));
		}
		// Replaces rootLayout's params with FrameLayout params, which assumes its parent is a
		// FrameLayout.
		if (rootWidth > 0 && isSmallScreen) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = rootGravity;
			params.leftMargin = rootMarginLeft;
			params.rightMargin = rootMarginRight;
			rootLayout.setLayoutParams(params);
		}

		// tag for adjusting layout
		tagLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		// The view tag is cast to String, so a non-String tag throws ClassCastException here.
		tag = StringUtils.nonNullOrEmpty((String)tagLayout.getTag());
		NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + tag);

		// keypad container
		keypadLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		// top half
		topLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		inputRowLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		buttonRowLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		secondInputLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		// label
		titleView = (TextView)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		if (titleColor != null && !titleColor.equals("")) {
			titleView.setTextColor(Color.parseColor(titleColor));
		}
		if (titleTextSize != 0) {
			NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + titleTextSize);
			titleView.setTextSize(titleTextSizeUnit, titleTextSize);
		}
		// message
		if (messageText != null && !messageText.equals("")) {
			messageView = (TextView)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
			messageView.setText(messageText);
			messageView.setGravity(Gravity.CENTER);
			messageView.setVisibility(View.VISIBLE);
			if (messageColor != null && !messageColor.equals("")) {
				messageView.setTextColor(Color.parseColor(messageColor));
			}
			if (messageTextSize != 0) {
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
			}
		}
		// input field
		inputField = (EditText)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		// digit fields
		NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + fiPrefix);
		NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + fiCount);
		// The lookup sits in a try so that a failure leaves digitDelFrame null, which routes to
		// the plain inputField branch below.
		LinearLayout digitDelFrame= null;
		try {
			digitDelFrame = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
		} catch (Exception e) {
			digitDelFrame = null;
		}

		// Three cases: a fiPrefix layout of sequential fields, an idPrefix layout of fields chosen
		// by idList, or the single inputField. Both digit cases need the digit frame to exist.
		if (!(digitDelFrame == null) && fiPrefix != null && !fiPrefix.equals("")) {
			// field layout
			NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode(""));
			inputField.setVisibility(View.GONE);
			digitDelFrame.setVisibility(View.VISIBLE);
			LinearLayout digitLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(fiPrefix, StringDecoder.decode(""), packageName));
			digitLayout.setVisibility(View.VISIBLE);
			// With fiCount 4, fields with suffixes 0, 1, 2 and 3 are looked up in order; a missing
			// resource leaves a null entry.
			digitFields = new EditText[fiCount];
			for (int i = 0; i < fiCount; i++) digitFields[i] = (EditText)activity.findViewById(activity.getResources().getIdentifier(fiPrefix + KeypadController.decode("") + i, StringDecoder.decode(""), packageName));

		} else if (!(digitDelFrame == null) && idPrefix != null && !idPrefix.equals("")) {
			// field layout
			NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + idPrefix);
			inputField.setVisibility(View.GONE);
			digitDelFrame.setVisibility(View.VISIBLE);

			LinearLayout digitLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(idPrefix, KeypadController.decode(""), packageName));
			digitLayout.setVisibility(View.VISIBLE);
			digitFields = new EditText[idCount];
			for (int i = 0; i < idCount; i++) {
				NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + idPrefix + StringDecoder.decode("") + (idList[i] -1));
				// Each selected field also gets a drawable background found by a decoded name.
				digitFields[i] = (EditText)activity.findViewById(activity.getResources().getIdentifier(idPrefix + KeypadController.decode("") + (idList[i] -1), StringDecoder.decode(""), packageName));
				digitFields[i].setBackgroundResource(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
			}
		} else {
			NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode(""));
			if (!(digitDelFrame == null)) digitDelFrame.setVisibility(View.GONE);
			inputField.setVisibility(View.VISIBLE);
			// Without the keypad, TYPE_NULL and non-focusable keep the system keyboard from
			// opening on this field.
			if (!isKeypadEnabled) {
				NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + isKeypadEnabled);
				inputField.setFocusable(false);
				inputField.setInputType(InputType.TYPE_NULL);
			} else {
				NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + isKeypadEnabled);
				inputField.setFocusable(true);
				// Non-clickable but focusable: the touch listener handles taps, and the runnable
				// posted at the front of the queue runs before other pending messages.
				inputField.setClickable(false);

				Runnable runnable = new HideInputMethodRunnable(this);
				handler.postAtFrontOfQueue(runnable);
				inputField.setOnTouchListener(new FocusTouchListener(this));
                try {
                    // Scans the public methods of a class loaded by name for one with a given
                    // name; only if it is found is the selection action-mode callback installed. A
                    // missing class is silently ignored.
                    final Class<?> cls = Class.forName(KeypadController.decode(""));
                    Method foundMethod = null;
                    final Method[] methods = cls.getMethods();
                    final int length = methods.length;
                    for (int i = 0; i < length; ++i) {
                        final Method method = methods[i];
                        if (method.getName().equals(StringDecoder.decode(""))) {
                            NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode(""));
                            foundMethod = method;
                        }
                    }
                    if (foundMethod != null) {
                        NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode(""));
                        inputField.setCustomSelectionActionModeCallback(new InputFieldActionModeCallback(this));
                    } else {
                        Log.w(KeypadController.decode(""), StringDecoder.decode(""));
                    }
                }
                // ......ignore
                catch (ClassNotFoundException ex) {}
			}
			// These adjustments apply only in the single-field branch; digit fields keep their
			// layout settings.
			if (inputGravity != 3) inputField.setGravity(inputGravity);
			if (inputTextSize != 0) inputField.setTextSize(inputTextSize);
		}

		// info
		bottomLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));

		// Stays null when iconSpec is empty, which makes the button image overrides below skip.
		String[] buttons = null;
		if (iconSpec != null && !iconSpec.equals("")) {
			NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + iconSpec);
			buttons = iconSpec.split(KeypadController.decode(""));
			NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + buttons[0]);
			NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + buttons.length);
			ImageView baseIcon = (ImageView)activity.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(""), KeypadController.decode(""), packageName));
			baseIcon.setVisibility(View.VISIBLE);
			// Clears bottomLayout's background so that only the base icon image shows.
			bottomLayout.setBackgroundDrawable(null);	// base image bottom
			baseIcon.setImageResource(activity.getResources().getIdentifier(buttons[0], StringDecoder.decode(""), packageName));
			// Margin and color parts are read only when the spec has more than two parts. For
			// example, parts "12" and "#FFFFFF" give 12 px top and bottom margins and show the
			// colored background.
			if (buttons.length > 2) {
				NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + buttons[1]);
				NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + buttons[2]);
				LinearLayout.LayoutParams baseParams = (LayoutParams)bottomLayout.getLayoutParams();
				try {
					// A non-numeric part is logged and leaves both margins as they were; the
					// params are written back either way.
					baseParams.topMargin = baseParams.bottomMargin = Integer.parseInt(buttons[1]);
				} catch (NumberFormatException e) {
					Log.e(KeypadController.decode(""), StringDecoder.decode(""));
				}
				bottomLayout.setLayoutParams(baseParams);
				// An empty third part skips the background layout but keeps the margins.
				if (!buttons[2].equals("")) {
					LinearLayout baseBg = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
					baseBg.setVisibility(View.VISIBLE);
					baseBg.setBackgroundColor(Color.parseColor(buttons[2]));
				}
			}
		} else if (imageEnabled) {
			LinearLayout isImage = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
			if (bitmapEnabled && bitmap != null) {
				ImageView userImage = (ImageView)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
				userImage.setImageBitmap(bitmap);
			}
			isImage.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		}
		if (descriptionText != null && !descriptionText.equals("")) {
			TextView description = (TextView)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
			description.setVisibility(View.VISIBLE);
			description.setText(descriptionText);
			// Centers bottomLayout's contents so the description sits in the middle.
			bottomLayout.setGravity(Gravity.CENTER);
		}

		// button
		leftButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
		leftButton.setContentDescription(KeypadController.decode(""));
		// A drawable is looked up from part 3, and a background from part 3 plus a decoded suffix.
		// Each call is wrapped on its own, so a failed background does not undo the image.
		if (buttons != null && buttons.length > 3 && !buttons[3].equals("")) {
			try {
				leftButton.setImageResource(activity.getResources().getIdentifier(buttons[3], StringDecoder.decode(""), packageName));
			} catch (Exception e) {
				// ...ignore
			}
			try {
				leftButton.setBackgroundResource(activity.getResources().getIdentifier(buttons[3] + KeypadController.decode(""), StringDecoder.decode(""), packageName));
			} catch (Exception e) {
				// ...ignore
			}
		}
		rightButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
		rightButton.setContentDescription(KeypadController.decode(""));
		// The same override as for the left button, using part 4 of the spec.
		if (buttons != null && buttons.length > 4 && !buttons[4].equals("")) {
			try {
				rightButton.setImageResource(activity.getResources().getIdentifier(buttons[4], StringDecoder.decode(""), packageName));
			} catch (Exception e) {
				// ...ignore
			}
			try {
				rightButton.setBackgroundResource(activity.getResources().getIdentifier(buttons[4] + KeypadController.decode(""), StringDecoder.decode(""), packageName));
			} catch (Exception e) {
				// ...ignore
			}
		}

		// In dual mode the second field mirrors the first field's gravity, size and keypad
		// handling, but with its own runnable and touch listener classes.
		if (isDualInputSupported) {
			// second field
			secondInputField = (EditText)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
			if (inputGravity != 3) secondInputField.setGravity(inputGravity);
			if (inputTextSize != 0) secondInputField.setTextSize(inputTextSize);
			secondInputField.setVisibility(View.VISIBLE);
			if (!isKeypadEnabled) {
				secondInputField.setFocusable(false);
				secondInputField.setInputType(InputType.TYPE_NULL);
			} else {
				secondInputField.setFocusable(true);
				secondInputField.setClickable(false);

				Runnable runnable = new InputHideRunnable(this);
				handler.postAtFrontOfQueue(runnable);
				secondInputField.setOnTouchListener(new TouchPostListener(this));
			}
			secondInputIcon = (ImageView)activity.findViewById(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
			secondInputIcon.setVisibility(View.VISIBLE);
		} else {
			// Hides the second field and its icon only if they were already assigned.
			if (secondInputField != null) {
				secondInputField.setVisibility(View.GONE);
			}
			if (secondInputIcon != null) {
				secondInputIcon.setVisibility(View.GONE);
			}
		}
	}
    /**
     * These static accessors expose private state to code that receives this instance; each
     * returns null until initViews has run.
     */
    public static LinearLayout getKeypadLayout(final NFilterInputLayout nFilterInputLayout) {
        return nFilterInputLayout.keypadLayout;
    }
    public static Activity getActivity(final NFilterInputLayout nFilterInputLayout) {
        return nFilterInputLayout.activity;
    }
    public static Handler getHandler(final NFilterInputLayout nFilterInputLayout) {
        return nFilterInputLayout.handler;
    }
    public static LinearLayout getTagLayout(final NFilterInputLayout nFilterInputLayout) {
        return nFilterInputLayout.tagLayout;
    }
    public static RelativeLayout getRootLayout(final NFilterInputLayout nFilterInputLayout) {
        return nFilterInputLayout.rootLayout;
    }

	/**
	 * Hides the top block and message and lays the rows out horizontally. Margins are rewritten
	 * only when the layout is not locked.
	 */
	public void setHorizontalLayout() {
		topLayout.setVisibility(View.GONE);
		if (messageView != null) {
			messageView.setVisibility(View.GONE);
		}
		inputRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		inputRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (!isLayoutLocked) {
			setInputTopMargin(15);
			setSecondLayoutTopMargin(0);
			if (!isDualInputSupported) {
				// Single input: the input row gets a 15 px top margin and the field sits 10 px
				// from the left, with no top or right margin.
				LinearLayout.LayoutParams  baseParams = (LayoutParams)inputRowLayout.getLayoutParams();
				baseParams.topMargin = 15;
				inputRowLayout.setLayoutParams(baseParams);
				LinearLayout.LayoutParams  src_txtParams = (LayoutParams)inputField.getLayoutParams();
				src_txtParams.leftMargin = 10;
				src_txtParams.rightMargin = 0;
				src_txtParams.topMargin = 0;
				inputField.setLayoutParams(src_txtParams);
				LinearLayout.LayoutParams  llParams = (LayoutParams)secondInputLayout.getLayoutParams();
				llParams.topMargin = 0;
				secondInputLayout.setLayoutParams(llParams);
			} else {
				// LayoutParams.MATCH_PARENT equals -1, which applyFieldParams reads as keep the
				// current height, so these heights change only through sizeSpec or fixedHeight.
				applyFieldParams(inputField, 		LayoutParams.MATCH_PARENT, 0, 0, 5);
				applyFieldParams(secondInputField,	LayoutParams.MATCH_PARENT, 0, 5, 0);
				setIconTopMargin(secondInputIcon,					0);
			}
			setLeftButtonMargins(5, 5);
			setRightButtonMargins(5, 5);
		}
	}

	/**
	 * measuredHeight sets the proportions. For example, 300 gives the second row a 60 px top
	 * margin and each field a height of (int)(300 / 1.5) = 200.
	 */
	public void setVerticalLayout(int measuredHeight) {
		topLayout.setVisibility(View.VISIBLE);
		if (messageView != null) {
			messageView.setVisibility(View.VISIBLE);
		}
		inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!isDualInputSupported) {
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		if (!isLayoutLocked) {
			setSecondLayoutTopMargin(measuredHeight/5);
			if (!isDualInputSupported) {
				applyFieldParams(inputField, 		(int)(measuredHeight/1.5), 15, 40, 40);
			} else {
				applyFieldParams(inputField, 		(int)(measuredHeight/1.5), 15, 30, 5);
				applyFieldParams(secondInputField, 	(int)(measuredHeight/1.5), 15,  5, 30);
				setIconTopMargin(secondInputIcon, 					10);
			}
			// The button margins are set before updateSizeSpecs. On the first call with empty
			// specs, the buttons get margins only; widths and heights follow on later calls.
			if (swapAppearance) {
				// applications can set swapAppearance to mirror buttons left <-> right
				setLeftButtonMargins(5, 80);
				setRightButtonMargins(80, 5);
			} else {
				setLeftButtonMargins(80, 5);
				setRightButtonMargins(5, 80);
			}
			updateSizeSpecs(measuredHeight);
		}
	}

	/**
	 * Hides bottomLayout and applies the vertical arrangement with narrower 40 px button gaps.
	 * Field heights are reset only when the view tag matches a fixed value.
	 */
	public void adjustVerticalLayout(int measuredHeight) {
		bottomLayout.setVisibility(View.GONE);
		if (messageView != null) {
			messageView.setGravity(Gravity.NO_GRAVITY);
		}
		inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!isDualInputSupported) {
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		if (!isLayoutLocked) {
			if (swapAppearance) {
				// applications can set swapAppearance to mirror buttons left <-> right
				setLeftButtonMargins(5, 40);
				setRightButtonMargins(40, 5);
			} else {
				setLeftButtonMargins(40, 5);
				setRightButtonMargins(5, 40);
			}
			updateSizeSpecs(measuredHeight);

			// For the matching tag, the field and second row get 5 px top margins.
			// setSecondLayoutTopMargin then replaces the second row's margin with measuredHeight /
			// 5.
			if (tag.equals(StringDecoder.decode(""))) {
				LinearLayout.LayoutParams inputParams = (LayoutParams)inputField.getLayoutParams();
				inputParams.topMargin = 5;
				inputField.setLayoutParams(inputParams);
				LinearLayout.LayoutParams secondInputParams = (LayoutParams)secondInputLayout.getLayoutParams();
				secondInputParams.topMargin = 5;
				secondInputLayout.setLayoutParams(secondInputParams);
				setSecondLayoutTopMargin(measuredHeight/5);

				if (!isDualInputSupported) {
					applyFieldParams(inputField, 		(int)(measuredHeight/1.5), 15, 40, 40);
				} else {
					applyFieldParams(inputField, 		(int)(measuredHeight/1.5), 15, 30, 5);
					applyFieldParams(secondInputField, 	(int)(measuredHeight/1.5), 15,  5, 30);
					setIconTopMargin(secondInputIcon, 					10);
				}
			}
		}
	}

	/**
	 * The message gravity changes even when locked; everything after the lock check sizes the
	 * fields from the width. For example, measuredWidth 1000 gives field heights of (int)(1000 *
	 * 0.7) = 700.
	 */
	public void setWideLayout(int measuredWidth) {
		if (messageView != null) {
			messageView.setGravity(8);
		}
		if (isLayoutLocked) return;
		setBottomHeight(65);
		inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!isDualInputSupported) {
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		// layoutModeA and layoutModeB show an icon on one side with a 500 px margin and push the
		// field 500 px from the opposite edge.
		if (layoutModeA) {
			setIconMargins(StringDecoder.decode(""), 500, 1);
			applyFieldParams(inputField, 		(int)(measuredWidth*0.7), 0, 40,  500);
		} else if (layoutModeB) {
			setIconMargins(KeypadController.decode(""), 1, 500);
			applyFieldParams(inputField, 		(int)(measuredWidth*0.7), 0, 500, 40);
		} else if (!isDualInputSupported) {
			applyFieldParams(inputField, 		(int)(measuredWidth*0.7), 0, 200, 200);
		} else {
			applyFieldParams(inputField, 		(int)(measuredWidth*0.7), 0, 200, 10);
			applyFieldParams(secondInputField, 	(int)(measuredWidth*0.7), 0, 10,  200);
			setIconTopMargin(secondInputIcon, 					0);
		}
		setLabelMargins(25, 25);
		if (swapAppearance) {
			setLeftButtonMargins(10,  300);
			setRightButtonMargins(300, 10);
		} else {
			setLeftButtonMargins(300, 10);
			setRightButtonMargins(10, 300);
		}
	}

	/**
	 * align picks the bottom margins: the field gets 20 px when align equals one decoded value,
	 * and the second row gets 20 px when it equals another; otherwise each gets 10 px.
	 */
	public void setMeasuredLayout(String align, int measuredWidth, int measuredHeight) {
		if (messageView != null) {
			messageView.setGravity(8);
		}
		if (!isLayoutLocked) {
			LinearLayout.LayoutParams titleParams = (LayoutParams)titleView.getLayoutParams();
			titleParams.topMargin = 0;
			titleParams.bottomMargin = 10;
			titleView.setLayoutParams(titleParams);
			LinearLayout.LayoutParams  src_txtParams = (LayoutParams)inputField.getLayoutParams();
			src_txtParams.topMargin = 10;
			src_txtParams.bottomMargin = align.equals(KeypadController.decode("")) ? 20 : 10;
			src_txtParams.weight = 1;
			inputField.setLayoutParams(src_txtParams);
			LinearLayout.LayoutParams  llParams = (LayoutParams)secondInputLayout.getLayoutParams();
			llParams.topMargin = 10;
			llParams.bottomMargin = align.equals(StringDecoder.decode("")) ? 20 : 10;
			llParams.weight = 2;
			secondInputLayout.setLayoutParams(llParams);
			// Measuring with 0, 0 (UNSPECIFIED) gives the field's natural height. For example, 80
			// px at a non-medium density appends 40 to each empty button spec.
			inputField.measure(0, 0);
			if (topSizeSpec == null || topSizeSpec.equals("")) {
				topSizeSpec = KeypadController.decode("");
				topSizeSpec += (densityDpi == DisplayMetrics.DENSITY_MEDIUM ? inputField.getMeasuredHeight(): inputField.getMeasuredHeight()/2);
			}
			if (bottomSizeSpec == null || bottomSizeSpec.equals("")) {
				bottomSizeSpec = StringDecoder.decode("");
				bottomSizeSpec += (densityDpi == DisplayMetrics.DENSITY_MEDIUM ? inputField.getMeasuredHeight(): inputField.getMeasuredHeight()/2);
			}
			setLeftButtonMargins(10, 10);
			setRightButtonMargins(10, 10);
			// The keypad is positioned in a posted runnable, so it runs after the queued layout
			// changes have been handled.
			keypadLayout.post(new KeypadPositioner(this, measuredHeight));
		}
		// The steps from here run even when locked: the top background, the root color reset, the
		// hidden bottomLayout and the white horizontal rows.
		topLayout.setBackgroundResource(activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), packageName));
		if (rootBackgroundColor != null) {
			rootLayout.setBackgroundColor(0);
		}
		bottomLayout.setVisibility(View.GONE);
		inputRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		inputRowLayout.setBackgroundColor(Color.WHITE);
		buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonRowLayout.setBackgroundColor(Color.WHITE);
	}

	/**
	 * For example, measuredWidth 1000 gives inputFieldWidth 700. A single field is then 350 px
	 * high on a tablet and 500 px on a phone.
	 */
	public void setCompactLayout(int measuredWidth) {
		if (messageView != null) {
			messageView.setGravity(Gravity.NO_GRAVITY);
		}
		if (isLayoutLocked) return;
		setBottomHeight(65);
		int inputFieldWidth = (int)(measuredWidth * 0.7f);
		inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!isDualInputSupported) {
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		if (layoutModeA || layoutModeB) {
			setIconMargins(KeypadController.decode(""), (densityDpi == DisplayMetrics.DENSITY_MEDIUM? 150: 300), 20);
			applyFieldParams(inputField, LayoutParams.MATCH_PARENT, 0, 30, 290);
		} else if (!isDualInputSupported) {
			if (NFilterUtils.isTablet(activity.getApplicationContext())) {
				// The top-margin argument is MATCH_PARENT (-1), which applyFieldParams treats as
				// keep the current top margin.
				applyFieldParams(inputField, inputFieldWidth/2, LayoutParams.MATCH_PARENT, 100, 100);
			} else {
				applyFieldParams(inputField, (int)(measuredWidth * 0.5), LayoutParams.MATCH_PARENT, 100, 100);
			}
		} else {
			applyFieldParams(inputField, inputFieldWidth, 0, 100, 10);
			applyFieldParams(secondInputField, inputFieldWidth, 0, 10,  100);
			setIconTopMargin(secondInputIcon, 0);
		}
		setLabelMargins(50, 50);
		// Outside medium density, the title grows by half (40 px becomes 60), the second row's top
		// margin doubles, and empty button specs take the measured button width and half its
		// height.
		if (densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(titleView.getTextSize() * 1.5));
			LinearLayout.LayoutParams secondInputLayoutParams = (LayoutParams)secondInputLayout.getLayoutParams();
			setSecondLayoutTopMargin(secondInputLayoutParams.topMargin * 2);
			leftButton.measure(0, 0);
			rightButton.measure(0, 0);
			if (topSizeSpec == null || topSizeSpec.equals("")) {
				topSizeSpec = leftButton.getMeasuredWidth() + StringDecoder.decode("") + leftButton.getMeasuredHeight()/2;
			}
			if (bottomSizeSpec == null || bottomSizeSpec.equals("")) {
				bottomSizeSpec = rightButton.getMeasuredWidth() + KeypadController.decode("") + rightButton.getMeasuredHeight()/2;
			}
		}
		if (swapAppearance) {
			setLeftButtonMargins(10,  100);
			setRightButtonMargins(100, 10);
		} else {
			setLeftButtonMargins(100, 10);
			setRightButtonMargins(10, 100);
		}
	}

	/**
	 * Restores the vertical row orientations without touching margins. Only when unlocked and the
	 * tag matches does the input row get a 2 px top margin.
	 */
	public void resetLayout() {
		if (messageView != null) {
			messageView.setGravity(8);
		}
		inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!isDualInputSupported) {
			buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		if (!isLayoutLocked && tag.equals(StringDecoder.decode(""))) {
			LinearLayout.LayoutParams  baseParams = (LayoutParams)inputRowLayout.getLayoutParams();
			baseParams.topMargin = 2;
			inputRowLayout.setLayoutParams(baseParams);
		}
	}

	// A value of -1 keeps the current margin or height.
	private void applyFieldParams(EditText editField, int height, int topMargin, int leftMargin, int rightMargin) {
		// The field's params must be LinearLayout.LayoutParams. The margins are set first; then
		// exactly one height source wins: sizeSpec, then fixedHeight, then the height argument.
		LinearLayout.LayoutParams editFieldParams = (LayoutParams)editField.getLayoutParams();
		editFieldParams.topMargin = (topMargin == -1 ? editFieldParams.topMargin : topMargin);
		editFieldParams.leftMargin = (leftMargin == -1 ? editFieldParams.leftMargin : leftMargin);
		editFieldParams.rightMargin = (rightMargin == -1 ? editFieldParams.rightMargin : rightMargin);

		if (sizeSpec != null) {
			NFilterLOG.i(StringDecoder.decode(""), KeypadController.decode("") + sizeSpec);
			// Each part is parsed as dp and converted to pixels; a non-numeric part throws
			// NumberFormatException, and fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			String[] sizes = sizeSpec.split(StringDecoder.decode(""));
			if (sizes[0] != null) {
				editFieldParams.width  = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[0]), activity.getApplicationContext());
			}
			if (sizes[1] != null) {
				editFieldParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[1]), activity.getApplicationContext());
			}
			if (sizes[2] != null) {
				editFieldParams.bottomMargin = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[2]), activity.getApplicationContext());
			}
		} else if (fixedHeight != 0) {
			editFieldParams.height = fixedHeight;
		} else {
			editFieldParams.height = (height == -1 ? editFieldParams.height : height);
		}
		editField.setLayoutParams(editFieldParams);
	}

	/**
	 * Skipped when imageEnabled, because bottomLayout is then hidden behind the image container.
	 * size is in pixels.
	 */
	private void setBottomHeight(int size) {
		if (imageEnabled) return;

		LinearLayout.LayoutParams baseParams = (LayoutParams)bottomLayout.getLayoutParams();
		baseParams.height = size;
		bottomLayout.setLayoutParams(baseParams);
	}

	private void setLabelMargins(int top, int bottom) {
		LinearLayout.LayoutParams labelParams = (LayoutParams)titleView.getLayoutParams();
		labelParams.topMargin = top;
		labelParams.bottomMargin = bottom;
		titleView.setLayoutParams(labelParams);
	}

	/**
	 * Margins are in pixels. A non-null topSizeSpec must split into at least two parts; an empty
	 * part leaves that dimension unchanged, and a number is read as dp.
	 */
	private void setLeftButtonMargins(int left, int right) {
		LinearLayout.LayoutParams left_btnParams = (LayoutParams)leftButton.getLayoutParams();
		left_btnParams.leftMargin = left;
		left_btnParams.rightMargin = right;
		if (topSizeSpec != null) {
			NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + topSizeSpec);
			String[] sizes = topSizeSpec.split(KeypadController.decode(""));
			if (sizes[0] != null && !sizes[0].equals("")) {
				left_btnParams.width  = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[0]), activity.getApplicationContext());
			}
			if (sizes[1] != null && !sizes[1].equals("")) {
				left_btnParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[1]), activity.getApplicationContext());
			}
		}
		leftButton.setLayoutParams(left_btnParams);
	}

	/**
	 * Same rule as setLeftButtonMargins, but driven by bottomSizeSpec for the right button.
	 */
	private void setRightButtonMargins(int left, int right) {
		LinearLayout.LayoutParams right_btnParams = (LayoutParams)rightButton.getLayoutParams();
		right_btnParams.leftMargin = left;
		right_btnParams.rightMargin = right;
		if (bottomSizeSpec != null) {
			NFilterLOG.i(KeypadController.decode(""), StringDecoder.decode("") + bottomSizeSpec);
			String[] sizes = bottomSizeSpec.split(KeypadController.decode(""));
			if (sizes[0] != null && !sizes[0].equals("")) {
				right_btnParams.width  = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[0]), activity.getApplicationContext());
			}
			if (sizes[1] != null && !sizes[1].equals("")) {
				right_btnParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(sizes[1]), activity.getApplicationContext());
			}
		}
		rightButton.setLayoutParams(right_btnParams);
	}

	/**
	 * Looks up a dimension resource by decoded name and package and returns its pixel size, or 0
	 * when getIdentifier finds nothing.
	 */
	private int getResourceDimension() {
		int resID = activity.getResources().getIdentifier(KeypadController.decode(""), StringDecoder.decode(""), KeypadController.decode(""));
		return resID > 0 ? activity.getResources().getDimensionPixelSize(resID) : 0;
	}

	/**
	 * -1 keeps the icon's current top margin.
	 */
	private void setIconTopMargin(ImageView icon, int top) {
		LinearLayout.LayoutParams iconParams = (LayoutParams)icon.getLayoutParams();
		iconParams.topMargin = (top == -1 ? iconParams.topMargin : top);
		icon.setLayoutParams(iconParams);
	}

	/**
	 * Finds the icon by name in this package, sets its side margins (-1 keeps a side) and makes it
	 * visible; a missing icon is only logged.
	 */
	private void setIconMargins(String id, int left, int right) {
		ImageView icon = (ImageView)activity.findViewById(activity.getResources().getIdentifier(id, KeypadController.decode(""), packageName));
		if (icon != null) {
			LinearLayout.LayoutParams iconParams = (LayoutParams)icon.getLayoutParams();
			iconParams.leftMargin = (left == -1 ? iconParams.leftMargin : left);
			iconParams.rightMargin = (right == -1 ? iconParams.rightMargin : right);
			icon.setVisibility(View.VISIBLE);
		} else {
			NFilterLOG.i(StringDecoder.decode(""), id + KeypadController.decode(""));
		}
	}

	/**
	 * -1 keeps the second row's current top margin; any other value is in pixels.
	 */
	private void setSecondLayoutTopMargin(int size) {
		LinearLayout.LayoutParams llParams = (LayoutParams)secondInputLayout.getLayoutParams();
		llParams.topMargin = (size == -1 ? llParams.topMargin : size);
		secondInputLayout.setLayoutParams(llParams);
	}

	private void setInputTopMargin(int size) {
		LinearLayout.LayoutParams  inputRowLayoutParams = (LayoutParams)inputRowLayout.getLayoutParams();
		inputRowLayoutParams.topMargin = (size == -1 ? inputRowLayoutParams.topMargin : size);
		inputRowLayout.setLayoutParams(inputRowLayoutParams);
	}

	/**
	 * Fills only empty specs: a decoded prefix followed by (int)(measuredHeight / 1.5) converted
	 * to dp. For example, measuredHeight 300 gives 200 px before conversion.
	 */
	private void updateSizeSpecs(int measuredHeight) {
		if (topSizeSpec == null || topSizeSpec.equals("")) {
			topSizeSpec = KeypadController.decode("");
			topSizeSpec += (int)NFilterUtils.convertPixelsToDp((int)(measuredHeight/1.5), activity.getApplicationContext());
		}
		if (bottomSizeSpec == null || bottomSizeSpec.equals("")) {
			bottomSizeSpec = StringDecoder.decode("");
			bottomSizeSpec += (int)NFilterUtils.convertPixelsToDp((int)(measuredHeight/1.5), activity.getApplicationContext());
		}
	}

    // Decodes a string masked with alternating XOR keys, starting from its last character.
    public static String decode(final String text) {
        // Works from the last index down, alternating the two keys. For a length of 5, indices 4,
        // 2 and 0 use 0x52 and indices 3 and 1 use 0x46. An empty input returns an empty string.
        final int length = text.length();
        char[] charArray = new char[length];

        int n = length - 1;
        while (n >= 0) {
            charArray[n] = (char)(text.charAt(n) ^ 0x52);
            if (--n < 0) {
                break;
            }
            charArray[n] = (char)(text.charAt(n) ^ 0x46);
            --n;
        }
        return new String(charArray);
    }

	/**
	 * Returns its argument unchanged.
	 */
	public static String decodeString(String s) { return s; }
}
