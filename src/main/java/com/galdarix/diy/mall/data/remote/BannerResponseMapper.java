/*
 * getBannersByKey uses this flatMap function. Each ResponseBody becomes an Observable whose
 * BannerOnSubscribe parses it only when subscribed.
 */
package com.galdarix.diy.mall.data.remote;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

final class BannerResponseMapper implements Func1 {
    private final RemoteDataSource remote;

    private BannerResponseMapper(RemoteDataSource remote) {
        this.remote = remote;
    }

    public static Func1 create(RemoteDataSource remote) {
        return new BannerResponseMapper(remote);
    }

    @Override
    public Object call(Object o) {
        // One OnSubscribe per body; nothing is read at this point.
        return Observable.create(BannerOnSubscribe.create(remote, (ResponseBody) o));
    }
}
