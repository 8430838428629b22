// Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage (Sina Weibo SDK; no registry serves it).
// A message with a text and an image. Only the members the code uses.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
