/*
 * getLoginUserInfo uses this flatMap function. Each ResponseBody becomes an Observable whose
 * UserInfoOnSubscribe parses it only when subscribed.
 */
package com.galdarix.diy.mall.data.remote;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

final class UserInfoResponseMapper implements Func1 {
    private final RemoteDataSource remote;

    private UserInfoResponseMapper(RemoteDataSource remote) {
        this.remote = remote;
    }

    public static Func1 create(RemoteDataSource remote) {
        return new UserInfoResponseMapper(remote);
    }

    @Override
    public Object call(Object o) {
        // One OnSubscribe per body; nothing is read at this point.
        return Observable.create(UserInfoOnSubscribe.create(remote, (ResponseBody) o));
    }
}
