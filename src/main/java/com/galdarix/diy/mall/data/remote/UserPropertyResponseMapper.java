/*
 * getUserProperty passes this function to flatMap. Each ResponseBody becomes an Observable whose
 * UserPropertyOnSubscribe parses it only at subscription.
 */
package com.galdarix.diy.mall.data.remote;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

final class UserPropertyResponseMapper implements Func1 {
    private final RemoteDataSource remote;

    private UserPropertyResponseMapper(RemoteDataSource remote) {
        this.remote = remote;
    }

    public static Func1 create(RemoteDataSource remote) {
        return new UserPropertyResponseMapper(remote);
    }

    @Override
    public Object call(Object o) {
        // A fresh OnSubscribe per body, so each body is parsed on its own.
        return Observable.create(UserPropertyOnSubscribe.create(remote, (ResponseBody) o));
    }
}
