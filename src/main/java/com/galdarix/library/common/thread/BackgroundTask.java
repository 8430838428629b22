package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * AsyncTask-like work unit: doInBackground runs on the SDK's background executor, onPostExecute on
 * the thread that called execute when it has a looper, else on the callback thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        final Looper looper = Looper.myLooper();
        final Handler handler = looper == null ? null : new Handler(looper);
        ThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                Runnable post = new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                };
                if (handler != null) {
                    handler.post(post);
                } else {
                    CallbackExecutor.getInstance().execute(post);
                }
            }
        });
        return this;
    }
}
