// Stand-in for com.taobao.tae.sdk.model.Result (Taobao TAE sign-in SDK; no registry serves it).
// The answer of an open-platform call. Only the members the code reads.
package com.taobao.tae.sdk.model;

public class Result<T> {
    public int code;
    public T data;
    public String message;
}
