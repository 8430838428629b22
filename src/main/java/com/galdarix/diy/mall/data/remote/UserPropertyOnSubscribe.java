/*
 * Parses a user-property response when a subscriber arrives, reading the body with the Gson held
 * by RemoteDataSource. If the success flag is true, $.data is bound to UserProperty and emitted
 * before completion; otherwise the $.msg text is wrapped in a RuntimeException.
 * UserPropertyResponseMapper makes one per body for getUserProperty.
 */
package com.galdarix.diy.mall.data.remote;

import com.galdarix.diy.mall.data.model.UserProperty;
import com.galdarix.diy.util.JsonPathDocument;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

final class UserPropertyOnSubscribe implements Observable.OnSubscribe {

    private final ResponseBody request ;
    private final RemoteDataSource remote ;

    private UserPropertyOnSubscribe(RemoteDataSource remote, ResponseBody request) {
        this.remote =remote ;
        this.request =request ;
    }

    public static Observable.OnSubscribe create(RemoteDataSource remote, ResponseBody request) {
        return new UserPropertyOnSubscribe(remote, request) ;
    }

    /**
     * This emits one value, then onCompleted, or one error. The body stream is used up
     * after the first subscription.
     */
    @Override
    public void call(Object o) {
        // The raw OnSubscribe passes an Object, so this cast assumes the Observable is consumed as
        // a UserProperty stream.
        final Subscriber<UserProperty> subscriber =(Subscriber<UserProperty>)o ;
        final JsonPathDocument document =JsonPathDocument.withGson(remote.gson).parseStream(request.byteStream()) ;
        boolean success = document.readBooleanAt("$.success");
        if(success){
            subscriber.onNext(document.read("$.data", UserProperty.class));
            subscriber.onCompleted();
        }else{
            String message =document.readStringAt("$.msg") ;
            subscriber.onError(new RuntimeException(message));
        }
    }
}
