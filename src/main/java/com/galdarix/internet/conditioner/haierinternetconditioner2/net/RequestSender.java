package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import android.content.Context;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.exception.AppException;

import java.io.InputStream;

/**
 * Sends recognised speech to the voice server, which answers with the command as XML
 * (asr_text elements). The request runs on its own thread; the answer comes back through the
 * RequestInterface on that thread.
 */
public class RequestSender {

    private static final String TTY_ASR = "ttyAsr";

    public static void sendTtyAsr(final Context context, final String deviceId, final String text, final RequestInterface callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String language = HaierApplication.getIntenst() == null ? "" : HaierApplication.getIntenst().getLanguage();
                String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><device_id>" + escape(deviceId)
                        + "</device_id><text>" + escape(text) + "</text></request>";
                try {
                    InputStream in = ApiClient._post(IHaierNetIpConst.URL_VOICE_SERVER + TTY_ASR, body, language,
                            Const.APP_VERSION, false);
                    if (in == null) {
                        callback.onReqError(AppException.http(0));
                    } else {
                        callback.onReqSuccess(in);
                    }
                } catch (AppException e) {
                    callback.onReqError(e);
                }
            }
        }).start();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
