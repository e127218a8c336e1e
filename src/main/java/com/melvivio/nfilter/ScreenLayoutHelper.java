/*
 * Computes pixel sizes for a grid laid over the device display, from the display size, density and
 * orientation. Each constructor first fills width and height: from given values, from a scaled
 * real display size, from display metrics, or from the real size with an optional preferred width.
 * It then calls initialize, which reads the orientation, reloads the real display size unless
 * customSize is set, and has initScreenMetrics record density, DPI and a layout name for the
 * screen-size bucket. setGrid supplies column and row counts and triggers computeItemLayout, which
 * stores cell, item and half-cell sizes for the getters. refresh, setLabel and
 * setLabelAndOrientation run initialize before computeItemLayout, so the derived sizes follow the
 * current configuration.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

/**
 * 화면 레이아웃 및 크기 설정 클래스
 * - 화면 크기, 밀도, DPI 정보 관리
 * - 리소스 선택 관련
 * - 가상 키패드 크기 및 위치 관련
 * - 기기 화면 방향 관련
 *
 */
public class ScreenLayoutHelper {

	////////////////////////////////////////////
	// variables

	// Common
	private Activity activity = null;
	/**
	 * Resource source whenever activity is null; each resource or display lookup below tries
	 * activity first and falls back to this.
	 */
	private Context context = null;

	/* Screen width & height */
	private int width = 0;
	/**
	 * Display width and height in pixels. Constructors set them first, but initialize replaces
	 * both with the real display size unless customSize is true.
	 */
	private int height = 0;
	private int baseDp = 50; // base density-independent pixel
	private float density = 1.0f;
	private int densityDpi = 0;
	/**
	 * Pixel width of one grid column, set by computeCellSize; stays 0 until setGrid supplies
	 * nonzero columns and divisor.
	 */
	private int cellSize = 0;
	/**
	 * Per-row item size from either the landscape rule or the half-height rule; stays 0 until
	 * computeItemLayout gets past its zero checks.
	 */
	private int itemSize = 0;
	/**
	 * Integer half of cellSize, refreshed each time computeItemLayout runs to completion.
	 */
	private int halfCellSize = 0;

	/**
	 * When true, initialize keeps the width and height already set instead of loading the real
	 * display size.
	 */
	private boolean customSize = false;
	/* Screen orientation of the device */
	public int orientation;
	private String label = CryptoHelper.decode("");
	/* Screen layout */
	private String layoutName = "";

	/**
	 * Grid counts from setGrid; if either is 0, computeItemLayout returns early, which keeps every
	 * division by columns or divisor from running.
	 */
	private int columns = 0;
	private int divisor = 0;
	private int padding = 0;
	
	/**
	 * Nonzero only through the int constructor; loadDisplaySize then uses it instead of the real
	 * display width, while height still comes from the display.
	 */
	private int preferredWidth = 0;

	/* Orientation value treated as landscape */
	public int landscapeOrientation;
	/* Display mode */
	public int displayMode;
	/**
	 * Converted with NFilterUtils.convertDpToPixel and subtracted from the landscape item size in
	 * computeLandscapeSize.
	 */
	private int marginDp = 10; // margin

	/**
	 * @param pContext application context or activity.
	 * @param pSize custom screen size enabled.
	 * @param pWidth custom screen width
	 * @param pHeight custom screen height
	 */
	public ScreenLayoutHelper(Context pContext, boolean pSize, int pWidth, int pHeight) {

		NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode(""));

		// Keeping a typed Activity enables activity-only calls such as getWindowManager later; a
		// plain Context leaves activity null, so every branch uses context.
		activity = pContext instanceof Activity ? (Activity) pContext : null;
		context = pContext;

		customSize = pSize;
		width = pWidth;
		height = pHeight;

		// With pSize false, initialize discards pWidth and pHeight and loads the real display size
		// instead.
		initialize();
	}

	/**
 	 * @param pContext application context or activity.
 	 */
	public ScreenLayoutHelper(Context pContext) {
		NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode(""));
		activity = pContext instanceof Activity ? (Activity) pContext : null;
		context = pContext;
		initialize();
	}

	/**
	 * constructor with scaled display size
	 * @param pContext context or activity
	 * @param pSize custom screen size enabled.
	 * @param pScale height scale
	 * @param pOption true to use the scaled real display size, false to use the display metrics
	 */
	public ScreenLayoutHelper(Context pContext, boolean pSize, float pScale, boolean pOption) {
		label = NFilterTO.xorString("");
		
		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + height + CryptoHelper.decode("") + width + NFilterTO.xorString("") + pOption);
		
		// scaled real display size
		if (pOption) {

			// The cast is unconditional, so pContext must be an Activity on this path; context
			// stays null and later steps run on the activity branch.
			activity = (Activity) pContext;
			customSize = pSize;

			// 레이아웃 영역 계산
			int[] param = scaledDisplaySize(pScale);

			// height
			height = param[1] * 2;
			width = param[0];
		}
		// display metrics size
		else {
			// Both values follow the orientation the metrics report, so heightPixels is not
			// guaranteed to be the longer side.
			DisplayMetrics metrics = pContext.getResources().getDisplayMetrics();
			int longSize = metrics.heightPixels;
			int shortSize = metrics.widthPixels;

			height = longSize;
			width = shortSize;
			context = pContext;
			customSize = pSize;
		}

		initialize();
	}

	///////////////////////////////////////////////////////////////////////////
	// Logic

	/**
	 * 방향 옵션에 따라 높이와 너비를 교환.
	 * @param pOption 방향 옵션 (1: 높이를 긴 변으로, 2: 높이를 짧은 변으로)
	 */
	void applyOrientationSwap(int pOption) {
		NFilterLOG.i(NFilterTO.xorString(""),CryptoHelper.decode("") + height + NFilterTO.xorString("") + width);

		// Both originals are captured before either field is written, so each assignment below
		// reads the pre-swap values; option values other than 1 and 2 leave the fields unchanged.
		int m_LongSize = height;
		int m_ShortSize = width;
		
		switch (pOption) {
			case 1: {
				// 높이는 길게, 너비는 짧게 지정.
				height = m_LongSize > m_ShortSize ? m_LongSize : m_ShortSize;
				width = m_LongSize > m_ShortSize ? m_ShortSize : m_LongSize;
				NFilterLOG.i(CryptoHelper.decode(""),
				        NFilterTO.xorString("") + height + CryptoHelper.decode("") + width);
				break;
			}
			case 2: {
				// Traced both ways: height 2340, width 1080 gives height 1080, width 2340, and
				// height 1080, width 2340 stays as is, so height ends as the shorter side.
				height = height > width ? m_ShortSize : m_LongSize;
				width = m_LongSize > m_ShortSize ? m_LongSize : m_ShortSize;
				NFilterLOG.i(NFilterTO.xorString(""),
				        CryptoHelper.decode("") + height + NFilterTO.xorString("") + width);
				break;
			}

		}

		NFilterLOG.i(CryptoHelper.decode(""),
		        NFilterTO.xorString("") + height + CryptoHelper.decode("") + width);
	}

	/**
	 * 화면 실제 크기 로딩.
	 * context 가 activity인 경우와 application context로서 수행되는 경우를 구분하여 처리.
	 */
	private void loadDisplaySize() {
		int[] displaySize = null;
		if (activity != null) {
			displaySize = NFilterUtils.getRealDisplaySize(activity);
		} else
			displaySize = NFilterUtils.getRealDisplaySize(context);

		// Only the width can be overridden; the height always comes from the real display size.
		if (preferredWidth != 0)
			width = preferredWidth;
		else
			width = displaySize[0];

		height = displaySize[1];
	}

	/**
	 * 기기 초기화 클래스.
	 */
	private void initialize() {

		NFilterLOG.i(NFilterTO.xorString(""),CryptoHelper.decode(""));
		
		// computeItemLayout compares orientation against this field when it chooses the landscape
		// formula.
		landscapeOrientation = Configuration.ORIENTATION_LANDSCAPE;

		displayMode = 1;

		// set screen orientation
		if (activity != null)
			orientation = activity.getResources().getConfiguration().orientation;
		else {
			orientation = context.getResources().getConfiguration().orientation;
		}

		NFilterLOG.i(NFilterTO.xorString(""),
		        CryptoHelper.decode("") + (orientation == Configuration.ORIENTATION_LANDSCAPE ? NFilterTO.xorString("") : CryptoHelper.decode("")));

		// compute display size
		if (!customSize) {
			loadDisplaySize();
		}

		// Refreshes density and densityDpi, which getScaledBaseSize and getDensityDpi read, and
		// sets layoutName.
		initScreenMetrics();
	}

	/**
	 * 레이아웃 아이템 영역 계산.
	 */
	private void computeItemLayout() {

		// The early returns leave cellSize, itemSize and halfCellSize at their previous values, so
		// the getters still report the last completed layout.
		if (columns == 0)
			return;

		if (divisor == 0)
			return;

		// Depends on width and columns only; the item size below depends on height, divisor and
		// orientation.
		cellSize = computeCellSize();

		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		// In either release-version branch, landscape orientation uses computeLandscapeSize and
		// any other orientation uses computeHalfWidthSize.
		if (releaseVersion == 3)
		{
			if (orientation == landscapeOrientation)
				itemSize = computeLandscapeSize();
			else
				itemSize = computeHalfWidthSize();
		}
		else
		{
			if (orientation == landscapeOrientation)
				itemSize = computeLandscapeSize();
			else
				itemSize = computeHalfWidthSize();
		}
		
		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + itemSize);
		
		// Integer division: a cell size of 155 gives a half cell of 77.
		halfCellSize = cellSize / 2;
	}

	/**
	 * 레이아웃 영역 계산.
	 * @param pScale 배율
	 * @return {너비, 배율을 적용한 높이}
	 */
	private int[] scaledDisplaySize(float pScale) {
		int[] displaySize = null;
		if (activity != null) {
			displaySize = NFilterUtils.getRealDisplaySize(activity);
		} else
			displaySize = NFilterUtils.getRealDisplaySize(context);

		// These locals shadow the fields; the fields are left unchanged here, and the caller
		// assigns the returned values.
		int width = displaySize[0];
		int height = displaySize[1];

		// 현재 사용자 기기의 기본 높이에 배율을 적용한다.
		int convHeight = (int) (height * pScale);

		int[] param = new int[2];
		param[0] = width;
		param[1] = convHeight;
		return param;
	}

	///////////////////////////////////////////////////////////////////////////
	// get / set methods

	/**
 	 * get item size
 	 * @return item size
 	 */
	public int getItemSize() {
		return itemSize;
	}

	/**
 	 * compute landscape mode layout
 	 * @return calculated size
 	 */
	private int computeLandscapeSize() {

		NFilterLOG.i(NFilterTO.xorString(""),CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);

		NFilterLOG.i(CryptoHelper.decode(""),
		        NFilterTO.xorString("") + divisor + CryptoHelper.decode("") + height);

		int item = 0;

		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		// Release version 3 and tablets use half the height; other devices take three system-bar
		// heights off the full height.
		if (releaseVersion == 3) {
			item = ((height / 2) / divisor);
		} else {
			if (activity != null) {
				boolean isTablet = NFilterUtils.isTablet(activity);
				if (isTablet == true) {
					item = ((height / 2) / divisor);
				} else {
					// Example: height 1080, bar size 72 and divisor 4 give (1080 − 216) / 4 = 216
					// before the margin is subtracted.
					item = ((height - (getSystemBarSize() * 3)) / divisor);
				}
			} else {
				if (NFilterUtils.isTablet(context))
					item = ((height / 2) / divisor);
				else
					item = ((height - (getSystemBarSize() * 3)) / divisor);
			}
		}

		NFilterLOG.i(NFilterTO.xorString(""),
		        CryptoHelper.decode("") + item);

		// Example: if marginDp converts to 30 pixels, an item of 216 is returned as 186.
		if (activity != null) {
			return item - (int) NFilterUtils.convertDpToPixel(marginDp, activity);
		} else
			return item - (int) NFilterUtils.convertDpToPixel(marginDp, context);
	}

	/**
 	 * comput cell size
 	 * @return cell size in pixel
 	 */
	private int computeCellSize() {
		// Example: width 1080 and 7 columns give 154 × 7 = 1078, so recalculation is 1078 and the
		// cell size is 154; the 2 leftover pixels are dropped.
		int noRemainder = ((width / columns) * columns);
		int recalculation = width - (width - noRemainder);
		int size = recalculation / columns;

		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + width);
		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + recalculation);
		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + (width - noRemainder));
		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + size);

		return size;
	}

	/**
	 * 시스템바 사이즈 계산.
	 * @return 시스템바 크기
	 */
	private int getSystemBarSize() {
		// Resources.getIdentifier returns 0 when no match exists; result then stays 0, and the
		// landscape phone formula subtracts nothing.
		int resId = 0;
		int result = 0;

		if (activity != null) {
			resId = activity.getResources().getIdentifier(CryptoHelper.decode(""),
					NFilterTO.xorString(""),
			        CryptoHelper.decode(""));

			if (resId > 0)
				result = activity.getResources().getDimensionPixelSize(resId);
		} else {
			resId = context.getResources().getIdentifier(NFilterTO.xorString(""),
					CryptoHelper.decode(""),
			        NFilterTO.xorString(""));

			if (resId > 0)
				result = context.getResources().getDimensionPixelSize(resId);
		}

		return result;
	}

	/**
 	 * get half cell size
 	 * @return half cell size
 	 */
	public int getHalfCellSize() {
		return halfCellSize;
	}

	/**
	 * 높이의 절반을 분할 수로 나눈 아이템 크기 계산.
	 * @return 아이템 크기
	 */
	private int computeHalfWidthSize() {
		// Both branches compute the same value: height 1920 and divisor 4 give 960 / 4 = 240.
		int item = 0;

		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		if (releaseVersion == 3) {
			item = ((height / 2) / divisor);
		} else {
			item = ((height / 2) / divisor);
		}

		NFilterLOG.i(CryptoHelper.decode(""),
		        NFilterTO.xorString("") + item);

		return item;
	}

	/**
 	 * get scaled base size
 	 * @return scaled base size
 	 */
	public int getScaledBaseSize() {
		// Example: density 2.625 gives 50 × 2.625 = 131.25, truncated to 131; density is set from
		// metrics during construction.
		return (int) (baseDp * density);
	}

	/**
 	 * set grid
 	 * @param pWidth columns
 	 * @param pHeight divisor
 	 */
	public void setGrid(int pWidth, int pHeight) {
		// pWidth is the column count and pHeight the row divisor; both must be nonzero for the
		// sizes to be recomputed.
		columns = pWidth;
		divisor = pHeight;
		computeItemLayout();
	}

	/**
 	 * get cell size
 	 * @return cell size
 	 */
	public int getCellSize() {
		return cellSize;
	}

	/**
 	 * set padding
 	 * @param pPadding padding
 	 */
	public void setPadding(int pPadding) {
		padding = pPadding;
	}

	/**
 	 * getter for layout name
 	 * @return layout name
 	 */
	public String getLayoutName() {
		return layoutName;
	}

	/**
 	 * get display width
 	 * @return display width
 	 */
	public int getWidth() {
		return width;
	}

	/**
 	 * get display height
 	 * @return display height
 	 */
	public int getHeight() {
		return height;
	}
	
	/**
 	 * get display density dpi
 	 * @return display density dpi
 	 */
	public int getDensityDpi() {
		return densityDpi;
	}

	/**
	 * 선호 너비를 지정하는 생성자
	 * @param pContext application context or activity
	 * @param pSize 선호 너비 (0이면 실제 화면 너비 사용)
	 */
	public ScreenLayoutHelper(Context pContext, int pSize) {
		label = NFilterTO.xorString("");

		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString(""));

		activity = pContext instanceof Activity ? (Activity) pContext : null;
		context = pContext;
		preferredWidth = pSize;

		initialize();
	}

	/**
	 * 화면 메트릭 초기화 클래스
	 */
	private void initScreenMetrics() {
		// Both branches make the same decisions, but only the activity branch reads metrics
		// through the window manager.
		if (activity != null) {
			int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

			// This switch only logs; layoutName is decided by the chain below.
			switch (screenSize) {
				case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
					NFilterLOG.i(NFilterTO.xorString(""),
					        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					NFilterLOG.i(CryptoHelper.decode(""),
					        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					NFilterLOG.i(NFilterTO.xorString(""),
					        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					NFilterLOG.i(CryptoHelper.decode(""),
					        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_XLARGE:
					NFilterLOG.i(NFilterTO.xorString(""),
					        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
					break;
				default:
					NFilterLOG.i(CryptoHelper.decode(""),
					        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
			}

			// Each size bucket gets its own layoutName; an undefined or unknown bucket leaves
			// layoutName at its previous value, which starts empty.
			if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				NFilterLOG.i(NFilterTO.xorString(""),
				        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
				layoutName = CryptoHelper.decode("");
			} else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				NFilterLOG.i(NFilterTO.xorString(""),
				        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
				layoutName = CryptoHelper.decode("");
			} else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				NFilterLOG.i(NFilterTO.xorString(""),
				        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
				layoutName = CryptoHelper.decode("");
			} else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				NFilterLOG.i(NFilterTO.xorString(""),
				        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
				layoutName = CryptoHelper.decode("");
			} else {
				NFilterLOG.i(NFilterTO.xorString(""),
				        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
			}

			// Fills a fresh DisplayMetrics from the activity's default display rather than using
			// the resources' cached metrics.
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			densityDpi = metrics.densityDpi;
			density = metrics.density;

			if (densityDpi == DisplayMetrics.DENSITY_HIGH)
				NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + String.valueOf(densityDpi) + CryptoHelper.decode("") + String.valueOf(density));
			else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)
				NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode("") + String.valueOf(densityDpi) + NFilterTO.xorString("") + String.valueOf(density));
			else if (densityDpi == DisplayMetrics.DENSITY_LOW)
				NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + String.valueOf(densityDpi) + CryptoHelper.decode("") + String.valueOf(density));
			else
				NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode("") + String.valueOf(densityDpi) + NFilterTO.xorString("") + String.valueOf(density));
		} else {
			int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

			switch (screenSize) {
				case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
					NFilterLOG.i(CryptoHelper.decode(""),
					        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					NFilterLOG.i(NFilterTO.xorString(""),
					        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					NFilterLOG.i(CryptoHelper.decode(""),
					        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					NFilterLOG.i(NFilterTO.xorString(""),
					        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
					break;
				case Configuration.SCREENLAYOUT_SIZE_XLARGE:
					NFilterLOG.i(CryptoHelper.decode(""),
					        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
					break;
				default:
					NFilterLOG.i(NFilterTO.xorString(""),
					        CryptoHelper.decode("") + width + NFilterTO.xorString("") + height);
			}

			if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				NFilterLOG.i(CryptoHelper.decode(""),
				        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
				layoutName = NFilterTO.xorString("");
			} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				NFilterLOG.i(CryptoHelper.decode(""),
				        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
				layoutName = NFilterTO.xorString("");
			} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				NFilterLOG.i(CryptoHelper.decode(""),
				        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
				layoutName = NFilterTO.xorString("");
			} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				NFilterLOG.i(CryptoHelper.decode(""),
				        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
				layoutName = NFilterTO.xorString("");
			} else {
				NFilterLOG.i(CryptoHelper.decode(""),
				        NFilterTO.xorString("") + width + CryptoHelper.decode("") + height);
			}

			// Without an activity, density comes from the resources' display metrics.
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			
			densityDpi = metrics.densityDpi;
			density = metrics.density;

			if (densityDpi == DisplayMetrics.DENSITY_HIGH)
				NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode("") + String.valueOf(densityDpi) + NFilterTO.xorString("") + String.valueOf(density));
			else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)
				NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + String.valueOf(densityDpi) + CryptoHelper.decode("") + String.valueOf(density));
			else if (densityDpi == DisplayMetrics.DENSITY_LOW)
				NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode("") + String.valueOf(densityDpi) + NFilterTO.xorString("") + String.valueOf(density));
			else
				NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString("") + String.valueOf(densityDpi) + CryptoHelper.decode("") + String.valueOf(density));
		}
	}

	/**
	 * 레이블 설정.
	 * @param pLabel 레이블
	 */
	public void setLabel(String pLabel) {
		NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode(""));
		NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode(""));
		label = pLabel;
		// initialize runs first so computeItemLayout uses the latest orientation, width and
		// height.
		initialize();
		computeItemLayout();
	}

	/**
	 * 수행 되었을 때 기기 초기화 및 레이아웃 영역 계산 수행 클래스
	 */
	public void refresh() {
		NFilterLOG.i(CryptoHelper.decode(""), NFilterTO.xorString(""));
		// Use after a configuration change; the cell and item sizes are recomputed only if setGrid
		// has already set nonzero counts.
		initialize();
		computeItemLayout();
	}

	/**
	 * 레이블과 오리엔테이션 설정.
	 * @param pLabel 레이블
	 * @param pOrientation 오리엔테이션
	 */
	public void setLabelAndOrientation(String pLabel, int pOrientation) {
		NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode(""));
		NFilterLOG.i(NFilterTO.xorString(""), CryptoHelper.decode(""));

		label = pLabel;

		// Orientation values other than 1 or 2 skip the swap and go straight to reinitialization.
		switch (pOrientation) {
			case 1:
				applyOrientationSwap(1);
				break;

			case 2:
				applyOrientationSwap(2);
				break;
		}

		// With customSize false, loadDisplaySize overwrites the swapped width and height here, so
		// the swap lasts only when customSize is true.
		initialize();
		computeItemLayout();
	}
}
