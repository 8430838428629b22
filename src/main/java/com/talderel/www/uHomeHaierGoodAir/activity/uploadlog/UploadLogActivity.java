/*
 * Zips the app's log folder and uploads the archive, showing progress. A tap checks login, puts
 * the button in its "end" state and starts a one-second timer that advances the bar. It then zips
 * the folder asynchronously; on success the zip is uploaded through ApiClient.uploadFile with
 * progressListener and uploadCallback. All view changes go through handler, keyed by what: 0–100
 * are percentages, 200 success, 300 server code 34111 (toast and close), 500 failure. The timer
 * stops on the first real progress report or on a final result.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cicue.toast.DateUtils;
import com.cicue.toast.SpUtils;
import com.cicue.toast.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.file.ZipFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogActivity extends Activity {

    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.uploadlog_close)
    ImageView uploadlogClose;
    @BindView(R.id.uploadlog_text)
    TextView uploadlogText;
    @BindView(R.id.uploadprogress)
    ProgressBar uploadprogress;
    @BindView(R.id.uploadlog_btn)
    TextView uploadlogBtn;


    private Context context;
    /**
     * Runs on OkHttp's thread and only posts to handler. retCode "00000" maps to 200, "34111" to
     * 300, and any other code to 500, with retInfo as the message. A network failure posts 500
     * with the generic failure text.
     */
    okhttp3.Callback uploadCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Message msg = new Message();
            msg.what = 500;
            msg.obj = getString(R.string.uploadlogbodyfailed);
            handler.sendMessage(msg);
            Log.e("upload", "result failed");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            JSONObject json;
            try {
                // A body that is not JSON or lacks either key is reported as a failure (500).
                json = new JSONObject(response.body().string());
                String retCode = json.getString("retCode");
                String retInfo = json.getString("retInfo");
                Log.e("upload", retInfo);
                if (retCode.equals("00000")) {
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = retInfo;
                    handler.sendMessage(msg);
                }else if (retCode.equals("34111")){
                    Message msg = new Message();
                    msg.what = 300;
                    msg.obj = retInfo;
                    handler.sendMessage(msg);
                }else {
                    Message msg = new Message();
                    msg.what = 500;
                    msg.obj = retInfo;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = getString(R.string.uploadlogbodyfailed);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Called on the main thread through the body's handler. The first call cancels the timer,
     * which freezes elapsedSeconds as a fixed offset added to the real percentage. Example: after
     * 7 timer ticks, 50% shows 57, and 96% gives 103, capped to 100.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long current, long total, boolean done) {
            double num = ((double) current / (double) total) * 100;
            if (timer != null){
                timer.cancel();
                timer = null;
            }
            // The cap keeps progress values within 0–100, so they never collide with the 200, 300
            // or 500 result codes.
            if ((int)num + elapsedSeconds > 100){
                handler.sendEmptyMessage(100);
            }else {
                handler.sendEmptyMessage((int)num + elapsedSeconds);
            }
        }
    };

    /**
     * Created during field initialisation on the main thread, so it handles messages there and can
     * touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: stores "uploadlog" = "y" and re-enables the button. Its text is still
                // uploadend from upload(), so the next tap closes the screen.
                case 200:
                    elapsedSeconds = 0;
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    SpUtils.putString(context, "uploadlog", "y");
                    uploadlogClose.setVisibility(View.INVISIBLE);
                    uploadlogText.setText(getString(R.string.uploadlogbodysuccess));
                    progressTv.setText("");
                    uploadprogress.setVisibility(View.INVISIBLE);
                    uploadlogBtn.setClickable(true);
                    uploadlogBtn.setBackgroundResource(R.drawable.save_enagy_btn);
                    break;
                // Server code 34111: shows retInfo and closes the screen.
                case 300:
                    elapsedSeconds = 0;
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    ToastUtils.showToast(context,msg.obj.toString());
                    finish();
                    break;
                // Failure: the button text changes to uploadfail, so the next tap fails the
                // uploadend check and starts a new upload.
                case 500:
                    elapsedSeconds = 0;
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    uploadlogClose.setVisibility(View.VISIBLE);
                    uploadlogText.setText(getString(R.string.uploadlogbodyfailed));
                    progressTv.setText("");
                    uploadprogress.setVisibility(View.INVISIBLE);
                    uploadlogBtn.setClickable(true);
                    uploadlogBtn.setBackgroundResource(R.drawable.uploadfail);
                    uploadlogBtn.setText(getString(R.string.uploadfail));
                    ToastUtils.showToast(context, msg.obj.toString());
                    break;
                // Any other what is a percentage from the timer or from progressListener.
                default:
                    uploadlogClose.setVisibility(View.INVISIBLE);
                    uploadlogText.setText("");
                    uploadprogress.setProgress(msg.what);
                    uploadprogress.setVisibility(View.VISIBLE);
                    progressTv.setText(getString(R.string.haveload)+msg.what+"%");
                    LogUtil.logDebug("load", msg.what + "");
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadlog);
        ButterKnife.bind(this);
        context = this;
    }

    @OnClick(R.id.uploadlog_close)
    public void close() {
        finish();
    }

    @OnClick(R.id.uploadlog_btn)
    public void upload() {
        if (!((AirDeviceApplication) getApplication()).isLoggedIn()) {
            ToastUtils.showToast(context, getString(R.string.pleaselogin));
        } else {
            // The button text serves as state: uploadend means an upload is running or has
            // succeeded. While it runs, the button is not clickable.
            if (uploadlogBtn.getText().toString().equals(getString(R.string.uploadend))){
                finish();
            }else {
                //改变状态
                uploadlogBtn.setBackgroundResource(R.drawable.uploadfinish);
                uploadlogBtn.setText(getString(R.string.uploadend));
                uploadlogBtn.setClickable(false);
                // Started before zipping, so the bar moves while the archive is being built.
                startTimer();
                try {
                    uploadprogress.setProgress(0);
                    uploadprogress.setVisibility(View.VISIBLE);
                    uploadlogText.setText("");
                    progressTv.setText(getString(R.string.uploadpre));
                    progressTv.setText(getString(R.string.haveload)+0+"%");
                    // Named as <userId>-<username>-<yyyyMMddHHmmss>android.zip, under the same log
                    // directory that is being zipped.
                    final String logFileName = "/haiergoodair/log/" + AppPreferences.getInstance(this).getUserId() + "-" + AppPreferences.getInstance(this).getUsername() + "-" +
                            DateUtils.formatNow("yyyyMMddHHmmss") + "android.zip";
                    // This Handler is created on the main thread during the click, so the zip
                    // result arrives there.
                    new ZipFileUtil().zipAsync(ZipFileUtil.getStoragePath()+"/haiergoodair/log/", ZipFileUtil.getStoragePath() + logFileName, new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            // Any result other than successWhat is reported as a failure (500).
                            if (msg.what == ZipFileUtil.successWhat){
                                // The URL, appId and token are read when zipping finishes, not
                                // when the button was tapped.
                                String url = (new CloudApiService()).getLogUploadUrl();
                                String appId = ((AirDeviceApplication) getApplication()).getAppId();
                                String token = AppPreferences.getInstance(context).getToken();
                                File file = new File(ZipFileUtil.getStoragePath() + logFileName);
                                ApiClient.uploadFile(appId, token, url, progressListener, uploadCallback, file);
                            } else {
                                Message failMsg = new Message();
                                failMsg.what = 500;
                                failMsg.obj = getString(R.string.uploadlogbodyfailed);
                                handler.sendMessage(failMsg);
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending UI messages, so no queued result touches views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set back to null when cancelled; null means no timer is running.
     */
    private Timer timer;
    //定时器已经执行的秒数
    private int elapsedSeconds = 0;
    /**
     * Runs on the Timer's own thread every 1000 ms, starting at once. After n ticks it sends n,
     * capped at 100, so the first tick shows 1%.
     */
    private void startTimer(){
        timer = new Timer();
        //delay为延迟的毫秒数，period为每次执行的间隔毫秒数
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(Math.min(++elapsedSeconds, 100));
            }
        }, 0, 1000);
    }
}
