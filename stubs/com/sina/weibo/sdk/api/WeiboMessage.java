// Stand-in for com.sina.weibo.sdk.api.WeiboMessage (Sina Weibo SDK; no registry serves it).
// A message with one text or image. Only the members the code uses.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
