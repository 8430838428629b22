package com.galdarix.library.common.thread;

/**
 * The SDK's name for its AsyncTask-like task; same behaviour as BackgroundTask.
 */
public abstract class SdkAsyncTask<Params, Progress, Result> extends BackgroundTask<Params, Progress, Result> {
}
