/*
 * Turns one raw response body into a lazy Observable of advertisement groups. Nothing is read
 * until a subscriber arrives; then the body is parsed as JSON with the Gson instance held by
 * RemoteDataSource. The success flag picks the branch: the list under $.data.result is emitted, or
 * the $.msg text becomes the error.
 */
package com.galdarix.diy.mall.data.remote;

import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

final class AdverGroupOnSubscribe implements Observable.OnSubscribe {

    /**
     * Body to parse; its stream is opened when call runs, not when this object is built.
     */
    private final ResponseBody request;
    private final RemoteDataSource remote;

    private AdverGroupOnSubscribe(RemoteDataSource remote, ResponseBody request) {
        this.remote = remote;
        this.request = request;
    }

    public static Observable.OnSubscribe create(RemoteDataSource remote, ResponseBody request) {
        return new AdverGroupOnSubscribe(remote, request);
    }

    /**
     * This calls onCompleted after the value. It emits one value or one error, and a parse exception is
     * thrown out of this method.
     */
    @Override public void call(Object o) {
        final Subscriber<List<AdverGroup>> subscriber = (Subscriber<List<AdverGroup>>) o;
        final JsonPathDocument document = JsonPathDocument.withGson(remote.gson)
                .parseStream(request.byteStream());
        // Example: a body of {"success":false,"msg":"x"} skips onNext and ends with a
        // RuntimeException whose message is x.
        boolean success = document.readBooleanAt("$.success");
        if (success) {
            subscriber
                    .onNext(document.readList("$.data.result", new TypeRef<List<AdverGroup>>() {
                    }));
            subscriber.onCompleted();
        } else {
            String message = document.readStringAt("$.msg");
            subscriber.onError(new RuntimeException(message));
        }
    }
}
