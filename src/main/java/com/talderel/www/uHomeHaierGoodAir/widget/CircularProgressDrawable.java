/*
 * Paints a ring-shaped progress indicator inside the drawable's bounds. Each draw strokes a full
 * background circle, then an arc in the progress color over the same centred square. The arc is
 * driven by sweepAngle, which setProgress fills in one of two ways. In determinate mode the arc
 * starts near the top and sweepAngle is its length; in indeterminate mode sweepAngle is the start
 * angle of a fixed 90-degree arc. The color setters and setProgress call invalidateSelf so the
 * host redraws, while setIndeterminate does not.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a circular progress bar: a background circle with a progress arc on top.
 */
public class CircularProgressDrawable extends Drawable {
	public static final String PROGRESS_KEY = "progress";
    public static final String PROGRESS_COLOR_KEY = "progressColor";
    public static final String CLASS_NAME = "CircularProgressDrawable";
    /**
     * Degrees in a full turn; setProgress and getProgress use it to convert between a 0..1
     * fraction and degrees.
     */
    public static final int FULL_CIRCLE = 360;
    private final Paint paint;
    protected final int strokeWidth;
    protected final RectF arcBounds;
    protected int backgroundColor;
    protected int progressColor;
    protected boolean indeterminate;
    /**
     * Its meaning depends on indeterminate: it is the arc length in degrees when false and the arc
     * start angle when true.
     */
    protected float sweepAngle = 0;
    
    /**
     * The default stroke is 10 px, both colors stay 0 until set, and the paint is not made
     * anti-aliased here.
     */
    public CircularProgressDrawable() {
    	this.paint = new Paint();
    	this.strokeWidth = 10;
        arcBounds = new RectF(); 	
    }

    public CircularProgressDrawable(int strokeWidth, int backgroundColor, int progressColor) {
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.strokeWidth = strokeWidth;
        indeterminate = false;
        arcBounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Compute the radius.
        float radius = Math.min(bounds.height(), bounds.width()) / 2 - strokeWidth / 2;
        // The offsets centre the 2*radius square in the bounds; in the 200x100 example xOffset =
        // (200 - 90) / 2 = 55 and yOffset = (100 - 90) / 2 = 5.
        float xOffset = (bounds.width() - radius * 2) / 2;
        float yOffset = (bounds.height() - radius * 2) / 2;
        
        // Draw the background.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);

        // Draw the progress bar.
        
        // The arc rectangle is the centred square around the background circle, so the progress
        // arc overlays the background on any bounds.
        float arcLeft = bounds.left + xOffset;
        float arcTop = bounds.top + yOffset;
        float arcRight = bounds.right - xOffset;
        float arcBottom = bounds.bottom - yOffset;
        
        paint.setColor(progressColor); 
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Round caps give both ends of the arc rounded tips.
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds.set(arcLeft, arcTop, arcRight, arcBottom);
        // Indeterminate mode moves a quarter circle around by its start angle. Determinate mode
        // grows the arc clockwise from -89 degrees, about 12 o'clock.
        if (indeterminate) {
            canvas.drawArc(arcBounds, sweepAngle, 90, false, paint);
        } else {
            canvas.drawArc(arcBounds, -89, sweepAngle, false, paint);
        }
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        int alphaValue = paint.getAlpha();
        return 1 - alphaValue;
    }
    
    public float getProgress() {
        // This reverses setProgress in determinate mode, so 180 degrees reads back as 0.5; in
        // indeterminate mode the result is the start angle divided by 360.
        return sweepAngle / FULL_CIRCLE;
    }

    /**
     * In indeterminate mode the value is taken as a start angle in degrees rather than a fraction;
     * in determinate mode 0.25 becomes a 90-degree arc.
     */
    public void setProgress(float progress) {
        if (indeterminate) {
        	sweepAngle = progress;
        } else {
        	sweepAngle = progress * FULL_CIRCLE;
        }
        invalidateSelf();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        // Without invalidateSelf the new mode only shows on the next redraw caused elsewhere, for
        // example by setProgress.
        this.indeterminate = indeterminate;
    }
    
    public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		invalidateSelf();
	}

	public int getProgressColor() {
		return progressColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		invalidateSelf();
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}
}
