// Stand-in for com.umeng.socialize.UMShareListener (Umeng share SDK; no registry serves it).
// The outcome of a share, as the code implements it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
