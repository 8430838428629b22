/*
 * Subscriber that turns each response or failure into one of two callbacks, onSuccess with the
 * data or onfailed with an NBSdkErrorConst, both empty hooks that subclasses override. Network
 * errors arrive through onError and are mapped by exception type; replies that parse but carry a
 * non-success retCode are mapped in onNext from the code and message in the body. onCompleted does
 * nothing, and both paths ignore a null value.
 */
package com.galdarix.uhome.nbsdk.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdarix.uhome.nbsdk.result.NBErrorResult;
import com.galdarix.uhome.nbsdk.result.NBSdkBaseResult;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class CommonSubscriber<T> extends Subscriber<T> {

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    if (e != null){
      if (e instanceof HttpException){
        HttpException httpException = (HttpException) e;
        // The HTTP status code is turned into a string, e.g. 404 becomes "404", and looked up
        // together with the response's reason phrase.
        String errorCodeBody = httpException.response().message();
        NBSdkErrorConst result = NBSdkErrorConst.getErrorConstById (httpException.response().code()+"",errorCodeBody);
        onfailed(result);
      }else if (e instanceof ConnectException){
        // A refused or failed connection is reported with the same constant as a read timeout.
        onfailed(NBSdkErrorConst.TIME_OUT);
      }else  if (e instanceof SocketTimeoutException){
        onfailed(NBSdkErrorConst.TIME_OUT);
      }else {
        onfailed(NBSdkErrorConst.THROWABLE_NULL);
      }
    }
  }

  @Override public void onNext(T data) {
    if (data != null){
      // The cast means T must be NBSdkBaseResult or a subtype; any other type throws
      // ClassCastException here.
      NBSdkBaseResult nbSdkBaseResult  = (NBSdkBaseResult)data;
      if (nbSdkBaseResult.getRetCode() != null){
        if (nbSdkBaseResult.getRetCode().equals(NBSdkErrorConst.SUCCESS.getCode())){
          onSuccess(data);
        }else {
          if (TextUtils.isEmpty(nbSdkBaseResult.getData().toString())){
            NBErrorResult nbSdkErrorResult = new Gson().fromJson(nbSdkBaseResult.getData().toString(), NBErrorResult.class);
            NBSdkErrorConst result = nbSdkErrorResult == null
                ? NBSdkErrorConst.getErrorConstById(nbSdkBaseResult.getRetCode(), nbSdkBaseResult.getRetInfo() == null ? "服务器数据返回数据为空" : nbSdkBaseResult.getRetInfo())
                : NBSdkErrorConst.getErrorConstById(nbSdkErrorResult.getError_code(),nbSdkErrorResult.getError_desc());
            onfailed(result);
          }else {
            String retInfo = nbSdkBaseResult.getRetInfo() == null ? "服务器数据返回数据为空":nbSdkBaseResult.getRetInfo();
            NBSdkErrorConst result = NBSdkErrorConst.getErrorConstById(nbSdkBaseResult.getRetCode(),retInfo);
            onfailed(result);
          }
        }
      }else {
        onfailed(NBSdkErrorConst.SERVER_NULL_ERROR);
      }
    }
  }

  /**
   *  请求成功回调
   * @param data
   */
  public void onSuccess(T data){
  }
  /**
   *  请求失败回调
   * @param errorConst
   */
  public void onfailed(NBSdkErrorConst errorConst){

  }

}
