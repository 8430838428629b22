/*
 * Wraps a RequestBody so that every chunk written to the connection is counted and reported.
 * writeTo wraps the sink OkHttp passes in with a counting ForwardingSink plus a buffer. Each write
 * then posts a ProgressModel to a handler on the main looper, which calls the listener there.
 * contentType and contentLength delegate to the wrapped body, so the request headers are
 * unchanged.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    private RequestBody requestBody;
    //进度回调接口
    private ProgressListener listener;
    //包装完成的BufferedSink
    private BufferedSink sink;
    //被包装的原始BufferedSink
    private BufferedSink rawSink;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though writeTo
     * runs on OkHttp's thread.
     */
    private RequestProgressHandler progressHandler;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
        if (progressHandler == null) {
            progressHandler = new RequestProgressHandler();
        }
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A wrapped sink is created for each new sink passed in, so every attempt writes to its
        // own connection and counts progress from zero.
        if (this.sink == null || this.rawSink != sink) {
            //包装完成的BufferedSink
            this.rawSink = sink;
            // The buffer sits above the counting sink, so counts arrive in the chunks the buffer
            // emits, not per write in the wrapped body.
            this.sink = Okio.buffer(wrapSink(sink));
        }
        //写入
        requestBody.writeTo(this.sink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        this.sink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long cachedContentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before counting, so a write that throws posts no progress.
                super.write(source, byteCount);
                // Zero means "not fetched yet". A length of -1 (unknown) is cached as is, and done
                // then never becomes true. Example: a total of 2048 written as 1024 and 1024 posts
                // (1024,2048,false), then (2048,2048,true).
                if (cachedContentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    cachedContentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                // One message is posted for every chunk, each with a fresh ProgressModel.
                Message msg = Message.obtain();
                msg.what = MSG_PROGRESS;
                msg.obj = new ProgressModel(bytesWritten, cachedContentLength,
                        bytesWritten == cachedContentLength);
                progressHandler.sendMessage(msg);
            }
        };
    }

    public static final int MSG_PROGRESS = 1;

    /**
     * Handles only MSG_PROGRESS; messages with any other what are ignored.
     */
    class RequestProgressHandler extends Handler {

        public RequestProgressHandler() {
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
