/*
 * Draws the view's drawable clipped to a circle or to a rectangle with rounded corners, with an
 * optional solid border behind it. Attributes and setters fill the shape fields. In circle mode
 * onMeasure squares the view and sets diameter and circleRadius; in rounded-rectangle mode
 * onSizeChanged builds the inner image path and the outer border path. Each onDraw rebuilds a
 * BitmapShader from the current drawable and scales and offsets it through shaderMatrix so the
 * image covers the shape, then paints the border shape and the image shape over it. Shape and
 * border settings are saved to and restored from a Bundle.
 */
package com.galdarix.diy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.galdarix.diy.R;

/**
 * 圆角或圆形图片，也可通过border实现边框
 */
public class RoundImageView extends AppCompatImageView
{
    /**
     * Values come from the type attribute or setType. A view built without attributes keeps the
     * field default TYPE_ROUND_RECT, but one inflated without a type attribute gets TYPE_CIRCLE.
     */
    public static final int TYPE_CIRCLE         = 0;
    public static final int TYPE_ROUND_RECT     = 1;

    /**
     * Used as pixels both as the field default and as the attribute default, with no dp
     * conversion.
     */
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, so both methods must
     * use the same set.
     */
    private static final String KEY_STATE_INSTANCE = "state_instance";
    private static final String KEY_STATE_TYPE = "state_type";
    private static final String KEY_STATE_BORDER_RADIUS = "state_border_radius";
    private static final String KEY_STATE_LTR = "STATE_LTR";
    private static final String KEY_STATE_RTR = "STATE_RTR";
    private static final String KEY_STATE_LBR = "STATE_LBR";
    private static final String KEY_STATE_RBR = "STATE_RBR";
    private static final String KEY_STATE_BORDER_WIDTH = "STATE_BORDER_WIDTH";
    private static final String KEY_STATE_BORDER_COLOR = "STATE_BORDER_COLOR";

    private static final String TAG = RoundImageView.class.getSimpleName();

    private int type = TYPE_ROUND_RECT;
    private Paint borderPaint;
    private int borderWidth;
    private int borderColor;
    private Paint imagePaint;
    private BitmapShader bitmapShader;
    private Matrix shaderMatrix;

    /**
     * Set only by a circle-mode measure; circleRadius is the image circle's radius inside the
     * border ring.
     */
    private int diameter;
    private int circleRadius;
    private boolean firstMeasure;

    private RectF viewBounds;
    /**
     * Built only for the rounded rectangle. innerPath is inset by borderWidth and carries the
     * image; outerPath covers the whole view and is filled with the border color.
     */
    private Path innerPath, outerPath;
    /**
     * Applied to all four corners only when every per-corner radius clamps to zero in
     * buildRoundPath.
     */
    private int borderRadius = DEFAULT_RADIUS;
    private int leftTopRadius = 0;
    private int rightTopRadius = 0;
    private int leftBottomRadius = 0;
    private int rightBottomRadius = 0;

    public RoundImageView(Context context)
    {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        this.firstMeasure = true;

        initAttributes(attrs, defStyleAttr, defStyleAttr);
    }

    /**
     * 读取自定义属性并初始化画笔
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Created before the attribute check so that they exist even when attrs is null.
        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        if (attrs != null)
        {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, defStyleRes);
            borderRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_radius, DEFAULT_RADIUS);
            leftTopRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_leftTopRadius, 0);
            rightTopRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_rightTopRadius, 0);
            leftBottomRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_leftBottomRadius, 0);
            rightBottomRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_rightBottomRadius, 0);
            type = array.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);

            // The border color defaults to opaque white, and a borderWidth of 0 means no border is
            // drawn.
            borderColor = array.getColor(R.styleable.RoundImageView_borderColor, 0xFFFFFFFF);
            borderWidth = array.getDimensionPixelSize(R.styleable.RoundImageView_borderWidth, 0);

            array.recycle();
        }


        // A border width set later by setBorderWidth creates borderPaint there if it is still
        // missing.
        if (borderWidth > 0)
        {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Explicit positive pixel sizes in the layout params win over the measure specs;
        // match_parent and wrap_content are negative constants, so they go through
        // super.onMeasure.
        final int width = getLayoutParams().width;
        final int height = getLayoutParams().height;

        if (width > 0 && height > 0)
            setMeasuredDimension(width, height);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every measure pass squares the view and recomputes diameter and circleRadius.
        if (type == TYPE_CIRCLE)
        {
            // Takes the shorter side. A 300x200 result gives diameter 200, and with borderWidth 4
            // circleRadius is 100 - 4 = 96.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = diameter / 2 - borderWidth;
            setMeasuredDimension(diameter, diameter);
            firstMeasure = false;
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable)
    {
        // A null drawable is ignored, so the previous image stays rather than being cleared.
        if (drawable != null)
            super.setImageDrawable(drawable);
    }

    public void setBorderColor(@ColorInt int borderColor)
    {
        // The color is stored even without a paint so that a paint created later by setBorderWidth
        // uses it.
        this.borderColor = borderColor;
        if (borderPaint != null)
            borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int width)
    {
        // Nothing is invalidated here. circleRadius and the paths take the new width only at the
        // next measure or size change.
        this.borderWidth = width;
        if (width > 0 && borderPaint == null)
        {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
        }
    }

    /**
     * 根据类型计算图片着色器的缩放与平移
     */
    private void updateShader()
    {
        Drawable drawable = getDrawable();

        // Identity transform by default; a type matching neither branch keeps the bitmap unscaled
        // at the origin.
        float scale = 1, dx = 0, dy = 0;

        if (drawable == null)
            return;

        Bitmap bitmap = toBitmap(drawable);

        // CLAMP repeats the edge pixels wherever the shape reaches past the scaled bitmap.
        this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        if (type == TYPE_CIRCLE)
        {
            int bitmapWidth, bitmapHeight;
            float dxflag = 0, dyflag = 0;
            // The crop square takes the bitmap's shorter side. A 200x300 bitmap gives a side of
            // 200, and dyflag marks the vertical axis as the one to center.
            if (bitmap.getWidth() > bitmap.getHeight())
            {
                bitmapWidth = bitmapHeight = bitmap.getHeight();
                dxflag = 1;
                dyflag = 0;
            }
            else
            {
                bitmapWidth = bitmapHeight = bitmap.getWidth();
                dxflag = 0;
                dyflag = 1;
            }

            // Fits the crop side into the image circle. With diameter 108 and borderWidth 4 this
            // is (108 - 8) / 200 = 0.5.
            scale = 1.0f * (diameter - 2 * borderWidth) / bitmapWidth;

            // A negative offset shifts the bitmap left or up to center the crop, and borderWidth
            // moves it inside the ring; with the numbers above, dy is (200 - 300) * 0.5 / 2 = -25.
            dx = (dxflag < 1 ? 0 : (bitmapWidth - bitmap.getWidth()) * scale / 2f) + borderWidth;
            dy = (dyflag < 1 ? 0 : (bitmapWidth - bitmap.getHeight()) * scale / 2f) + borderWidth;
        }
        else if (type == TYPE_ROUND_RECT)
        {
            // Compares aspect ratios by cross-multiplying. A bitmap wider than the view is fitted
            // to the height and centered horizontally; otherwise it is fitted to the width and
            // centered vertically. For a 100x100 view and a 200x100 bitmap, scale is 1 and dx is
            // (100 - 200) / 2 = -50.
            if (bitmap.getWidth() * getHeight() > bitmap.getHeight() * getWidth())
            {
                scale = getHeight() * 1f / bitmap.getHeight();
                dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
            }
            else
            {
                scale = getWidth() * 1f / bitmap.getWidth();
                dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            }
        }

        //缩放并居中
        shaderMatrix.setScale(scale, scale);
        // The translation is applied after scaling, so dx and dy are in view pixels.
        shaderMatrix.postTranslate(dx, dy);

        bitmapShader.setLocalMatrix(shaderMatrix);

        imagePaint.setShader(bitmapShader);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // With no drawable nothing is painted, not even the border.
        if (getDrawable() == null)
            return;

        // The shader is rebuilt on every draw, so a new drawable shows up without any extra call.
        updateShader();

        // The border shape is filled first and the inset image shape is painted over it, which
        // leaves a borderWidth-wide ring showing.
        if (type == TYPE_ROUND_RECT)
        {
            if (borderWidth > 0)
                canvas.drawPath(outerPath, borderPaint);
            canvas.drawPath(innerPath, imagePaint);
        }
        else
        {
            // Any type other than the rounded rectangle takes this branch. The border disc has
            // radius diameter / 2, and the image disc is smaller by borderWidth.
            int center = diameter / 2;
            if (borderWidth > 0)
                canvas.drawCircle(center, center, center, borderPaint);
            canvas.drawCircle(center, center, circleRadius, imagePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Circle geometry comes from onMeasure instead, so paths are only built here.
        if (type == TYPE_ROUND_RECT)
        {
            viewBounds = new RectF(0, 0, w, h);
            innerPath = buildRoundPath(borderWidth, borderWidth, w - borderWidth, h - borderWidth,
                    leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius);
            // Corner radii grow by borderWidth so the ring keeps its thickness around each curve.
            outerPath = buildRoundPath(0, 0, w, h,
                    adjustRadius(leftTopRadius), adjustRadius(rightTopRadius),
                    adjustRadius(leftBottomRadius), adjustRadius(rightBottomRadius));
        }
    }

    private int adjustRadius(int radius)
    {
        // A zero radius stays zero so a square corner stays square. Radius 10 with border 4 gives
        // 14.
        return radius == 0 ? 0 : borderWidth + radius;
    }

    private Bitmap toBitmap(Drawable drawable)
    {
        // A BitmapDrawable's own bitmap is used directly; other drawables are rendered at
        // intrinsic size, or at the view size when they have none.
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        // Drawables without an intrinsic size report -1 and are rendered at the view size instead.
        // createBitmap rejects a size of zero, so such drawables need the view to have been laid
        // out.
        int realW = drawable.getIntrinsicWidth(), realH = drawable.getIntrinsicHeight();
        if (realW <= 0)    realW = getWidth();
        if (realH <= 0)    realH = getHeight();
        Bitmap bitmapBuffer = Bitmap.createBitmap(realW, realH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapBuffer);

        drawable.setBounds(0, 0, realW, realH);
        drawable.draw(canvas);

        return bitmapBuffer;
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key and unwrapped again in
        // onRestoreInstanceState.
        bundle.putParcelable(KEY_STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(KEY_STATE_TYPE, type);
        bundle.putInt(KEY_STATE_BORDER_RADIUS, borderRadius);
        bundle.putInt(KEY_STATE_LTR, leftTopRadius);
        bundle.putInt(KEY_STATE_RTR, rightTopRadius);
        bundle.putInt(KEY_STATE_LBR, leftBottomRadius);
        bundle.putInt(KEY_STATE_RBR, rightBottomRadius);
        bundle.putInt(KEY_STATE_BORDER_WIDTH, borderWidth);
        bundle.putInt(KEY_STATE_BORDER_COLOR, borderColor);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_STATE_INSTANCE));
            // Restored values are only stored here; the paths and circle sizes follow from the
            // next measure or size change.
            type = bundle.getInt(KEY_STATE_TYPE);
            borderRadius = bundle.getInt(KEY_STATE_BORDER_RADIUS);
            leftTopRadius = bundle.getInt(KEY_STATE_LTR);
            rightTopRadius = bundle.getInt(KEY_STATE_RTR);
            leftBottomRadius = bundle.getInt(KEY_STATE_LBR);
            rightBottomRadius = bundle.getInt(KEY_STATE_RBR);
            borderWidth = bundle.getInt(KEY_STATE_BORDER_WIDTH);
            borderColor = bundle.getInt(KEY_STATE_BORDER_COLOR);
            return;
        }
        // Any state that is not a Bundle is passed through untouched.
        super.onRestoreInstanceState(state);
    }

    public void setBorderRadius(int radius)
    {
        // Unlike the XML attributes, this setter takes dp. At density 2, 8 dp becomes 16 px.
        // borderRadius is read only when onSizeChanged builds paths.
        radius = dpToPx(radius);
        if (borderRadius == radius)
            return;
        borderRadius = radius;
        invalidate();
    }

    public void setType(int type)
    {
        // The comparison happens before unknown values are mapped to TYPE_CIRCLE.
        if (this.type == type)
            return;
        this.type = type;
        if (this.type != TYPE_ROUND_RECT && this.type != TYPE_CIRCLE)
            this.type = TYPE_CIRCLE;
        // A new layout lets onMeasure square the view for the circle. The rounded rectangle
        // rebuilds its paths right away because its size may not change.
        requestLayout();
        if (this.type == TYPE_ROUND_RECT)
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    public int dpToPx(int dp)
    {
        // The cast truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float clampRadius(float radius)
    {
        if (radius < 0)
            return 0;
        // The limit is half the view's shorter side, not half of the rectangle passed in. The
        // integer division happens first, so a 101x61 view allows 30.
        final float max = Math.min(getWidth(), getHeight()) / 2;
        return radius > max ? max : radius;
    }

    private Path buildRoundPath(float left, float top, float right, float bottom, float ltr, float rtr, float lbr, float rbr)
    {
        Path path = new Path();

        ltr = clampRadius(ltr);
        rtr = clampRadius(rtr);
        lbr = clampRadius(lbr);
        rbr = clampRadius(rbr);

        //如果用户都没指定，那就是borderRadius啦
        if (ltr == 0 && rtr == 0 && lbr == 0 && rbr == 0)
            ltr = rtr = rbr = lbr = borderRadius;

        // Width and height of the rectangle the path outlines, inset or not.
        final float w = right - left, h = bottom - top;

        // Starts on the right edge below the top-right corner and runs counter-clockwise. Each
        // rQuadTo puts its control point at the corner. With w 100 and ltr = rtr = 10, the top
        // edge moves 10 + 10 - 100 = -80, which is 80 px to the left.
        path.moveTo(right, top + rtr);
        if (rtr > 0)    path.rQuadTo(0, -rtr, -rtr, -rtr);
        path.rLineTo(ltr + rtr - w, 0);
        if (ltr > 0)    path.rQuadTo(-ltr, 0, -ltr, ltr);
        path.rLineTo(0, h - ltr - lbr);
        if (lbr > 0)    path.rQuadTo(0, lbr, lbr, lbr);
        path.rLineTo(w - lbr - rbr, 0);
        if (rbr > 0)    path.rQuadTo(rbr, 0, rbr, -rbr);
        path.rLineTo(0, rbr + rtr - h);
        path.close();

        return path;
    }
}
