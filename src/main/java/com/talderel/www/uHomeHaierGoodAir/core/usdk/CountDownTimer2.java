package com.talderel.www.uHomeHaierGoodAir.core.usdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by the main looper that can be restarted after cancel, unlike a single-use
 * timer.
 */
public abstract class CountDownTimer2 {
    private static final int TICK_MESSAGE = 1;
    /**
     * The interval in millis that the user receives callbacks
     */
    private final long intervalMillis;
    /**
     * elapsedRealtime in millis when the timer will finish
     */
    private long deadline;

    /**
     * 总计时长ms
     */
    private final long durationMillis;
    private boolean cancelled = false;

    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Locks with cancel and start so a message already queued is dropped once cancelled is
            // set.
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }
                // Uses elapsedRealtime so changes to the wall clock and deep sleep do not shift
                // the deadline.
                final long millisLeft = deadline - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < intervalMillis) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(TICK_MESSAGE), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + intervalMillis - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += intervalMillis;
                    sendMessageDelayed(obtainMessage(TICK_MESSAGE), delay);
                }
            }
        }
    };

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and
     *                          {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        durationMillis = millisInFuture;
        intervalMillis = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(TICK_MESSAGE);
    }

    /**
     * Start the countdown.
     */
    public final synchronized CountDownTimer2 start() {
        cancelled = false;
        // Zero or negative duration finishes at once, synchronously, without any tick.
        if (durationMillis <= 0) {
            onFinish();
        }
        else {
            deadline = SystemClock.elapsedRealtime() + durationMillis;
            // The first tick is handled right away, so onTick first fires with about the full
            // duration left.
            handler.sendMessage(handler.obtainMessage(TICK_MESSAGE));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
