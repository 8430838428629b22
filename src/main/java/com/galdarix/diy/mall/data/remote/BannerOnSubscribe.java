/*
 * Builds, for each response body, the subscription logic behind RemoteDataSource.getBannersByKey.
 * Parsing waits until a subscriber arrives; then the stream is read with the shared Gson and the
 * success flag decides the outcome. A true flag emits the list found under $.data.banners, and
 * false ends in a RuntimeException carrying $.msg.
 */
package com.galdarix.diy.mall.data.remote;

import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

final class BannerOnSubscribe implements Observable.OnSubscribe {

    /**
     * Read at subscription, not at construction; a second subscriber would find the body stream
     * already used up.
     */
    private final ResponseBody request;
    private final RemoteDataSource remote;

    private BannerOnSubscribe(RemoteDataSource remote, ResponseBody request) {
        this.remote = remote;
        this.request = request;
    }

    public static Observable.OnSubscribe create(RemoteDataSource remote, ResponseBody request) {
        return new BannerOnSubscribe(remote, request);
    }

    /**
     * This calls onCompleted after the value. It emits one value or one error, and a parse exception is
     * thrown out of this method.
     */
    @Override public void call(Object o) {
        final Subscriber<List<BannerInfo>> subscriber = (Subscriber<List<BannerInfo>>) o;
        final JsonPathDocument document = JsonPathDocument.withGson(remote.gson)
                .parseStream(request.byteStream());
        boolean success = document.readBooleanAt("$.success");
        if (success) {
            subscriber.onNext(document.readList("$.data.banners", new TypeRef<List<BannerInfo>>() {
            }));
            subscriber.onCompleted();
        } else {
            String message = document.readStringAt("$.msg");
            subscriber.onError(new RuntimeException(message));
        }
    }
}
