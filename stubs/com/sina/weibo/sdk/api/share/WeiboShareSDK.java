// Stand-in for com.sina.weibo.sdk.api.share.WeiboShareSDK (Sina Weibo SDK; no registry serves
// it). A plain stand-in: the Weibo client is never installed here and cannot be downloaded, so the
// environment check fails (a registered download listener hears the offer cancelled) and nothing
// is shared. Only the members the code calls.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new AbsentWeiboShareAPI();
    }

    /** The share API as it answers when no Weibo client is on the device. */
    private static final class AbsentWeiboShareAPI implements IWeiboShareAPI {
        private IWeiboDownloadListener downloadListener;

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            downloadListener = listener;
        }

        @Override
        public boolean checkEnvironment(boolean showDownloadTip) {
            if (showDownloadTip && downloadListener != null) {
                downloadListener.onCancel();
            }
            return false;
        }

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            return false;
        }
    }
}
