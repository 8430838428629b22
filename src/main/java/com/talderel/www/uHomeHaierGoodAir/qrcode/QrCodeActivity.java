/*
 * Runs a camera QR scanner and routes the decoded text according to the scan type given in the
 * launch intent. Camera work starts in onResume, either right away if the permission is granted or
 * after onRequestPermissionsResult. It then waits for the preview surface through the
 * SurfaceHolder callbacks if the surface does not exist yet. openCamera starts the preview and
 * creates the CaptureActivityHandler, and onPause tears the handler and driver down again. Decoded
 * results arrive in onDecodeResult. Bind-type scans are parsed for a device id and passed to the
 * bind screen, and other types show the text in a dialog.
 */
package com.talderel.www.uHomeHaierGoodAir.qrcode;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.zxing.Result;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3.BindDeviceNBActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.qrcode.camera.CameraManager;
import com.talderel.www.uHomeHaierGoodAir.qrcode.decode.CaptureActivityHandler;
import com.talderel.www.uHomeHaierGoodAir.qrcode.decode.DecodeManager;
import com.talderel.www.uHomeHaierGoodAir.qrcode.decode.QrDecodeController;
import com.talderel.www.uHomeHaierGoodAir.qrcode.view.QrCodeFinderView;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import java.io.IOException;
import java.util.Map;

public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. Callers put the scan type under SCAN_TYPE_EXTRA.
     */
    public static final String SCAN_RESULT_EXTRA = "scan_result";
    public static final String SCAN_TYPE_EXTRA = "scan_type";
    public static final String SCAN_FROM_EXTRA = "scan_from";

    /**
     * Selects the device-bind flow in handleScanText. The default type 0 falls through to the
     * plain result dialog.
     */
    public static final int SCAN_TYPE_BIND = 0x10;

    private static final String SUPPORT_TYPE_KEY = "support_type";


    private SurfaceView surfaceView;
    private ImageButton leftIcon;
    private QrCodeFinderView finderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed and onPause. It lets startCamera and
     * surfaceCreated each open the camera at most once per surface.
     */
    private boolean hasSurface;
    private boolean previewing = true;

    private CaptureActivityHandler captureHandler;
    private QrDecodeController decodeController;
    private DecodeManager decodeManager = new DecodeManager();

    private static final int REQUEST_CAMERA = 1;
    private int scanType = 0;
    private String scanFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // CameraManager is initialised here, before any CameraManager.get() call in openCamera or
        // onPause.
        CameraManager.init();
        setContentView(R.layout.activity_qr_code);

        Intent intent = getIntent();
        scanType = intent.getIntExtra(SCAN_TYPE_EXTRA, 0);
        if (intent.hasExtra(SCAN_FROM_EXTRA)) {
            scanFrom = intent.getStringExtra(SCAN_FROM_EXTRA);
        }

        initViews();
        initScanner();
    }

    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.qr_code_surfaceview);
        leftIcon = (ImageButton) findViewById(R.id.left_icon);
        leftIcon.setOnClickListener(this);
        finderView = (QrCodeFinderView) findViewById(R.id.qr_code_view_finder);
        hasSurface = false;
    }

    private void initScanner() {
        decodeController = new QrDecodeController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportClick(this, "6001011101");
        // The permission is checked on every resume, because it can be revoked while the activity
        // is in the background.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        }
    }

    private void startCamera() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // An existing, valid surface means surfaceCreated will not fire again, so the camera is
        // opened here. Otherwise the callback is installed and surfaceCreated opens it.
        if (hasSurface || surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown runs only if the camera was actually opened, since captureHandler is created
        // only there. A failure while closing ends the activity.
        if (captureHandler != null) {
            try {
                captureHandler.quit();
                captureHandler = null;
                hasSurface = false;
                if (surfaceView != null) {
                    // Removing the callback keeps surfaceCreated from reopening the camera while
                    // paused. startCamera installs it again on the next resume if needed.
                    surfaceView.getHolder().removeCallback(this);
                }
                CameraManager.get().closeDriver();
            } catch (Exception e) {
                finish();
            }
        }
    }

    private void showCameraError() {
        findViewById(R.id.qr_code_view_background).setVisibility(View.VISIBLE);
        finderView.setVisibility(View.GONE);
        decodeManager.showCameraUnavailableDialog(this);
    }

    @Override
    protected void onDestroy() {
        if (decodeController != null) {
            // Releases the decode controller before the activity itself is torn down.
            decodeController.release();
        }
        super.onDestroy();
    }

    /**
     * 处理Qr Code的解析结果
     * @param rawResult
     */
    public void onDecodeResult(Result rawResult) {
        // The controller is told the decode finished before the result is handled, whether or not
        // a code was found.
        decodeController.onDecoded();
        if (rawResult == null) {
            // A null result means nothing was decoded. The dialog's refresh action restarts the
            // preview for another try.
            decodeManager.showDecodeFailedDialog(this, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartScan();
                }
            });
        } else {
            String qrCodeResult = rawResult.getText();
            handleScanText(qrCodeResult);
        }
    }

    /**
     * 打开Camera并且启动预览
     *
     * @param holder
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            // Three outcomes: openDriver returning false or throwing a RuntimeException shows the
            // unavailable screen and dialog. An IOException shows a toast and closes the activity.
            if (!CameraManager.get().openDriver(holder)) {
                showCameraError();
                return;
            }
        } catch (IOException ioe) {
            Toast.makeText(this, getString(R.string.qr_code_camera_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            showCameraError();
            return;
        }

        //显示finderViewFinderView
        finderView.setVisibility(View.VISIBLE);
        findViewById(R.id.qr_code_view_background).setVisibility(View.GONE);

        startPreview();

        // The handler is created once and reused across openCamera calls until onPause clears it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    /**
     * Restart the preview so that the user can scan another barcode.
     */
    private void restartScan() {
        // Before the camera opens, or after onPause, there is no handler, so this does nothing.
        if (captureHandler != null) {
            try {
                captureHandler.restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Returns null until the camera opens and again after onPause, so callers must check for null.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 启动预览
     */
    private void startPreview() {
        try {
            CameraManager.get().startPreview(false);
            previewing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, is ignored: the camera
        // stays off and the activity stays open.
        if( grantResults.length != 0 ){
            if( grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                startCamera();
            }else{
                finish();
            }
        }
    }

    private void handleScanText(String scanText) {
        if (!TextUtils.isEmpty(scanText)) {
            // Scanning restarts before the result is handled, so the preview keeps running behind
            // any dialog or new screen.
            restartScan();
            switch (scanType) {
                case SCAN_TYPE_BIND: {
                    handleQrUrl(scanText);
                }
                break;
                default:
                    decodeManager.showResultDialog(this, scanText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        } else {
            decodeManager.showDecodeFailedDialog(this, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartScan();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bind screen can send back "finish_all", which passes its result on to this
        // activity's caller, or "finish", which just closes the scanner. Any other action is
        // ignored.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("action")) {
            String action = data.getStringExtra("action");
            switch (action) {
                case "finish_all":
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case "finish":
                    finish();
                    break;
            }
        }
    }

    private void handleQrUrl(String code) {
        // NetworkUtils.parseParams is tried first. Only when it yields no action and the text
        // holds the expected host string is the text parsed again as a URL query.
        Map<String,String> paramMap = NetworkUtils.parseParams(code);
        String action = paramMap.get("action");
        String device_id = paramMap.get("device_id");
        if (TextUtils.isEmpty(action)) {
            if (code.contains("device.vendor.example")) {
                paramMap = NetworkUtils.parseUrlQuery(code);
                action = paramMap.get("action");
                device_id = paramMap.get("device_id");
            }
        }
        Intent intent = new Intent(this, BindDeviceNBActivity.class);
        // Unless the action is exactly "nb_iot_bind" with a non-empty device id, the bind screen
        // opens at step 1 with an empty result, and no reply is awaited.
        if (TextUtils.isEmpty(action) || !action.equals("nb_iot_bind") || TextUtils.isEmpty(device_id)) {
            intent.putExtra("current_step", 1);
            intent.putExtra("qr_result", "");
            startActivity(intent);
            return;
        }

        // A valid code jumps straight to step 3 with the device id. It is started for a result so
        // onActivityResult can close this screen afterwards.
        intent.putExtra("current_step", 3);
        intent.putExtra("qr_result", device_id);
        startActivityForResult(intent, 0);
    }
}
