// Stand-in for com.tencent.mm.sdk.openapi.WXMediaMessage (WeChat SDK; no registry serves this
// package). A message to share. Only the members the code uses.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String description;
    public byte[] thumbData;

    /** What a message carries: a text or an image. */
    public interface IMediaObject {
    }
}
