/*
 * Maps one cached ServerResponse to an Observable holding a JsonPathDocument of its data, parsed
 * with the owning DataManager's Gson; fetchLocalProducts applies it through flatMap.
 */
package com.galdarix.diy.mall.data;

import com.galdarix.diy.mall.data.model.ServerResponse;
import com.galdarix.diy.util.JsonPathDocument;

import rx.Observable;
import rx.functions.Func1;

final class ServerResponseMapper implements Func1 {
    private final DataManager dataManager;

    private ServerResponseMapper(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public static Func1 create(DataManager dataManager) {
        return new ServerResponseMapper(dataManager);
    }

    @Override
    public Object call(Object o) {
        ServerResponse response = (ServerResponse)o;
        JsonPathDocument pathDocument = JsonPathDocument.withGson(dataManager.gson);
        // A null response or null data gives an Observable of a single null rather than an empty
        // Observable.
        JsonPathDocument result = (response == null || response.getData() == null) ? null :
                pathDocument.parseObject(response.getData());
        return Observable.just(result);
    }
}
