/*
 * Draws a full-width row of slanted stripes that alternate between two colours. The constructors
 * convert the stripe sizes from dp to pixels once. Then onDraw walks left to right, one stripe at
 * a time. For each stripe, drawStripe rebuilds a single shared Path as a parallelogram, and onDraw
 * fills it by clipping the canvas to that path and painting the stripe's colour.
 */
package com.galdarix.diy.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galdarix.diy.mall.R;

public class AddressLineView extends View {

    private Path stripePath;

    /**
     * These are colour resource ids, resolved at draw time against the current theme. Stripe i
     * takes entry i % 2, so the stripes alternate green, red, green, and so on.
     */
    private int stripeColors[] = {R.color.text_green, R.color.text_red};

    private int stripeWidth;
    private int stripeHeight;
    private int stripeGap;
    private int slantOffset;

    public AddressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public AddressLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AddressLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDimensions();
    }

    private void initDimensions() {
        stripeHeight = dpToPx(3);
        stripeWidth = dpToPx(15);
        stripeGap = dpToPx(9);
        slantOffset = dpToPx(2);
        // Makes the view at least one stripe tall, because it has no other content to give it a
        // height.
        setMinimumHeight(stripeHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Created on the first draw and then reused for every stripe and every frame; drawStripe
        // resets it before each use.
        if (stripePath == null) {
            stripePath = new Path();
        }

        // The step between stripes is stripeWidth + stripeGap, so this count is more than the
        // width needs and the last stripes fall past the right edge. At density 1 and a width of
        // 300 px there are 21 stripes, starting 24 px apart.
        int stripeCount = getMeasuredWidth() / stripeWidth + 1;
        // The first increment brings pos to about -stripeWidth/2, so the first stripe is cut by
        // the left edge. At density 1: -9 - 22 = -31, then -31 + 24 = -7.
        int pos = -stripeGap - stripeWidth * 3 / 2;

        for (int i = 0; i < stripeCount; i++) {

            pos += stripeGap + stripeWidth;

            drawStripe(pos);

            // Save and restore keep each clip to one stripe. Without them, each clip would
            // intersect the last one and every stripe after the first would paint nothing.
            canvas.save();
            canvas.clipPath(stripePath);
            canvas.drawColor(ResourcesCompat.getColor(getResources(), stripeColors[i % stripeColors.length], getContext().getTheme()));
            canvas.restore();
        }
    }

    /**
     * Only rebuilds the path; nothing is drawn here. The top edge runs from offsetX to offsetX +
     * stripeWidth at y = 0, the right edge slants down by slantOffset, the bottom edge runs back,
     * and close() draws the slanted left edge.
     */
    private void drawStripe(int offsetX) {
        stripePath.reset();
        stripePath.moveTo(offsetX, 0);
        stripePath.rLineTo(stripeWidth, 0);
        stripePath.rLineTo(slantOffset, stripeHeight);
        stripePath.rLineTo(-stripeWidth, 0);
        stripePath.close();
    }

    private int dpToPx(int dp) {
        // The cast truncates the result; at density 1.5, 3 dp gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
