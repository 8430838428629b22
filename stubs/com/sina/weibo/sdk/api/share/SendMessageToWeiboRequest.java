// Stand-in for com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest (Sina Weibo SDK; no registry
// serves it). Only the members the code uses.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
