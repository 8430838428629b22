package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The temperature dial: an arc from the lower left round to the lower right whose filled part shows
 * progress out of maxProgress. While it is editable (edit(), or touched when touch-to-edit is on) a
 * drag along the arc changes the progress, reported by onProgressChange; letting go reports the final
 * value by onSetValues.
 */
public class CircularSeekBar extends View {

    public interface OnSeekChangeListener {
        void onProgressChange(CircularSeekBar view, int newProgress);

        void onSetValues(int progress);

        /** Editing ended: the dial goes back to showing the room temperature. */
        void onRefreshTemperatureOfRoom();
    }

    /** How long the dial stays editable after the finger leaves it. */
    private static final long EDIT_TIMEOUT = 3000;

    private final Runnable endEdit = new Runnable() {
        @Override
        public void run() {
            unEdit();
        }
    };

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int maxProgress = 100;
    private int progress;
    private boolean editable;
    private boolean touchToEdit = true;
    private OnSeekChangeListener listener;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.argb(80, 255, 255, 255));
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(stroke);
        fill.setColor(Color.rgb(255, 170, 40));
    }

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public boolean isEditable() {
        return editable;
    }

    public void edit() {
        editable = true;
        invalidate();
    }

    public void unEdit() {
        removeCallbacks(endEdit);
        boolean wasEditable = editable;
        editable = false;
        invalidate();
        if (wasEditable && listener != null) {
            listener.onRefreshTemperatureOfRoom();
        }
    }

    /** Whether touching the dial starts editing. */
    public void setTouchToEdit(boolean touchToEdit) {
        this.touchToEdit = touchToEdit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + pad;
        float top = (getHeight() - size) / 2 + pad;
        oval.set(left, top, left + size - 2 * pad, top + size - 2 * pad);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, track);
        fill.setAlpha(editable ? 255 : 180);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / maxProgress, false, fill);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchToEdit) {
            editable = true;
            removeCallbacks(endEdit);
        }
        if (!editable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int newProgress = progressAt(event.getX(), event.getY());
                if (newProgress >= 0 && newProgress != progress) {
                    setProgress(newProgress);
                    if (listener != null) {
                        listener.onProgressChange(this, progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onSetValues(progress);
                }
                removeCallbacks(endEdit);
                postDelayed(endEdit, EDIT_TIMEOUT);
                return true;
            default:
                return true;
        }
    }

    /** The progress at a point on the dial, or -1 in the gap at the bottom. */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        if (angle < 0) {
            angle += 360;
        }
        double fromStart = angle - START_ANGLE;
        if (fromStart < 0) {
            fromStart += 360;
        }
        if (fromStart > SWEEP_ANGLE) {
            return -1;
        }
        return (int) Math.round(fromStart / SWEEP_ANGLE * maxProgress);
    }
}
