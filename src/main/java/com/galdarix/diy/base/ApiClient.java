package com.galdarix.diy.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.diy.util.JsonPathDocument;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * Base of the clients of the mall server. Every answer has the envelope
 * {"success": bool, "msg": String, "data": ...}; an answer with success false becomes an error
 * carrying msg.
 */
public class ApiClient {
    public final Gson gson;

    public ApiClient(Gson gson) {
        this.gson = gson;
    }

    public static GsonBuilder buildGsonBuilder() {
        return new GsonBuilder().serializeNulls();
    }

    private JsonPathDocument parse(ResponseBody body) {
        try {
            return JsonPathDocument.withGson(gson).parseString(body.string());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        } finally {
            body.close();
        }
    }

    private static boolean isSuccess(JsonPathDocument document) {
        Boolean success = document.hasPath("$.success") ? document.readBooleanAt("$.success") : null;
        return success != null && success;
    }

    /**
     * @return the whole answer as a document, or an error with its message
     */
    protected Func1<ResponseBody, Observable<JsonPathDocument>> createJsonFunc() {
        return body -> {
            JsonPathDocument document;
            try {
                document = parse(body);
            } catch (RuntimeException e) {
                return Observable.error(e);
            }
            if (isSuccess(document)) {
                return Observable.just(document);
            }
            return Observable.error(new ApiException(document.hasPath("$.msg") ? document.readStringAt("$.msg") : null));
        };
    }

    /**
     * @return the message of the answer, or an error with its message
     */
    protected Func1<ResponseBody, Observable<String>> createStringFunc() {
        return body -> {
            JsonPathDocument document;
            try {
                document = parse(body);
            } catch (RuntimeException e) {
                return Observable.error(e);
            }
            String msg = document.hasPath("$.msg") ? document.readStringAt("$.msg") : null;
            if (isSuccess(document)) {
                return Observable.just(msg == null ? "" : msg);
            }
            return Observable.error(new ApiException(msg));
        };
    }

    /**
     * The server answered, and said no.
     */
    public static class ApiException extends RuntimeException {
        public ApiException(String message) {
            super(message);
        }
    }
}
