package com.talderel.www.uHomeBBS.net;

import android.os.AsyncTask;

/**
 * Base of the forum's network tasks: the request runs off the main thread, the result comes
 * back on it.
 */
public abstract class BBSPreReadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
