/*
 * Spins a bitmap, decoded once from a drawable resource, inside the view's bounds. start clears
 * the stopped flag and posts a message, and the handler's callback launches a background thread.
 * That thread advances angle every FRAME_INTERVAL_MS and calls postInvalidate, so onDraw redraws
 * the bitmap rotated about the view centre. stop only sets the flag, which the loop checks after
 * each step, and angle is shared between that thread and drawing.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;

public class RotateView extends View {
    /**
     * Sleep between steps in milliseconds; with the 3.6-degree step, one full turn takes at least
     * 100 steps, about one second.
     */
    private static final long FRAME_INTERVAL_MS = 10;

    private Bitmap loadingBitmap;

    private boolean stopped = true;
    private float angle = 0;

    @SuppressLint("HandlerLeak")
    Handler rotateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message starts a new thread, so calling start twice before stop leaves two
            // loops advancing the same angle at double speed.
            new Thread() {
                @Override
                public void run() {

                    while (!stopped) {
                        SystemClock.sleep(FRAME_INTERVAL_MS);
                        // Advances 3.6 degrees per step.
                        angle += 0.1 * 36;
                        // Resets with >= rather than == because repeated float additions of 3.6
                        // may not land exactly on 360, keeping angle in [0, 360).
                        if (angle >= 360) {
                            angle = 0;
                        }
                        postInvalidate();
                    }
                }
            }.start();

        }
    };

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingBitmap = BitmapFactory.decodeResource(getContext()
                .getResources(), R.drawable.custom_loading);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRotated(canvas);
        super.onDraw(canvas);
    }

    private void drawRotated(Canvas canvas) {
        RectF rect = new RectF();
        rect.left = 0;
        rect.right = getWidth();
        rect.top = 0;
        rect.bottom = getHeight();
        // Rotates the whole canvas about the view centre (integer-divided) before drawing, so the
        // bitmap turns in place.
        canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        // A null source rectangle draws the whole bitmap, scaled to fill the view.
        canvas.drawBitmap(loadingBitmap, null, rect, null);
    }

    public final void start() {
        this.stopped = false;
        // The loop thread is started from handleMessage rather than here, on the thread whose
        // looper the handler was created with.
        rotateHandler.sendMessage(rotateHandler.obtainMessage());
    }

    public final void stop() {
        this.stopped = true;
    }

}
