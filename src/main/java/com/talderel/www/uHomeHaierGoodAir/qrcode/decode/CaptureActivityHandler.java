package com.talderel.www.uHomeHaierGoodAir.qrcode.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talderel.www.uHomeHaierGoodAir.qrcode.QrCodeActivity;
import com.talderel.www.uHomeHaierGoodAir.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码页面的消息处理: 从相机取预览帧, 在解码线程里用 zxing 识别二维码,
 * 识别成功把结果交给 QrCodeActivity.onDecodeResult, 否则取下一帧继续识别。
 */
public final class CaptureActivityHandler extends Handler {

    static final int MSG_DECODE = 1;
    static final int MSG_DECODE_SUCCEEDED = 2;
    static final int MSG_DECODE_FAILED = 3;

    private final QrCodeActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureActivityHandler(QrCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this);
        requestFrame();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        switch (msg.what) {
            case MSG_DECODE_SUCCEEDED:
                activity.onDecodeResult((Result) msg.obj);
                break;
            case MSG_DECODE_FAILED:
                requestFrame();
                break;
            default:
                break;
        }
    }

    /** 重新开始预览并识别 */
    public void restartPreview() {
        running = true;
        CameraManager.get().startPreview(false);
        requestFrame();
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    /** 识别一帧 NV21 预览数据中的二维码, 没有时返回 null */
    static Result decode(byte[] data, int width, int height) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static final class DecodeHandler extends Handler {
        private final Handler resultHandler;

        DecodeHandler(Looper looper, Handler resultHandler) {
            super(looper);
            this.resultHandler = resultHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_DECODE) {
                return;
            }
            Result result = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            if (result != null) {
                resultHandler.obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                resultHandler.sendEmptyMessage(MSG_DECODE_FAILED);
            }
        }
    }
}
