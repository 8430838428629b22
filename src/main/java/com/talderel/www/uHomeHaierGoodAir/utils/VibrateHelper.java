/*
 * Limits vibration when calls come in bursts. vibrate() submits the stop-and-buzz task to a
 * two-thread pool only when no earlier request is still pending. The task cancels any ongoing
 * vibration, requests a 200 ms buzz and clears the pending flag. After release() shuts the pool
 * down, vibrate() sets the flag but runs nothing.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.os.Vibrator;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 震动帮助
 */
public class VibrateHelper {

    private static VibrateHelper helper;

    private Vibrator vibrator;
    /**
     * 线程池工具
     */
    private ThreadPoolExecutor executor;

    private Runnable stopVibrateTask;

    /**
     * 是否需要执行震动
     * <p>
     * 用于用户不停点击按钮时下的性能优化
     */
    private boolean vibrating;

    public VibrateHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrating = false;

        // The pool has two threads and a queue of three waiting tasks. Because the flag blocks new
        // submissions while one is pending, rapid taps do not fill the queue.
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(3);
        executor = new ThreadPoolExecutor(2, 2,
                1, TimeUnit.SECONDS, queue);

        stopVibrateTask = new Runnable() {
            @Override
            public void run() {
                vibrator.cancel();
                // Cancelling first makes a new 200 ms buzz replace an unfinished one instead of
                // overlapping it.
                vibrator.vibrate(200L);
                // vibrate(200L) returns once the request is issued, so the flag clears right away
                // rather than after 200 ms.
                vibrating = false;
            }
        };
    }

    public void release() {
        executor.shutdown();
    }

    public void vibrate() {
        // While a submitted task has not yet cleared the flag, further calls return without doing
        // anything.
        if (!vibrating) {
            vibrating = true;
            if(!executor.isShutdown()) {
                executor.execute(stopVibrateTask);
            }
        }
    }
}
