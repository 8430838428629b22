package com.galdarix.diy.mall.view;

import android.view.View;

/**
 * Runs the animation of a loading indicator view.
 */
public class LoadingIndicatorHelper {
    private static final long STEP_MS = 200;
    private View target;
    private boolean running;
    private int step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running && target != null) {
                step++;
                target.invalidate();
                target.postDelayed(this, STEP_MS);
            }
        }
    };

    public void setTarget(View target) {
        this.target = target;
    }

    public void start() {
        if (!running && target != null) {
            running = true;
            target.postDelayed(tick, STEP_MS);
            target.invalidate();
        }
    }

    public void stop() {
        running = false;
        if (target != null) {
            target.removeCallbacks(tick);
            target.invalidate();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getStep() {
        return step;
    }
}
