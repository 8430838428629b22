/*
 * Draws a grey circular arc with a gap at the bottom, an optional bitmap scaled into the arc with
 * a fixed caption under it, and a content string placed in that gap. init fills default sizes,
 * colours and three paints. onLayout records half the view size, scales radius and offset once by
 * screen width, and builds the arc's square oval. onDraw lays out every element from that oval,
 * scaling the bitmap on the first frame that has one. The public setters store a value and call
 * postInvalidate, which may be called from any thread.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 一键绑定定制进度条
 */
public class AutoBindingProgressBar extends View {
    /**
     * Tag for the Log.e call that reports the bitmap scale factors.
     */
    private final String TAG = AutoBindingProgressBar.class.getSimpleName();

    //上下文
    private Context mContext;

    //文本大小
    private int mTextSize;

    //字体颜色
    private int mPaintTextContentColor;

    //进度颜色
    private int mPaintProgressColor;

    //进度条背景颜色
    private int mPaintBGColor;

    //进度条宽度
    private int mPaintWidth;

    //控件宽度和高度的一半
    private int mWidth, mHeight;

    //圆弧半径
    private int mRadius;

    //图标偏移量
    private int mOffset;

    //进度条画笔
    private Paint mPaintProgress;

    //进度条背景画笔
    private Paint mPaintBG;

    //进度条内容
    private String mContent = "";

    //进度条内容画笔
    private Paint mPaintTextContent;

    /**
     * Reused on every draw to hold the measured bounds of mContent, so no Rect is allocated per
     * frame.
     */
    private final Rect mBounds = new Rect();

    //椭圆
    private RectF mOval;

    //图片
    private Bitmap mBitmap;

    //矩阵
    private Matrix mMatrix;

    //控件显示图片
    private RectF mDst;

    //源图片矩阵
    private Rect mSrc;

    public AutoBindingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public AutoBindingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoBindingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the defaults are the same however the view is inflated
     * or created.
     */
    private void init(Context context) {
        mContext = context;

        //默认半径，
        mRadius = 93;

        //默认偏移量
        mOffset = 40;

        //默认进度条宽度
        mPaintWidth = 2;

        //默认灰色
        mPaintBGColor = Color.GRAY;

        //默认绿色
        mPaintProgressColor = Color.GREEN;

        //默认字体颜色
        mPaintTextContentColor = Color.parseColor("#84A8C0");

        //默认字体大小
        mTextSize = 20;

        //默认进度条画笔
        mPaintProgress = new Paint(Paint.DITHER_FLAG);
        // The background and text paints are copied from this paint afterwards, so they inherit
        // its dither flag, anti-aliasing, stroke width and style; these setters must come before
        // those copies.
        mPaintProgress.setStrokeWidth(mPaintWidth);
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setColor(mPaintProgressColor);

        //默认进度条背景画笔
        mPaintBG = new Paint(mPaintProgress);
        mPaintBG.setColor(mPaintBGColor);

        //字体画笔
        mPaintTextContent = new Paint(mPaintProgress);
        mPaintTextContent.setColor(mPaintTextContentColor);
        // Overrides the STROKE style inherited from the copy so that glyphs are filled rather than
        // outlined.
        mPaintTextContent.setStyle(Paint.Style.FILL);
        mPaintTextContent.setTextSize(mTextSize);
        mPaintTextContent.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec size is taken whatever the mode, so with wrap_content the view takes all the
        // space the parent offers.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // mWidth stays 0 until the first layout, so the screen-width scaling runs once per
        // instance; on a 1080 px wide screen the factor is 2.25, turning radius 93 into 209 and
        // offset 40 into 90 (the compound assignment truncates to int), while screens 480 px or
        // narrower keep the defaults.
        if (mWidth == 0) {
            mWidth = getWidth() / 2;
            mHeight = getHeight() / 2;
            int width = mContext.getResources().getDisplayMetrics().widthPixels;

            if (width > 480) {
                mRadius *= (width / 480f);
                mOffset *= (width / 480f);
            }
        }

        if (mOval == null) {
            // The oval is a square of side 2 * mRadius centred on the view, because mWidth and
            // mHeight hold half sizes.
            mOval = new RectF(mWidth - mRadius, mHeight - mRadius, mWidth + mRadius, mHeight + mRadius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bitmap and caption are drawn only after setBitmap has supplied a bitmap.
        if (null != mBitmap) {
            // mMatrix being null marks that the bitmap has not been scaled yet; the factor is the
            // larger of bitmap size over half view size, so a 400x300 bitmap in a 400x400 view
            // gives 2 and 1.5, and the bitmap is resized by 2 to 800x600.
            if (mMatrix == null) {
                mMatrix = new Matrix();
                float widthScale = (float) mBitmap.getWidth() / mWidth;
                float heightScale = (float) mBitmap.getHeight() / mHeight;

                float scale = widthScale > heightScale ? widthScale : heightScale;
                mMatrix.postScale(scale, scale);

                Log.e(TAG, "Bitmap widthScale:" + widthScale + ", heightScale:" + heightScale + ", scale:" + scale);

                // The on-screen size comes from mDst, not from this scale: mSrc spans the whole
                // resized bitmap, while mDst is the oval inset by mOffset on each side and raised
                // 20 px, e.g. radius 209 and offset 90 give a 238 px square.
                Bitmap resize = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, true);
                mBitmap = resize;

                //原始图片矩阵
                mSrc = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

                //控件展示图片矩阵
                mDst = new RectF(mOval.left + mOffset, mOval.top + mOffset - 20, mOval.right - mOffset,
                        mOval.bottom - mOffset - 20);
            }

            //绘制背景图片
            canvas.drawBitmap(mBitmap, mSrc, mDst, mPaintProgress);
            // The caption always uses size 20, so mTextSize is restored further down before the
            // content string is drawn.
            mPaintTextContent.setTextSize(20);
            String text = "空气魔方";

            //文字宽度
            float textWidth = mPaintTextContent.measureText(text);
            // Centred horizontally on the view, with its baseline 20 px below the bottom of the
            // image.
            canvas.drawText(text, mWidth - textWidth / 2, mDst.bottom + 20, mPaintTextContent);
        }

        //画圆弧
        if (mContent.length() > 2) {
            // Angles run clockwise from three o'clock; starting at 107 and sweeping 324 degrees
            // ends at 71, leaving a 36 degree gap around the bottom for the text, while content of
            // two characters or fewer gets a 33 degree gap from 73 to 106.
            canvas.drawArc(mOval, 107, 324, false, mPaintBG);
        } else {
            canvas.drawArc(mOval, 106, 327, false, mPaintBG);
        }

        //画字体
        mPaintTextContent.setColor(mPaintTextContentColor);
        mPaintTextContent.setTextSize(mTextSize);
        mPaintTextContent.getTextBounds(mContent, 0, mContent.length(), mBounds);
        // x centres the text on its measured width; the baseline sits a quarter of the text height
        // below the oval's bottom, so the text straddles the arc gap.
        canvas.drawText(mContent, mWidth - mBounds.width() / 2, mOval.bottom + mBounds.height() / 4, mPaintTextContent);
    }

    /**
     * 设置背景图片
     *
     * @param bitmap
     */
    public final void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        postInvalidate();
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public final void setText(String content) {
        mContent = content;
        // Null or empty input becomes "", so onDraw can always call length() and getTextBounds on
        // mContent.
        if (TextUtils.isEmpty(content)) {
            mContent = "";
        }
        postInvalidate();
    }

    /**
     * 设置字体大小
     *
     * @param textSize
     */
    public final void setTextSize(int textSize) {
        // Applied on the next draw, since onDraw sets the text size from this field each frame.
        this.mTextSize = textSize;
        postInvalidate();
    }

    /**
     * 设置圆弧半径
     *
     * @param radius
     */
    public void setRadius(int radius) {
        this.mRadius = radius;
        postInvalidate();
    }

    /**
     * 设置水平偏移量
     *
     * @param offset
     */
    public void setOffset(int offset) {
        this.mOffset = offset;
        postInvalidate();
    }

    /**
     * 设置画笔宽度
     *
     * @param width
     */
    public void setPaintWidth(int width) {
        this.mPaintWidth = width;
        postInvalidate();
    }

    /**
     * 设置背景画笔颜色
     *
     * @param color
     */
    public final void setPaintBGColor(int color) {
        this.mPaintBGColor = color;
        postInvalidate();
    }

    /**
     * 设置文本画笔颜色
     *
     * @param color
     */
    public final void setPaintTextContentColor(int color) {
        this.mPaintTextContentColor = color;
        postInvalidate();
    }

    /**
     * 设置进度画笔
     *
     * @param color
     */
    public final void setPaintProgressColor(int color) {
        this.mPaintProgressColor = color;
        postInvalidate();
    }

}
