/*
 * Narrows the scanning area of the barcode view to the inside of a frame image drawn centered on
 * it. getFramingRect measures the frame drawable against the view's measured size and returns that
 * centered box, shrunk by a one-dip border on every side.
 */
package com.quarenex.wallet.qr;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.BarcodeView;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.UiUtil;

/**
 * QR Code 촬영 화면 뷰
 */
public class ReaderFrameView extends BarcodeView {
	/**************************************************************************
	 * Constructors
	 *************************************************************************/

	public ReaderFrameView(final Context context) {
		super(context);
	}

	public ReaderFrameView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ReaderFrameView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**************************************************************************
	 * Override
	 *************************************************************************/

	@Override
	public Rect getFramingRect() {
		final BitmapDrawable drawable = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.frame);
		// Centers the drawable: with a measured width of 1080 px and a 600 px wide frame,
		// leftOffset is 240. If the frame were larger than the view, the offset turns negative and
		// the rectangle reaches past the view's edges.
		final int leftOffset = (getMeasuredWidth() - drawable.getIntrinsicWidth()) / 2;
		final int topOffset = (getMeasuredHeight() - drawable.getIntrinsicHeight()) / 2;
		final int borderThickness = UiUtil.convertDipToPixels(1.0F);

		// Continuing the example with a 3 px border, left is 243 and right is 1080 - 240 - 3 =
		// 837. The rectangle is then 594 px wide, which is the frame width minus the border on
		// both sides.
		return new Rect(leftOffset + borderThickness, topOffset + borderThickness,
				getMeasuredWidth() - leftOffset - borderThickness,
				getMeasuredHeight() - topOffset - borderThickness);
	}

}
