/*
 * Draws a ring-style progress indicator: a full background circle, a progress arc that starts at
 * the top and runs clockwise, an optional bitmap stretched over the ring's box, and one line of
 * text centred beneath it. onLayout fixes the ring centre once and builds mOval from that centre
 * and mRadius. onDraw reads mOval, so a layout pass must come before the first draw. The setters
 * only update fields or paints and call postInvalidate, and a new bitmap is scaled on the next
 * draw.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CloudDownProgressBar extends View {
    private final String TAG = CloudDownProgressBar.class.getSimpleName();
    /**
     * These two hold the ring centre, not sizes: mHeight is its y coordinate (a quarter of the
     * view height) and mWidth its x coordinate (half the view width).
     */
    private int mHeight;
    private int mWidth;
    private RectF mOval;
    private Paint mPaintBG, mPaintProgress, mPaintTextContent;
    private int mPaintWidth = 2;
    private int mPaintBGColor = Color.GRAY;
    private int mPaintProgressColor = Color.GREEN;
    private int mPaintTextContentColor = Color.BLACK;

    /**
     * Sweep of the progress arc in degrees, drawn from the top; set through setProgress.
     */
    private int mStartNumber;

    /**
     * Added to each side of mOval to get the bitmap's destination box: the default -4 makes the
     * bitmap 4px larger than the ring on every side, and a positive value shrinks it.
     */
    private int mOffset = -4;

    private Matrix mMatrix;
    private Rect mSrc;
    private RectF mDst = new RectF();
    private Bitmap mBitmap;
    private int mRadius = 120;
    private String mContent = "";
    private int mTextSize = 20;

    public CloudDownProgressBar(Context context) {
        super(context);
        init();
    }

    public CloudDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudDownProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaintProgress = new Paint(Paint.DITHER_FLAG);
        mPaintProgress.setStrokeWidth(mPaintWidth);
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Style.STROKE);

        mPaintProgress.setColor(mPaintProgressColor);

        // The background and text paints are copied from the progress paint, so they share its
        // stroke width, anti-aliasing and dither flag before their own colour and style are set.
        mPaintBG = new Paint(mPaintProgress);
        mPaintBG.setColor(mPaintBGColor);
        mPaintTextContent = new Paint(mPaintProgress);
        mPaintTextContent.setColor(mPaintTextContentColor);
        mPaintTextContent.setStyle(Style.FILL);
        mPaintTextContent.setTextSize(mTextSize);
        mPaintTextContent.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes whatever the mode, so wrap_content fills all the space the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The centre is captured only on the first layout. Later size changes never move it.
        if (mWidth == 0) {
            mWidth = getWidth() / 2;
            mHeight = getHeight() / 4;
        }
        if (mOval == null) {
            mOval = new RectF(mWidth - mRadius, mHeight - mRadius, mWidth + mRadius, mHeight + mRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is drawn before the arcs, so both rings paint over its edge.
        if (mBitmap != null) {
            // The scaled copy and mSrc are rebuilt whenever setBitmap resets mMatrix.
            if (mMatrix == null) {
                mMatrix = new Matrix();

                // Both ratios are half-width or quarter-height over bitmap size, and the smaller
                // one is applied as the scale. Example: a 240x240 bitmap with mWidth 120 and
                // mHeight 100 gives ratios 0.5 and about 0.417, so the bitmap is scaled down.
                float widthScale = (float) mWidth / mBitmap.getWidth();
                float heightScale = (float) mHeight / mBitmap.getHeight();

                float scale = widthScale < heightScale ? widthScale : heightScale;
                Log.e(TAG, "Bitmap widthScale:" + widthScale + ", heightScale:" + heightScale + ", scale:" + scale);
                mMatrix.postScale(scale, scale);
                // The scaled copy replaces mBitmap and is reused until setBitmap supplies another.
                // mSrc covers the whole copy and drawBitmap stretches it into mDst, so the drawn
                // size follows the oval and mOffset.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, true);

                mSrc = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            }

            mDst.set(mOval.left + mOffset, mOval.top + mOffset, mOval.right - mOffset, mOval.bottom
                    - mOffset);
            canvas.drawBitmap(mBitmap, mSrc, mDst, mPaintProgress);
        }

        // Angles start at 3 o'clock and grow clockwise, so 270 is the top. For example, a sweep of
        // 90 ends at 3 o'clock.
        canvas.drawArc(mOval, 0, 360, false, mPaintBG);
        canvas.drawArc(mOval, 270, mStartNumber, false, mPaintProgress);

        mPaintTextContent.setColor(mPaintTextContentColor);
        mPaintTextContent.setTextSize(mTextSize);

        // With left alignment, starting half the measured width left of the centre x centres the
        // text; its baseline sits 100px below the ring's bottom edge.
        float textWidth = mPaintTextContent.measureText(mContent);
        canvas.drawText(mContent, mWidth - textWidth / 2, mOval.bottom + 100, mPaintTextContent);
    }

    /*
     * 设置图片
     */
    public final void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mMatrix = null;
        postInvalidate();
    }

    /**
     * 设置进度下方文字
     * 
     * @param content
     */
    public final void setText(String content) {
        mContent = content;
        // Null or empty text becomes "", so measureText and drawText always get a string.
        if (TextUtils.isEmpty(content)) {
            mContent = "";
        }
        postInvalidate();
    }

    public final void setTextSize(int textSize) {
        mTextSize = textSize;
        postInvalidate();
    }

    /**
     * 设置圆半径
     * 
     * @param radius
     */
    public void setRadius(int radius) {
        mRadius = radius;
        // Before the first layout mOval is null, and onLayout later builds it with this radius;
        // after that the oval is resized in place around the fixed centre.
        if (mOval != null) {
            mOval.set(mWidth - mRadius, mHeight - mRadius, mWidth + mRadius, mHeight + mRadius);
        }
        postInvalidate();
    }

    /*
     * 设置图片偏移
     */
    public void setOffset(int offset) {
        mOffset = offset;
        postInvalidate();
    }

    /**
     * The ring paints are built in init() and updated here and by the colour setters. The text
     * colour is re-applied by onDraw on every draw.
     */
    public void setPaintWidth(int mPaintWidth) {
        this.mPaintWidth = mPaintWidth;
        mPaintProgress.setStrokeWidth(mPaintWidth);
        mPaintBG.setStrokeWidth(mPaintWidth);
        postInvalidate();
    }

    public final void setPaintBGColor(int mPaintBGColor) {
        this.mPaintBGColor = mPaintBGColor;
        mPaintBG.setColor(mPaintBGColor);
        postInvalidate();
    }

    public final void setPaintTextContentColor(int mPaintTextContentColor) {
        // Only the field changes here; onDraw copies it to the text paint.
        this.mPaintTextContentColor = mPaintTextContentColor;
        postInvalidate();
    }

    public final void setPaintProgressColor(int mPaintProgressColor) {
        this.mPaintProgressColor = mPaintProgressColor;
        mPaintProgress.setColor(mPaintProgressColor);
        postInvalidate();
    }

    public final void setProgress(int mStartNumber) {
        // Java's % keeps the sign, so 400 becomes 39 and -30 stays -30, which drawArc sweeps
        // anticlockwise; results fall between -360 and 360.
        mStartNumber = mStartNumber % 361;
        if (mStartNumber <= 360) {
            this.mStartNumber = mStartNumber;
            postInvalidate();
        }
    }
}
