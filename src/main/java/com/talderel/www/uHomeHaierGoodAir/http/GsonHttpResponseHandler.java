/*
 * Turns the byte-level callbacks of an AsyncHttpResponseHandler into typed ones. A response body
 * is decoded with the configured charset, Gson turns it into the type held by the TypeToken, and
 * the result goes to onSuccess(int, Header[], T). Bad JSON, charset errors, missing bodies and
 * HTTP failures all end in onFailure(int, Header[], Throwable). Subclasses override those two
 * typed hooks, while the byte-level overrides do the routing between them.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.Header;

public class GsonHttpResponseHandler<T> extends AsyncHttpResponseHandler {
	/**
	 * Log lines are tagged with RequestManager's simple name, so this handler's output shares the
	 * request manager's tag.
	 */
	private static final String LOG_TAG = RequestManager.class.getSimpleName();

	private TypeToken<T> typeToken;
	private Gson gson;

	/**
	 * The charset set here is the one parseResponse later uses to decode the body.
	 */
	public GsonHttpResponseHandler(Gson gson, TypeToken<T> token, String encoding) {
		super();
		setCharset(encoding);
		this.typeToken = token;
		this.gson = gson;
	}

	public GsonHttpResponseHandler(Gson gson, TypeToken<T> token) {
		this(gson, token, "UTF-8");
	}

	/**
	 * Typed success hook that does nothing unless overridden, so subclasses can call super with no
	 * side effect.
	 */
	public void onSuccess(int statusCode, Header[] headers, T jsonResponse) {
	}

	/**
	 * The default typed failure hook only logs the status code and the throwable's message.
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
		Log.e(LOG_TAG, "statusCode = " + statusCode + ", " + throwable.getMessage());
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,final byte[] responseBytes) {
		if (responseBytes != null) {
			HaierDebug.log(LOG_TAG, "haierNetLog onSuccess " + (responseBytes == null ? null : new String(responseBytes)));
			Runnable parser = new Runnable() {
				@Override
				public void run() {
					try {
						// Gson and charset errors are both caught below and turned into the typed
						// failure callback, so the typed success hook receives only a parsed
						// result.
						final T jsonResponse = parseResponse(responseBytes);
						postRunnable(new Runnable() {
							@Override
							public void run() {
								onSuccess(statusCode, headers, jsonResponse);
							}
						});
					} catch (final JsonSyntaxException e) {
						postRunnable(new Runnable() {
							@Override
							public void run() {
								onFailure(statusCode, headers, e);
							}
						});
					} catch (final UnsupportedEncodingException ue) {
						postRunnable(new Runnable() {
							@Override
							public void run() {
								onFailure(statusCode, headers, ue);
							}
						});
					}
				}
			};
			// Parsing runs on a new thread only when the handler is neither synchronous nor on a
			// pool thread; otherwise it runs inline on the current thread.
			if (!getUseSynchronousMode() && !getUsePoolThread()) {
				new Thread(parser).start();
			} else {
				// In synchronous mode everything should be run on one thread
				parser.run();
			}
		} else {
			// A null body counts as a failure even with a success status, and is reported directly
			// without posting.
			onFailure(statusCode, headers , new Exception("response body is null"));
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBytes, final Throwable e) {
		// When a body is present it is only logged, not parsed, and the original throwable is
		// forwarded unchanged through the same threading and posting steps as onSuccess.
		if (responseBytes != null) {
			HaierDebug.log(LOG_TAG, "haierNetLog onFailure " + (responseBytes == null ? null: new String(responseBytes)));
			final Throwable throwable = e;
			Runnable parser = new Runnable() {
				@Override
				public void run() {
					postRunnable(new Runnable() {
						@Override
						public void run() {
							onFailure(statusCode, headers, throwable);
						}
					});
				}
			};
			if (!getUseSynchronousMode() && !getUsePoolThread()) {
				new Thread(parser).start();
			} else {
				// In synchronous mode everything should be run on one thread
				parser.run();
			}
		} else {
			// Without a body, a null throwable is replaced by a new exception, so the typed hook
			// gets a non-null one on this path.
			onFailure(statusCode, headers, e == null ? new Exception(
					"response body is null") : e);
		}
	}

	/**
	 * Returns null for a null body; otherwise it decodes with getCharset() and lets Gson build the
	 * TypeToken's type, passing JsonSyntaxException on to the caller.
	 */
	protected T parseResponse(byte[] responseBody)
			throws UnsupportedEncodingException, JsonSyntaxException {
		T result = null;
		if (responseBody == null)
			return null;

		String jsonString = new String(responseBody, getCharset());
		result = gson.fromJson(jsonString, typeToken.getType());
		return result;
    }
}
