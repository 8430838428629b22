// Stand-in for com.sina.weibo.sdk.api.share.BaseRequest (Sina Weibo SDK; no registry serves it).
// The common type of requests handed to IWeiboShareAPI.sendRequest.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
