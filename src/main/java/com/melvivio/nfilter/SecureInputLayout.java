/*
 * Builds and rearranges a secure-input screen inside an Activity whose layout is already inflated.
 * The constructor records screen density and whether the screen is extra large. setupViews then
 * finds the views through resource identifiers resolved in the app package and applies the public
 * configuration fields, so those fields must be set before it runs. The apply*Layout methods,
 * which need setupViews to have run first, rewrite orientation, margins and sizes for different
 * screen shapes. They share the widthSpec, heightSpec and marginSpec strings, which the private
 * helpers parse into view sizes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.lang.reflect.Method;

/**
 * Mixes public configuration fields that callers set with private view references that setupViews
 * fills in; the listener, runnable and callback objects built here receive this instance.
 */
public class SecureInputLayout {

	/**
	 * Every view and resource lookup goes through this activity, so the constructor's context must
	 * really be an Activity.
	 */
	private Activity activity = null;
	/**
	 * Package name passed to every getIdentifier call, so resources resolve against the host app
	 * rather than this library.
	 */
	private String packageName = "";


	/**
	 * Main entry field; it is hidden with GONE whenever one of the split-field modes is chosen in
	 * setupViews.
	 */
	public EditText inputField;
	public EditText secondInputField = null;
	public ImageButton firstButton = null;
	public ImageButton secondButton = null;
	public TextView titleView = null;
	/**
	 * Parsed with Color.parseColor, so it must be a form that method accepts; an unknown format
	 * throws IllegalArgumentException.
	 */
	public String titleColor = null;
	/**
	 * Zero leaves the layout's own title size; any other value is applied together with
	 * titleTextSizeUnit.
	 */
	public int titleTextSize = 0;
	/**
	 * A TypedValue unit constant for setTextSize(int, float); the default 0 equals
	 * TypedValue.COMPLEX_UNIT_PX, so an unset unit means raw pixels.
	 */
	public int titleTextSizeUnit = 0;

	public TextView messageView = null;
	/**
	 * The message view is only looked up and shown when this is non-empty; otherwise messageView
	 * stays null, which is why the apply methods null-check it.
	 */
	public String messageText = null;
	public String messageColor = null;
	/**
	 * Applied in raw pixels (COMPLEX_UNIT_PX); zero keeps the layout default.
	 */
	public int messageTextSize = 0;

	public TextView captionView = null;
	public String captionText = null;

	private LinearLayout contentLayout = null;


	private LinearLayout titleLayout = null;


	private LinearLayout containerLayout = null;


	private LinearLayout inputRowLayout = null;


	private LinearLayout buttonRowLayout = null;


	private LinearLayout iconLayout = null;


	private LinearLayout labelLayout = null;


	/**
	 * Selects the two-field arrangement both in setupViews and in every apply method that
	 * positions the inputs.
	 */
	public boolean hasSecondInput = false;


	private ImageView secondImageView = null;


	/**
	 * When true the apply methods skip most margin and size changes, and applyWideLayout and
	 * applyLargeLayout return early.
	 */
	public boolean isHidden = false;


	/**
	 * A non-empty value paints the root layout and zeroes its parent's top margin;
	 * applyWeightedLayout later sets the root back to transparent whenever this is non-null.
	 */
	public String backgroundColor = null;


	/**
	 * Split into parts: [0] drawable name for the icon, [1] top and bottom margin in pixels, [2]
	 * color for an extra background layout, [3] and [4] drawable names for the two buttons. Each
	 * part is read only if the array is long enough.
	 */
	public String imageSpec = null;


	/**
	 * Used only when imageSpec is empty: shows an alternate image layout and hides the icon
	 * layout; it also makes setIconHeight a no-op.
	 */
	public boolean imageEnabled = false;


	/**
	 * Mirrors the left and right margins of the two buttons in every apply method that positions
	 * them.
	 */
	public boolean swapped = false;


	/**
	 * Both useBitmap and a non-null bitmap are required before the bitmap replaces the alternate
	 * image view's content.
	 */
	public boolean useBitmap = false;


	public Bitmap bitmap = null;



	/**
	 * Filled only in the two split-field modes; it stays null in single-field mode.
	 */
	public EditText[] inputFields = null;


	/**
	 * Passed to setTextSize(float), which the platform interprets in scaled pixels (sp); zero
	 * keeps the layout size.
	 */
	public int inputTextSize = 0;


	/**
	 * Overrides the height argument in setInputLayoutParams, but only when marginSpec is null.
	 */
	public int fixedHeight = 0;


	/**
	 * Applied only when it differs from Gravity.LEFT, so LEFT means keep the XML gravity.
	 */
	public int inputGravity = Gravity.LEFT;


	/**
	 * Selects the first split mode, which takes priority over inputIdBase; field names are this
	 * prefix, a separator and an index from 0 to inputCount - 1.
	 */
	public String inputIdPrefix = "";


	public int inputCount = 0;


	/**
	 * Selects the second split mode, used only when inputIdPrefix is empty; field names are this
	 * base, a separator and a zero-based index.
	 */
	public String inputIdBase = "";


	/**
	 * Number of fields created in the inputIdBase mode; inputIndices must hold at least this many
	 * entries.
	 */
	public int inputSplitCount = 0;


	/**
	 * One-based positions: an entry of 3 picks the field whose suffix is 2, because setupViews
	 * subtracts one.
	 */
	public int[] inputIndices = null;


	/**
	 * False makes the fields non-focusable with InputType.TYPE_NULL; true keeps them focusable but
	 * not clickable and adds a keyboard-hiding task, a touch listener and, when available, a
	 * selection callback.
	 */
	public boolean interactive = false;


	private RelativeLayout rootLayout = null;


	/**
	 * The title layout's tag, compared in applyVerticalLayout and applyAlternateLayout to add
	 * extra spacing for one specific layout variant.
	 */
	private String layoutTag = "";
	/**
	 * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
	 * thread with a Looper, normally the UI thread.
	 */
	private Handler handler = new Handler();


	/**
	 * Two parts split by setFirstButtonMargins into the first button's width and height;
	 * heightSpec is parsed the same way for the second button, so both names describe a button
	 * size rather than a single dimension.
	 */
	public String widthSpec = null;
	public String heightSpec = null;
	/**
	 * Three parts (width, height, bottom margin) that setInputLayoutParams converts from dp; when
	 * set, it outranks fixedHeight and the height argument.
	 */
	public String marginSpec = null;
	/**
	 * 160 is the platform's medium-density baseline; applyLargeLayout and applyWeightedLayout
	 * branch on exactly that value.
	 */
	public int densityDpi = 0;
	/**
	 * The side-panel values take effect only on extra-large screens and only when sideWidth > 0;
	 * they are applied as FrameLayout params, so the root's parent must be a FrameLayout.
	 */
	public int sideWidth = 0;
	public int sideLeftMargin = 0;
	public int sideRightMargin = 0;
	public int sideGravity = Gravity.CENTER_HORIZONTAL;


	private boolean isXLargeScreen = false;

	/**
	 * In applyWideLayout A and B give mirrored asymmetric input margins (40/500 and 500/40); in
	 * applyLargeLayout either flag switches to the side-margin arrangement.
	 */
	public boolean alternateLayoutA = false;
	public boolean alternateLayoutB = false;



	/**
	 * Casts the context to Activity, which throws ClassCastException for any other context, and
	 * captures density and the xlarge flag once; neither is refreshed after a configuration
	 * change.
	 */
	public SecureInputLayout(Context ctx, String appPkg) {
		this.activity = (Activity)ctx;
		this.packageName = appPkg;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		// Masks screenLayout with SCREENLAYOUT_SIZE_MASK so that only the size bits are compared,
		// not the long or layout-direction bits.
		isXLargeScreen = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupViews() {
		NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString(""));

		// containerLayout is assigned during the first run, so later calls return at once;
		// configuration changed after that point is not reapplied here.
		if (this.containerLayout != null) {
			return;
		} else {

			this.rootLayout = (RelativeLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));


			// The parent's top margin is cleared before coloring so that the colored root fills
			// the area the margin would have left blank.
			if(this.backgroundColor != null && !this.backgroundColor.equals("")) {
				LinearLayout parentLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)parentLayout.getLayoutParams();
				params.topMargin = 0;
				parentLayout.setLayoutParams(params);

				this.rootLayout.setBackgroundColor(Color.parseColor(this.backgroundColor));

			}

			// Replaces the root's layout params with a fixed-width, full-height panel positioned
			// by sideGravity and the side margins.
			if(this.sideWidth > 0 && this.isXLargeScreen) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.sideWidth, FrameLayout.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = this.sideGravity;
				layoutParams.leftMargin = this.sideLeftMargin;
				layoutParams.rightMargin = this.sideRightMargin;
				this.rootLayout.setLayoutParams(layoutParams);
			}


			this.titleLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));
			// The tag is cast to String, so a tag of another type would throw ClassCastException;
			// the result feeds the tag comparisons in the apply methods.
			this.layoutTag = StringUtils.nonNullOrEmpty((String)this.titleLayout.getTag());
			NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + this.layoutTag);


			this.contentLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));

			this.containerLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));

			this.inputRowLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));

			this.buttonRowLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));

			this.labelLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));


			this.titleView = (TextView)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));

			if (this.titleColor != null && !this.titleColor.equals("")) {
				this.titleView.setTextColor(Color.parseColor(this.titleColor));
			}
			// The unit comes from titleTextSizeUnit, unlike the message size, which is always
			// pixels.
			if(this.titleTextSize != 0) {
				NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + this.titleTextSize);
				this.titleView.setTextSize(this.titleTextSizeUnit, this.titleTextSize);
			}




			if (this.messageText != null && !this.messageText.equals("")) {
				this.messageView = (TextView)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));
				this.messageView.setText(this.messageText);
				this.messageView.setGravity(Gravity.CENTER);
				this.messageView.setVisibility(View.VISIBLE);

				if (this.messageColor != null && !this.messageColor.equals("")) {
					this.messageView.setTextColor(Color.parseColor(this.messageColor));
				}

				if(this.messageTextSize != 0) {
					this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.messageTextSize);
				}
			}


			this.inputField = (EditText)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));
			NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + this.inputIdPrefix);
			NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + this.inputCount);
			LinearLayout inputSplitLayout = null;
			// Any exception during this lookup leaves inputSplitLayout null, which forces the
			// single-field branch below.
			try {
				inputSplitLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));
				} catch (Exception e) { }
			// Three-way choice: the prefix mode wins, then the base mode, then the single field;
			// both split modes need the split container to exist.
			if(inputSplitLayout != null && this.inputIdPrefix != null && !this.inputIdPrefix.equals("")) {

				NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString(""));
				this.inputField.setVisibility(View.GONE);
				inputSplitLayout.setVisibility(View.VISIBLE);

				LinearLayout inputSplitPrefixLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(this.inputIdPrefix, NFilterDecoder.decode(""), this.packageName));
				inputSplitPrefixLayout.setVisibility(View.VISIBLE);




				// With inputCount 4, the loop collects the four fields with suffixes 0, 1, 2 and 3
				// in order, so inputFields[i] matches suffix i.
				this.inputFields = new EditText[this.inputCount];
				for(int i = 0; i < this.inputCount; i++) {

					this.inputFields[i] = (EditText)this.activity.findViewById(this.activity.getResources().getIdentifier(this.inputIdPrefix + NFilterTO.xorString("") + i, NFilterDecoder.decode(""), this.packageName));

				}
			} else if(inputSplitLayout != null && this.inputIdBase != null && !this.inputIdBase.equals("")) {

				NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + this.inputIdBase);
				this.inputField.setVisibility(View.GONE);
				inputSplitLayout.setVisibility(View.VISIBLE);

				LinearLayout inputSplitPrefixLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(this.inputIdBase, NFilterTO.xorString(""), this.packageName));
				inputSplitPrefixLayout.setVisibility(View.VISIBLE);

				// With inputIndices {1, 3} and inputSplitCount 2, the fields with suffixes 0 and 2
				// are collected and each gets the same background drawable.
				this.inputFields = new EditText[this.inputSplitCount];
				for (int i = 0; i < this.inputSplitCount; i++) {
					NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + this.inputIdBase + NFilterDecoder.decode("") + (this.inputIndices[i] - 1));
					this.inputFields[i] = (EditText)this.activity.findViewById(this.activity.getResources().getIdentifier(this.inputIdBase + NFilterTO.xorString("") + (this.inputIndices[i] - 1), NFilterDecoder.decode(""), this.packageName));
					this.inputFields[i].setBackgroundResource(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
				}


			} else {

				NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode(""));
				// In single-field mode the split container may still exist and is hidden so that
				// only the main field shows.
				if(inputSplitLayout != null) {
					inputSplitLayout.setVisibility(View.GONE);
				}
				this.inputField.setVisibility(View.VISIBLE);

				// TYPE_NULL together with non-focusable stops the system keyboard and text entry
				// for the field.
				if (!this.interactive) {
					NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + this.interactive);
					this.inputField.setFocusable(false);
					this.inputField.setInputType(InputType.TYPE_NULL);
				} else {

					NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + this.interactive);
					this.inputField.setFocusable(true);
					this.inputField.setClickable(false);
					// postAtFrontOfQueue places the keyboard-hiding task ahead of other pending
					// messages on this Looper, so it runs before the queued work of the current
					// frame.
					this.handler.postAtFrontOfQueue(new HideKeyboardRunnable(this));
					this.inputField.setOnTouchListener(new DelayedTouchListener(this));


					// Install the selection callback only when the looked-up method exists
					try {
						// Only the presence of a matching method matters: the loop keeps the last
						// match and never invokes it. If the class is missing,
						// ClassNotFoundException is swallowed and the field keeps the default
						// selection behaviour.
						Class<?> clazz = Class.forName(NFilterTO.xorString(""));
						Method[] methods = clazz.getMethods();
						Method jellybeanMR2 = null;
						for (Method method : methods) {
							if (method.getName().equals(NFilterDecoder.decode(""))) {
								NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode(""));
								jellybeanMR2 = method;
							}
						}
						if(jellybeanMR2 != null) {
							NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode(""));
							this.inputField.setCustomSelectionActionModeCallback(new InputSelectionCallback(this));
						} else {

							Log.w(NFilterTO.xorString(""), NFilterDecoder.decode(""));
						}

					} catch(ClassNotFoundException ignored) { }
				}

				// The same gravity and sp text size rules are repeated for the second field
				// further down.
				if(this.inputGravity != Gravity.LEFT)
					this.inputField.setGravity(this.inputGravity);
				if(this.inputTextSize != 0)
					this.inputField.setTextSize(this.inputTextSize);
			}


			this.iconLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));

			String[] imageSpecs = null;
			// A non-empty imageSpec takes precedence over imageEnabled; the two branches are
			// mutually exclusive.
			if (this.imageSpec != null && !this.imageSpec.equals("")) {
				NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + this.imageSpec);
				imageSpecs = this.imageSpec.split(NFilterTO.xorString(""));
				NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + imageSpecs[0]);

				ImageView imageView = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));
				imageView.setVisibility(View.VISIBLE);

				// Clearing the icon layout's background leaves only the configured image visible
				// in that area.
				this.iconLayout.setBackgroundDrawable(null);
				imageView.setImageResource(this.activity.getResources().getIdentifier(imageSpecs[0], NFilterDecoder.decode(""), this.packageName));

				// More than two parts are needed because [1] and [2] are read. For parts {name,
				// "12", color}, the top and bottom margins both become 12 px; a non-numeric [1] is
				// logged and the margins stay unchanged.
				if (imageSpecs.length > 2) {
					NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + imageSpecs[1]);
					NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + imageSpecs[2]);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.iconLayout.getLayoutParams();
					try {
						params.topMargin = Integer.parseInt(imageSpecs[1]);
						params.bottomMargin = Integer.parseInt(imageSpecs[1]);
					} catch (NumberFormatException e) {
						Log.e(NFilterTO.xorString(""), NFilterDecoder.decode(""));
					}
					this.iconLayout.setLayoutParams(params);

					// An empty color part leaves the extra background layout hidden; a non-empty
					// part must be a format parseColor accepts.
					if (!imageSpecs[2].equals("")) {

						LinearLayout layout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
						layout.setVisibility(View.VISIBLE);

						layout.setBackgroundColor(Color.parseColor(imageSpecs[2]));

					}
				}
			} else {
				if(this.imageEnabled) {

					LinearLayout layout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));

					// The alternate layout is shown even without a bitmap; the bitmap only
					// replaces the image when useBitmap is set and the bitmap is non-null.
					if(this.useBitmap && this.bitmap != null) {
						ImageView imageView = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
						imageView.setImageBitmap(this.bitmap);
					}
					layout.setVisibility(View.VISIBLE);
					this.iconLayout.setVisibility(View.GONE);
				}
			}


			if(this.captionText != null && !this.captionText.equals("")) {
				TextView textView = (TextView)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
				textView.setVisibility(View.VISIBLE);
				textView.setText(this.captionText);

				// Centering the icon layout keeps the icon and the now-visible caption aligned
				// together.
				this.iconLayout.setGravity(Gravity.CENTER);
			}




			this.firstButton = (ImageButton)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
			this.firstButton.setContentDescription(NFilterTO.xorString(""));
			// Part [3] sets both the button image and a background whose resource name is that
			// part plus a suffix; any exception is swallowed so that setup continues.
			if(imageSpecs != null && imageSpecs.length > 3 && !imageSpecs[3].equals("")) {
				try {
					this.firstButton.setImageResource(this.activity.getResources().getIdentifier(imageSpecs[3], NFilterDecoder.decode(""), this.packageName));
					this.firstButton.setBackgroundResource(this.activity.getResources().getIdentifier(imageSpecs[3] + NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
				} catch (Exception e) { }
			}

			this.secondButton = (ImageButton)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
			this.secondButton.setContentDescription(NFilterTO.xorString(""));
			// Same as the first button, but driven by part [4].
			if(imageSpecs != null && imageSpecs.length > 4 && !imageSpecs[4].equals("")) {
				try {
					this.secondButton.setImageResource(this.activity.getResources().getIdentifier(imageSpecs[4], NFilterDecoder.decode(""), this.packageName));
					this.secondButton.setBackgroundResource(this.activity.getResources().getIdentifier(imageSpecs[4] + NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
				} catch (Exception e) { }
			}



			// Mirrors the single-field setup for a second field, with its own runnable, touch
			// listener and selection callback classes, and also shows the image view between the
			// fields.
			if(this.hasSecondInput) {
				this.secondInputField = (EditText)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));

				if(this.inputGravity != Gravity.LEFT)
					this.secondInputField.setGravity(this.inputGravity);
				if(this.inputTextSize != 0)
					this.secondInputField.setTextSize(this.inputTextSize);
				this.secondInputField.setVisibility(View.VISIBLE);

				if (!this.interactive) {
					this.secondInputField.setFocusable(false);
					this.secondInputField.setInputType(InputType.TYPE_NULL);
				} else {
					this.secondInputField.setFocusable(true);
					this.secondInputField.setClickable(false);
					this.handler.postAtFrontOfQueue(new HideSoftInputTask(this));
					this.secondInputField.setOnTouchListener(new PadTouchPostListener(this));


					// Install the selection callback only when the looked-up method exists
					try {
						Class<?> clazz = Class.forName(NFilterTO.xorString(""));
						Method[] methods = clazz.getMethods();
						Method jellybeanMR2 = null;
						for (Method method : methods) {
							if (method.getName().equals(NFilterDecoder.decode(""))) {
								NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode(""));
								jellybeanMR2 = method;
							}
						}
						if(jellybeanMR2 != null) {
							NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode(""));
							this.secondInputField.setCustomSelectionActionModeCallback(new SecondInputSelectionCallback(this));
						} else {
							Log.w(NFilterTO.xorString(""), NFilterDecoder.decode(""));
						}

					} catch (ClassNotFoundException ignored) { }
				}

				this.secondImageView = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), this.packageName));
				this.secondImageView.setVisibility(View.VISIBLE);
			} else {
				// Nothing is looked up here; only references that are already present are hidden.
				if(this.secondInputField != null) {
					this.secondInputField.setVisibility(View.GONE);
				}
				if(this.secondImageView != null) {
					this.secondImageView.setVisibility(View.GONE);
				}
			}






		}

	}


	/**
	 * The static accessors expose private state to other objects; activity and handler are set at
	 * construction, while the layouts stay null until setupViews runs.
	 */
	public static LinearLayout getContentLayout(SecureInputLayout layoutSet) {
		return layoutSet.contentLayout;
	}

	public static Activity getActivity(SecureInputLayout layoutSet) {
		return layoutSet.activity;
	}

	public static Handler getHandler(SecureInputLayout layoutSet) {
		return layoutSet.handler;
	}

	public static LinearLayout getTitleLayout(SecureInputLayout layoutSet) {
		return layoutSet.titleLayout;
	}

	public static RelativeLayout getRootLayout(SecureInputLayout layoutSet) {
		return layoutSet.rootLayout;
	}


	/**
	 * Compact arrangement: hides the container and the message and lays both rows out
	 * horizontally; setupViews must have run, since the container and rows are dereferenced
	 * without null checks.
	 */
	public void applyDefaultLayout() {
		this.containerLayout.setVisibility(View.GONE);

		if (this.messageView != null) {
			this.messageView.setVisibility(View.GONE);
		}

		this.inputRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.inputRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.buttonRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (!this.isHidden) {
			// -1 keeps the current left and right margins, so only the row's top margin becomes 15
			// px.
			setRowMargins(15, -1, -1);
			setLabelTopMargin(0);

			if(!this.hasSecondInput) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.inputRowLayout.getLayoutParams();
				layoutParams.topMargin = 15;
				this.inputRowLayout.setLayoutParams(layoutParams);

				LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputField.getLayoutParams();
				inputParams.leftMargin = 10;
				inputParams.rightMargin = 0;
				inputParams.topMargin = 0;
				this.inputField.setLayoutParams(inputParams);


				LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams)this.labelLayout.getLayoutParams();
				labelParams.topMargin = 0;
				this.labelLayout.setLayoutParams(labelParams);
			} else {

				// A height of -1 keeps the current height unless marginSpec or fixedHeight
				// overrides it. The first field's right margin of 5 and the second's left margin
				// of 5 leave a 10 px gap between them.
				setInputLayoutParams(this.inputField, -1, 0, 0, 5);
				setInputLayoutParams(this.secondInputField, -1, 0, 5, 0);
				setImageTopMargin(this.secondImageView, 0);
			}

			setFirstButtonMargins(5, 5);
			setSecondButtonMargins(5, 5);
		}
	}



	/**
	 * Landscape-style arrangement for wide screens; the second argument of setInputLayoutParams is
	 * a height, so with deviceWidth 1000 the field height becomes (int)(1000 * 0.7) = 700 px.
	 */
	public void applyWideLayout(int deviceWidth) {
		if(this.messageView != null) {
			this.messageView.setGravity(8);
		}

		if(this.isHidden) {

			return;
		}

		// setIconHeight does nothing when imageEnabled, so the 65 px height applies only to the
		// normal icon.
		setIconHeight(65);
		this.inputRowLayout.setOrientation(LinearLayout.VERTICAL);

		// With one field, the buttons stack vertically; with two fields, they stay side by side.
		if(!this.hasSecondInput) {
			this.buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		if(this.alternateLayoutA) {
			setInputLayoutParams(this.inputField, (int)(deviceWidth * 0.7), 0, 40, 500);

		} else if(this.alternateLayoutB) {
			setInputLayoutParams(this.inputField, (int)(deviceWidth * 0.7), 0, 500, 40);

		} else {
			if(!this.hasSecondInput) {

				setInputLayoutParams(this.inputField, (int)(deviceWidth * 0.7), 0, 200, 200);

			} else {
				int width = (int)(deviceWidth * 0.7);

				setInputLayoutParams(this.inputField, width, 0, 200, 10);
				setInputLayoutParams(this.secondInputField, width, 0, 10, 200);
				setImageTopMargin(this.secondImageView, 0);
			}
		}

		setTitleMargins(25, 25);

		// Not swapped gives the first button 300 left and 10 right and the second button 10 left
		// and 300 right; swapped mirrors both.
		if(!this.swapped) {
			setFirstButtonMargins(300, 10);
			setSecondButtonMargins(10, 300);
		} else {
			setFirstButtonMargins(10, 300);
			setSecondButtonMargins(300, 10);
		}
	}



	/**
	 * Changes only orientation and message gravity, plus a 2 px top margin on the input row when
	 * the title tag matches; unlike the other apply methods, it leaves the buttons and inputs
	 * unchanged.
	 */
	public void applyVerticalLayout() {
		if(this.messageView != null) {

			this.messageView.setGravity(8);
		}
		this.inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if(!this.hasSecondInput) {
			this.buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		if(!this.isHidden) {
			if(this.layoutTag.equals(NFilterDecoder.decode(""))) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.inputRowLayout.getLayoutParams();
				layoutParams.topMargin = 2;
				this.inputRowLayout.setLayoutParams(layoutParams);
			}
		}
	}



	/**
	 * Hides the icon and positions inputs and buttons relative to deviceWidth. The button helpers
	 * run before setDefaultDpSpecs, so default size specs filled here affect only later helper
	 * calls.
	 */
	public void applyAlternateLayout(int deviceWidth) {
		this.iconLayout.setVisibility(View.GONE);
		if(this.messageView != null) {

			this.messageView.setGravity(Gravity.NO_GRAVITY);
		}

		this.inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if(!this.hasSecondInput) {
			this.buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		if(!this.isHidden) {
			if (!this.swapped) {
				setFirstButtonMargins(40, 5);
				setSecondButtonMargins(5, 40);
			} else {
				setFirstButtonMargins(5, 40);
				setSecondButtonMargins(40, 5);
			}

			setDefaultDpSpecs(deviceWidth);
			if(this.layoutTag.equals(NFilterDecoder.decode(""))) {
				LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputField.getLayoutParams();
				inputParams.topMargin = 5;
				this.inputField.setLayoutParams(inputParams);

				LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams)this.labelLayout.getLayoutParams();
				labelParams.topMargin = 5;
				this.labelLayout.setLayoutParams(labelParams);
				// deviceWidth / 5 uses integer division: 1000 gives a 200 px label top margin.
				setLabelTopMargin(deviceWidth / 5);

				if (!this.hasSecondInput) {
					// (int)(1000 / 1.5) truncates 666.67 to a height of 666 px.
					setInputLayoutParams(this.inputField, (int) (deviceWidth / 1.5), 15, 40, 40);
				} else {

					setInputLayoutParams(this.inputField, (int) (deviceWidth / 1.5), 15, 30, 5);
					setInputLayoutParams(this.secondInputField, (int) (deviceWidth / 1.5), 15, 5, 30);
					setImageTopMargin(this.secondImageView, 10);
				}
			}
		}
	}



	/**
	 * Expanded arrangement: shows the container and message, which applyDefaultLayout hides;
	 * setDefaultDpSpecs runs last, so any default specs it fills apply only to later button-helper
	 * calls.
	 */
	public void applyExpandedLayout(int deviceWidth) {
		this.containerLayout.setVisibility(View.VISIBLE);

		if(this.messageView != null) {

			this.messageView.setVisibility(View.VISIBLE);
		}

		this.inputRowLayout.setOrientation(LinearLayout.VERTICAL);
		if(!this.hasSecondInput) {
			this.buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		if(!this.isHidden) {
			setLabelTopMargin(deviceWidth / 5);
			if(!this.hasSecondInput) {
				setInputLayoutParams(this.inputField, (int)(deviceWidth / 1.5), 15, 40, 40);
			} else {
				setInputLayoutParams(this.inputField, (int)(deviceWidth / 1.5), 15, 30, 5);
				setInputLayoutParams(this.secondInputField, (int)(deviceWidth / 1.5), 15, 5, 30);
				setImageTopMargin(this.secondImageView, 10);
			}

			if(!this.swapped) {
				setFirstButtonMargins(80, 5);
				setSecondButtonMargins(5, 80);
			} else {
				setFirstButtonMargins(5, 80);
				setSecondButtonMargins(80, 5);
			}

			setDefaultDpSpecs(deviceWidth);
		}
	}



	/**
	 * Arrangement for large screens; it returns after showing the message when isHidden, before
	 * any size change.
	 */
	public void applyLargeLayout(int deviceWidth) {
		if(this.messageView != null) {

			this.messageView.setVisibility(View.VISIBLE);
		}
		if(this.isHidden) {

			return;
		}

		setIconHeight(65);
		// Computed once and shared by both fields in the two-field case: deviceWidth 1000 gives
		// 700 px.
		int width = (int)(deviceWidth * 0.7f);

		this.inputRowLayout.setOrientation(LinearLayout.VERTICAL);

		if(!this.hasSecondInput) {
			this.buttonRowLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		if(this.alternateLayoutA || this.alternateLayoutB) {
			// The left margin is 150 px at 160 dpi and 300 px otherwise, with a fixed 20 px right
			// margin; setLayoutMargins also makes that layout visible.
			setLayoutMargins(NFilterDecoder.decode(""), this.densityDpi == 160 ? 150 : 300, 20);
			setInputLayoutParams(this.inputField, -1, 0, 30, 290);
		} else {

			if(!this.hasSecondInput) {

				// A top margin of -1 keeps the field's current top margin, and the height is half
				// of deviceWidth.
				setInputLayoutParams(this.inputField, (int)(deviceWidth * 0.5), -1, 100, 100);

			} else {

				setInputLayoutParams(this.inputField, width, 0, 100, 10);
				setInputLayoutParams(this.secondInputField, width, 0, 10, 100);
				setImageTopMargin(this.secondImageView, 0);
			}
		}

		setTitleMargins(50, 50);

		// Outside 160 dpi, the title grows by half (a 40 px title becomes 60 px) and the label's
		// top margin doubles. measure(0, 0) gives the buttons an unspecified spec, so each reports
		// its natural size.
		if(this.densityDpi != 160) {
			this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(this.titleView.getTextSize() * 1.5));
			LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams)this.labelLayout.getLayoutParams();
			setLabelTopMargin(labelParams.topMargin * 2);
			this.firstButton.measure(0, 0);
			this.secondButton.measure(0, 0);
			if(this.widthSpec == null || this.widthSpec.equals("")) {
				// Fills only an empty spec: a first button measured at 120 x 80 gives the parts
				// "120" and "40", since the height is halved.
				this.widthSpec = this.firstButton.getMeasuredWidth() + NFilterTO.xorString("") + this.firstButton.getMeasuredHeight() / 2;
			}
			if(this.heightSpec == null || this.heightSpec.equals("")) {
				this.heightSpec = this.secondButton.getMeasuredWidth() + NFilterDecoder.decode("") + this.secondButton.getMeasuredHeight() / 2;
			}
		}

		if(!this.swapped) {
			setFirstButtonMargins(100, 10);
			setSecondButtonMargins(10, 100);
		} else {
			setFirstButtonMargins(10, 100);
			setSecondButtonMargins(100, 10);
		}
	}


	/**
	 * Weighted arrangement driven by the orientation string. Weights 1 and 2 split the spare row
	 * space one third to the input and two thirds to the label. Layout edits guarded by isHidden
	 * are skipped when it is set, but the background, icon and row changes at the end always run.
	 */
	public void applyWeightedLayout(String orientation, int deviceWidth, int measuredHeight) {
		if(this.messageView != null) {

			this.messageView.setGravity(8);
		}

		if(!this.isHidden) {
			LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			inputParams = (LinearLayout.LayoutParams)this.inputField.getLayoutParams();
			inputParams.topMargin = 10;
			// The bottom margin is 20 for the one orientation value and 10 otherwise; the label
			// below uses the inverse test, so the two margins move together.
			inputParams.bottomMargin = orientation.equals(NFilterDecoder.decode("")) ? 20 : 10;
			inputParams.weight = 1f;
			this.inputField.setLayoutParams(inputParams);

			LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams)this.labelLayout.getLayoutParams();
			labelParams.topMargin = 10;
			labelParams.bottomMargin = !orientation.equals(NFilterTO.xorString("")) ? 10 : 20;
			labelParams.weight = 2f;
			this.labelLayout.setLayoutParams(labelParams);

			this.inputField.measure(0, 0);
			if(this.widthSpec == null || this.widthSpec.equals("")) {
				this.widthSpec = NFilterDecoder.decode("");
				// Empty specs take a prefix plus the field's measured height, halved unless the
				// density is 160: a 90 px field at 320 dpi contributes 45.
				this.widthSpec += this.densityDpi == 160 ? this.inputField.getMeasuredHeight() : this.inputField.getMeasuredHeight() / 2;
			}
			if(this.heightSpec == null || this.heightSpec.equals("")) {
				this.heightSpec = NFilterTO.xorString("");
				this.heightSpec += this.densityDpi == 160 ? this.inputField.getMeasuredHeight() : this.inputField.getMeasuredHeight() / 2;
			}

			setFirstButtonMargins(10, 10);
			setSecondButtonMargins(10, 10);

			// Posting to contentLayout defers the margin task until after the current layout pass
			// on the UI thread, with measuredHeight passed through unchanged.
			this.contentLayout.post(new LayoutMarginTask(this, measuredHeight));
		}

		this.containerLayout.setBackgroundResource(this.activity.getResources().getIdentifier(NFilterDecoder.decode(""), NFilterTO.xorString(""), this.packageName));


		if(this.backgroundColor != null) {
			this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		this.iconLayout.setVisibility(View.GONE);
		this.inputRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.inputRowLayout.setBackgroundColor(Color.WHITE);
		this.buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.buttonRowLayout.setBackgroundColor(Color.WHITE);
	}


	/**
	 * -1 for any margin keeps its current value. The height comes from the first applicable
	 * source: marginSpec, then a non-zero fixedHeight, then the height argument, where -1 keeps
	 * the current height.
	 */
	private void setInputLayoutParams(EditText input, int height, int topMargin, int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)input.getLayoutParams();
		layoutParams.topMargin = (topMargin == -1) ? layoutParams.topMargin : topMargin;
		layoutParams.leftMargin = (leftMargin == -1) ? layoutParams.leftMargin : leftMargin;
		layoutParams.rightMargin = (rightMargin == -1) ? layoutParams.rightMargin : rightMargin;

		if (this.marginSpec != null) {
			NFilterLOG.i(NFilterDecoder.decode(""), NFilterTO.xorString("") + this.marginSpec);
			// Each part is parsed with Integer.parseInt, so a non-numeric part throws
			// NumberFormatException; the three parts become width, height and bottom margin
			// through NFilterUtils.convertDpToPixel.
			String[] values = this.marginSpec.split(NFilterDecoder.decode(""));
			if (values[0] != null) {
				layoutParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), this.activity.getApplicationContext());
			}
			if (values[1] != null) {
				layoutParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), this.activity.getApplicationContext());
			}
			if (values[2] != null) {
				layoutParams.bottomMargin = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[2]), this.activity.getApplicationContext());
			}
		} else if (this.fixedHeight != 0) {
			layoutParams.height = this.fixedHeight;
		} else {
			layoutParams.height = (height == -1) ? layoutParams.height : height;
		}
		input.setLayoutParams(layoutParams);
	}


	/**
	 * -1 keeps the label's current top margin; any other value replaces it.
	 */
	private void setLabelTopMargin(int margin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.labelLayout.getLayoutParams();
		layoutParams.topMargin = (margin == -1) ? layoutParams.topMargin : margin;
		this.labelLayout.setLayoutParams(layoutParams);
	}


	/**
	 * Both margins are always overwritten; there is no -1 sentinel here.
	 */
	private void setTitleMargins(int topMargin, int bottomMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.titleView.getLayoutParams();
		layoutParams.topMargin = topMargin;
		layoutParams.bottomMargin = bottomMargin;
		this.titleView.setLayoutParams(layoutParams);
	}


	private void setImageTopMargin(ImageView imageView, int topMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
		layoutParams.topMargin = (topMargin == -1) ? layoutParams.topMargin : topMargin;
		imageView.setLayoutParams(layoutParams);
	}


	private void setRowMargins(int topMargin, int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.inputRowLayout.getLayoutParams();
		layoutParams.topMargin = (topMargin == -1) ? layoutParams.topMargin : topMargin;
		layoutParams.leftMargin = (leftMargin == -1) ? layoutParams.leftMargin : leftMargin;
		layoutParams.rightMargin = (rightMargin == -1) ? layoutParams.rightMargin : rightMargin;
		this.inputRowLayout.setLayoutParams(layoutParams);
	}


	/**
	 * Skipped when imageEnabled, leaving the icon layout's height untouched in that mode.
	 */
	private void setIconHeight(int height) {
		if(this.imageEnabled) {

			return;
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.iconLayout.getLayoutParams();
		layoutParams.height = height;
		this.iconLayout.setLayoutParams(layoutParams);
	}


	/**
	 * Margins are always set. heightSpec, when non-null, is re-parsed on each call: the first part
	 * sets the width and the second the height, both converted from dp; an empty part keeps the
	 * current value.
	 */
	private void setSecondButtonMargins(int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.secondButton.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = rightMargin;
		if (this.heightSpec != null) {
			NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + this.heightSpec);

			String[] values = this.heightSpec.split(NFilterTO.xorString(""));
			if (values[0] != null && !values[0].equals("")) {
				layoutParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), this.activity.getApplicationContext());
			}
			if (values[1] != null && !values[1].equals("")) {
				layoutParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), this.activity.getApplicationContext());
			}
		}
		this.secondButton.setLayoutParams(layoutParams);
	}


	/**
	 * Same rules as setSecondButtonMargins, reading widthSpec for the first button.
	 */
	private void setFirstButtonMargins(int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.firstButton.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = rightMargin;
		if (this.widthSpec != null) {
			NFilterLOG.i(NFilterTO.xorString(""), NFilterDecoder.decode("") + this.widthSpec);

			String[] values = this.widthSpec.split(NFilterTO.xorString(""));
			if (values[0] != null && !values[0].equals("")) {
				layoutParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[0]), this.activity.getApplicationContext());
			}
			if (values[1] != null && !values[1].equals("")) {
				layoutParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(values[1]), this.activity.getApplicationContext());
			}
		}
		this.firstButton.setLayoutParams(layoutParams);
	}


	/**
	 * Looks up a layout by name; when found, it adjusts the params object's horizontal margins (-1
	 * keeps a margin) and makes the layout visible, and when missing it only logs.
	 */
	private void setLayoutMargins(String layoutName, int leftMargin, int rightMargin) {
		LinearLayout layout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(layoutName, NFilterTO.xorString(""), this.packageName));

		if(layout != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
			layoutParams.leftMargin = (leftMargin == -1) ? layoutParams.leftMargin : leftMargin;
			layoutParams.rightMargin = (rightMargin == -1) ? layoutParams.rightMargin : rightMargin;
			layout.setVisibility(View.VISIBLE);
		} else {
			NFilterLOG.i(NFilterDecoder.decode(""), layoutName + NFilterTO.xorString(""));
		}
	}


	/**
	 * Resolves a dimension resource in a package named at runtime; getIdentifier returns 0 when
	 * nothing matches, so the result falls back to 0.
	 */
	private int getDimensionHeight() {
		int resourceId = this.activity.getResources().getIdentifier(NFilterTO.xorString(""), NFilterDecoder.decode(""), NFilterTO.xorString(""));
		int height = 0;
		if ( resourceId > 0 ) {
			height = this.activity.getResources().getDimensionPixelSize(resourceId);
		}
		return height;
	}


	/**
	 * Fills only empty specs, each from a prefix plus (int)(deviceWidth / 1.5) converted to dp:
	 * deviceWidth 1080 gives 720 px before conversion. Existing caller-provided specs are never
	 * overwritten.
	 */
	private void setDefaultDpSpecs(int deviceWidth) {
		if (this.widthSpec == null || this.widthSpec.equals("")) {

			this.widthSpec = NFilterTO.xorString("") + (int)NFilterUtils.convertPixelsToDp((int)(deviceWidth / 1.5), this.activity.getApplicationContext());
		}
		if (this.heightSpec == null || this.heightSpec.equals("")) {

			this.heightSpec = NFilterDecoder.decode("") + (int)NFilterUtils.convertPixelsToDp((int)(deviceWidth / 1.5), this.activity.getApplicationContext());
		}
	}
}
