// Stand-in for com.sina.weibo.sdk.api.share.IWeiboDownloadListener (Sina Weibo SDK; no registry
// serves it). Told when the offer to download the Weibo client is turned down.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
