/*
 * Wraps a ResponseBody so that every read from the network is counted and reported. source() wraps
 * the real source once and caches it, so all reads share one counter. Each read posts a
 * ProgressModel to a handler on the main looper, which calls the listener there. contentType and
 * contentLength delegate to the wrapped body.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public static final String CLASS_NAME = ProgressResponseBody.class.getName();
    private ResponseBody responseBody;//实际的待包装响应体
    private ProgressListener listener;//进度回调接口
    private BufferedSource bufferedSource;//包装完成的BufferedSource
    private Handler progressHandler;

    /**
     * 构造函数，赋值
     *
     * @param responseBody 待包装的响应体
     * @param listener     回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
        if (progressHandler == null) {
            progressHandler = new ResponseProgressHandler();
        }
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Caching keeps a single counting source; wrapping again would restart the count at zero.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Forwarded first; the read count is returned to the caller unchanged.
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                Message msg = Message.obtain();
                msg.what = MSG_PROGRESS;
                // When the length is unknown (-1), done stays false. Example: 3000 bytes read as
                // 2048, 952, then -1 at end of stream posts (2048,3000,false), (3000,3000,true),
                // (3000,3000,true).
                msg.obj = new ProgressModel(totalBytesRead, contentLength(),
                        totalBytesRead == contentLength());
                progressHandler.sendMessage(msg);
                return bytesRead;
            }
        };
    }

    public static final int MSG_PROGRESS = 1;

    /**
     * Handles only MSG_PROGRESS, on the main looper.
     */
    class ResponseProgressHandler extends Handler {

        public ResponseProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    ProgressModel model = (ProgressModel) msg.obj;
                    if (listener != null) {
                        listener.onProgress(model.getCurrent(), model.getTotal(), model.getDone());
                    }
                    break;
            }
        }
    }
}
