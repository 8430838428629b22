/*
 * Parses the shopping home ads response when subscribed, reading the body with RemoteDataSource's
 * Gson. On a true success flag the $.data node is turned into text inside a single ServerResponse;
 * on false the $.msg text becomes a RuntimeException. ShoppingAdsResponseMapper builds one
 * instance per body.
 */
package com.galdarix.diy.mall.data.remote;

import com.galdarix.diy.mall.data.model.ServerResponse;
import com.galdarix.diy.util.JsonPathDocument;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

final class ShoppingAdsOnSubscribe implements Observable.OnSubscribe {

    private final ResponseBody request ;
    private final RemoteDataSource remote ;

    private ShoppingAdsOnSubscribe(RemoteDataSource remote, ResponseBody request) {
        this.remote = remote ;
        this.request =request ;
    }

    public static Observable.OnSubscribe create(RemoteDataSource remote, ResponseBody request) {
        return new ShoppingAdsOnSubscribe(remote, request) ;
    }

    /**
     * This calls onCompleted after the value. If "$.data" is missing and reads as null, toString throws a
     * NullPointerException.
     */
    @Override
    public void call(Object o) {
        final Subscriber<ServerResponse> subscriber =(Subscriber<ServerResponse>) o ;
        final JsonPathDocument document =JsonPathDocument.withGson(remote.gson).parseStream(request.byteStream()) ;
        boolean success = document.readBooleanAt("$.success");

        if(success){
            // No model binding happens here: consumers get the toString text of $.data and must
            // parse it themselves. The first constructor argument is always 1l.
            subscriber.onNext( new ServerResponse(1l, document.read("$.data").toString()));
            subscriber.onCompleted();
        }else{
            String message =document.readStringAt("$.msg") ;
            subscriber.onError(new RuntimeException(message));
        }

    }
}
