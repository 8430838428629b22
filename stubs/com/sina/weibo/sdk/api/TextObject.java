// Stand-in for com.sina.weibo.sdk.api.TextObject (Sina Weibo SDK; no registry serves it).
// A text to share. Only the members the code uses.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
