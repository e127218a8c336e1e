/*
 * Custom view that paints bitmap tooltips itself in dispatchDraw instead of onDraw. Callers supply
 * a position, a size, foreground and background resource ids and a crop type through setters. Each
 * draw decodes those resources, scales them, paints them and recycles them. A second set of "fake"
 * fields paints another tooltip the same way, with its own position and background size.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.nfilter.AppRestarter;
import com.melvivio.nfilter.FlagStore;

public class NFilterToolTipView extends View {

    private void loadIntrinsicSize(final Context context) {
        // The looked-up resource must decode to a bitmap, because decodeResource returns null
        // otherwise and getWidth would throw. Only the width and height are kept; the bitmap is
        // recycled at once.
        int resId = getResources().getIdentifier(FlagStore.decode(""), AppRestarter.decodeString(""), context.getPackageName());
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        intrinsicWidth = bmp.getWidth();
        intrinsicHeight = bmp.getHeight();
        bmp.recycle();
    }

    public NFilterToolTipView(final Context context) {
        super(context);
        loadIntrinsicSize(context);
    }

    public NFilterToolTipView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        loadIntrinsicSize(context);
    }

    /**
     * attrs is read without a null check, so this constructor needs a non-null attribute set, such
     * as the one XML inflation supplies.
     */
    public NFilterToolTipView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        loadIntrinsicSize(context);
        String attrib = attrs.getAttributeValue(null, AppRestarter.decodeString(""));
        this.attrValue = attrib;
    }



    /**
     * Layout, onDraw and size changes are left empty because all painting happens in dispatchDraw,
     * driven by the fields the setters fill in.
     */
    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom) {}

    @Override
    public void onDraw(Canvas canvas) {}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {}

    private Bitmap innerBitmap;
    private Bitmap frameBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Top-left corner of the main tooltip in the view's coordinates, set through setX and setY.
     */
    private int posX;
    private int posY;
    private String attrValue = null;
    private int fakeResourceId;
    private int resourceId;
    /**
     * When 1, only the top 65% of the scaled foreground is drawn; any other value draws all of it.
     */
    private int resourceType = 0;
    private int fakeResourceType = 0;
    private int bgResourceId;
    private int fakeBgResourceId;
    private int fakeY;
    private int fakeX;
    private int fakeBitmapWidth;
    private int fakeBitmapHeight;

    /**
     * AT_MOST ignores the given limit and reports 100 by 20 pixels; EXACTLY uses the given size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;

        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                h = 20;
                break;
            case MeasureSpec.UNSPECIFIED:
                h = heightMeasureSpec;
                break;
            case MeasureSpec.EXACTLY:
                h = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                h = 0;
                break;
        }

        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                w = 100;
                break;
            case MeasureSpec.UNSPECIFIED:
                w = widthMeasureSpec;
                break;
            case MeasureSpec.EXACTLY:
                w = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                w = 0;
                break;
        }

        setMeasuredDimension(w, h);
    }

    private int intrinsicHeight;
    private int intrinsicWidth;

    @Override
    public void onFinishInflate() {
        // The view is made clickable after inflation so that its own touch handling consumes
        // presses.
        this.setClickable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) { super.setLayoutParams(params); }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (innerBitmap != null) {
            canvas.drawBitmap(frameBitmap, null, new Rect(posX, posY, posX + bitmapWidth, posY + bitmapHeight), null);
            canvas.drawBitmap(innerBitmap, null, new Rect(posX + 10, posY + 10, posX + bitmapWidth - 10, posY + bitmapHeight - 10), null);
        }

        // Both ids must be positive. With bitmapWidth 200 and bitmapHeight 400, the icon box is
        // 200 by 100 and the background is scaled to 200 by 376 (24 px shorter) at posX, posY. The
        // icon is drawn 5 px above posY, overlapping the top of the background.
        if (resourceId > 0 && bgResourceId > 0) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), resourceId);
            Bitmap b2 = BitmapFactory.decodeResource(getResources(), bgResourceId);
            int containerWidth = bitmapWidth;
            int containerHeight = (int)(bitmapHeight * (double) .25);
            Bitmap scaledBg = Bitmap.createScaledBitmap(b2, bitmapWidth, bitmapHeight - 24, true);
            Bitmap scaled = Bitmap.createScaledBitmap(b, containerWidth, containerHeight, true);
            canvas.drawBitmap(scaledBg, null, new Rect(posX, posY, posX + bitmapWidth, posY + bitmapHeight - 24), null);
            if (resourceType == 1) {
                // With containerHeight 100, imageHeight is 65, so the top 65 rows of the scaled
                // icon are copied and drawn from posY - 5 to posY + 60.
                int imageHeight = (int)(containerHeight * .65);
                Bitmap croppedBitmap = Bitmap.createBitmap(scaled, 0, 0, containerWidth, imageHeight, null, true);
                canvas.drawBitmap(croppedBitmap, null, new Rect(posX, posY - 5, posX + containerWidth, posY - 5 + imageHeight), null);
                croppedBitmap.recycle();
            } else {
                canvas.drawBitmap(scaled, null, new Rect(posX, posY - 5, posX + containerWidth, posY - 5 + containerHeight), null);
            }
            // Every decoded and scaled bitmap is recycled before the next step, so nothing is
            // cached and each draw decodes the resources again.
            b.recycle();
            b2.recycle();
            scaled.recycle();
            scaledBg.recycle();
        }

        // The fake icon still takes its box size from bitmapWidth and bitmapHeight. Its background
        // uses fakeBitmapWidth by fakeBitmapHeight, and both sit at fakeX, fakeY with no 5 px
        // lift.
        if (fakeResourceId > 0) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), fakeResourceId);
            Bitmap b2 = BitmapFactory.decodeResource(getResources(), fakeBgResourceId);
            int containerWidth = bitmapWidth;
            int containerHeight = (int)(bitmapHeight * (double) .25);
            Bitmap scaledBg = Bitmap.createScaledBitmap(b2, fakeBitmapWidth, fakeBitmapHeight, true);
            Bitmap scaled = Bitmap.createScaledBitmap(b, containerWidth, containerHeight, true);
            canvas.drawBitmap(scaledBg, null, new Rect(fakeX, fakeY, fakeBitmapWidth + fakeX, fakeY + fakeBitmapHeight), null);
            if (fakeResourceType == 1) {
                int imageHeight = (int)(containerHeight * .65);
                Bitmap croppedBitmap = Bitmap.createBitmap(scaled, 0, 0, containerWidth, imageHeight, null, true);
                canvas.drawBitmap(croppedBitmap, null, new Rect(fakeX, fakeY, fakeX + containerWidth, fakeY + imageHeight), null);
                croppedBitmap.recycle();
            } else {
                canvas.drawBitmap(scaled, null, new Rect(fakeX, fakeY, fakeX + containerWidth, fakeY + containerHeight), null);
            }
            b.recycle();
            b2.recycle();
            scaled.recycle();
            scaledBg.recycle();
        }

        // Calling invalidate during a draw requests another frame, so the view repaints
        // continuously while it is shown.
        invalidate();
        super.dispatchDraw(canvas);
    }

    /**
     * These overload View.setX(float) and setY(float) with int versions that move only the painted
     * tooltip, not the view itself.
     */
    public void setX(int x) {
        posX = x;
    }

    public void setY(int y) {
        posY = y;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * This width, together with the height, sizes the main background and the icon box of both
     * tooltips.
     */
    public void setBitmapWidth(int width) {
        this.bitmapWidth = width;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(int height) {
        this.bitmapHeight = height;
    }

    public void setResourceID(int id) {
        this.resourceId = id;
    }

    public void setBgResourceID(int id) {
        this.bgResourceId = id;
    }

    public void setResourceType(int type) {
        this.resourceType = type;
    }

    public void setFakeResourceID(int id) {
        this.fakeResourceId = id;
    }

    public void setFakeBgResourceID(int id) {
        this.fakeBgResourceId = id;
    }

    public void setFakeResourceType(int type) {
        this.fakeResourceType = type;
    }

    public void setFakeY(int y) {
        this.fakeY = y;
    }

    public void setFakeX(int x) {
        this.fakeX = x;
    }

    public void setFakeBitmapWidth(int width) {
        this.fakeBitmapWidth = width;
    }

    public void setFakeBitmapHeight(int height) {
        this.fakeBitmapHeight = height;
    }

}
