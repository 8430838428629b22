/*
 * Turns the raw bytes that AsyncHttpResponseHandler receives into a typed object with Gson, and
 * reports the result through handleSuccess and handleFailure. Both hooks are empty here, and
 * HttpManager overrides them. onSuccess parses either on a new thread or in place, depending on
 * the handler's mode, and then delivers the matching hook through postRunnable. onFailure never
 * parses and passes the error on. parseResponse decodes the bytes with the handler's charset
 * before handing the text to Gson.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 描述：泛型类<br>
 */
public class GsonResponseHandler<T> extends com.loopj.android.http.AsyncHttpResponseHandler {

    private static final String LOG_TAG = "RequestManager";
    private Gson gson;
    private TypeToken<T> typeToken;

    public GsonResponseHandler(Gson gson, TypeToken<T> typeToken) {
        this(gson, typeToken, "UTF-8");
    }

    public GsonResponseHandler(Gson gson, TypeToken<T> typeToken, String charset) {
        setCharset("UTF-8");
        this.typeToken = typeToken;
        this.gson = gson;
    }

    /**
     * Gets the parsed body for every response that reached onSuccess, whatever its status code, so
     * overrides have to check statusCode themselves.
     */
    public void handleSuccess(int statusCode, Header[] headers, T response) {
    }

    /**
     * Receives null bodies, parse errors and transport failures; HttpManager passes statusCode 0
     * when no response arrived.
     */
    public void handleFailure(int statusCode, Header[] heades, Throwable e) {
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {

        if (responseBody != null) {
            LogUtil.logVerbose(LOG_TAG, new String(responseBody, Charset.defaultCharset()));

            Runnable parser = new Runnable() {
                @Override
                public void run() {
                    try {
                        // A body that is not valid JSON for T raises JsonSyntaxException, so a
                        // response with malformed JSON ends in handleFailure, even with status
                        // 200.
                        final T jsonResponse = parseResponse(responseBody);
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                handleSuccess(statusCode, headers, jsonResponse);
                            }
                        });
                    } catch (final JsonSyntaxException e) {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                handleFailure(statusCode, headers, e);
                            }
                        });
                    } catch (final UnsupportedEncodingException e) {
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                handleFailure(statusCode, headers, e);
                            }
                        });
                    }
                }
            };
            // In asynchronous mode, and when not on a pool thread, parsing moves to a new thread
            // so the delivering thread is not held. Otherwise parsing runs in place and the hook
            // follows at once.
            if (!getUseSynchronousMode() && !getUsePoolThread()) {
                new Thread(parser).start();
            } else {
                parser.run();
            }

        } else {
            // A null body counts as failure and calls handleFailure directly, without
            // postRunnable.
            handleFailure(statusCode, headers, new Exception("response body is null"));
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {

        if (responseBody != null) {
            Runnable parser = new Runnable() {
                @Override
                public void run() {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            handleFailure(statusCode, headers, error);
                        }
                    });
                }
            };
            if (!getUseSynchronousMode() && !getUsePoolThread()) {
                new Thread(parser).start();
            } else {
                parser.run();
            }

        } else {
            // With neither a body nor an error, a generic exception is passed so that this branch
            // never hands handleFailure a null throwable.
            handleFailure(statusCode, headers, error == null ? new Exception("response body is null") : error);
        }
    }

    protected T parseResponse(byte[] responseBody) throws UnsupportedEncodingException, JsonSyntaxException {
        T result = null;
        if (null == responseBody) {
            return result;
        }
        String jsonString = new String(responseBody, getCharset());
        // typeToken.getType() keeps generic arguments, so a target such as List<String> is parsed
        // element by element rather than as a raw List.
        result = gson.fromJson(jsonString, typeToken.getType());
        return result;
    }
}
