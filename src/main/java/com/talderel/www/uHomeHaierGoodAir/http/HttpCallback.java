package com.talderel.www.uHomeHaierGoodAir.http;

/**
 * The older screens' name for a server-call callback; it is the same callback as IUiCallback.
 */
public interface HttpCallback<T> extends IUiCallback<T> {
}
