/*
 * Base for services: observe makes a request run and unsubscribe on the IO scheduler and deliver
 * its results on the Android main thread.
 */
package com.galdarix.uhome.nbsdk.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建Observer的简单工厂
 */

public class CommonObserver {

  protected <T> Observable<T> observe(Observable<T> observable) {
    return observable.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }



}
