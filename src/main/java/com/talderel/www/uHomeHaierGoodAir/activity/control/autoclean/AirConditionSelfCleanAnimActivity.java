/*
 * Shows an animated progress screen for an air conditioner's self-cleaning run: a rotating layout,
 * a percentage, a step label with matching circle images, and a WebView loaded from a fixed page.
 * onCreate builds the views and reads the start time, device MAC and first-run flag from the
 * Intent. It then starts a one-second Timer from the gap between now and that start time, and asks
 * AirDeviceManager for the device's recorded start time. Each tick adds one to elapsedMinutes,
 * turns it into a percent of 1440 and a step, and updates the views on the UI thread. If the
 * server reports a different start time, the timer is stopped and restarted from it, and the
 * lifecycle callbacks pause, resume and destroy the WebView and cancel the timer.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.DateUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class AirConditionSelfCleanAnimActivity extends BaseActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private RelativeLayout cleanAnimLayout;
    private ImageView bigCircle, smallCircle;
    private TextView statusText, progressText;
    private WebView webView;
    /**
     * Created lazily in startTimer and nulled in stopTimer; a TimerTask can be scheduled only
     * once, so both must be cleared before any new start.
     */
    private Timer timer;
    private TimerTask timerTask;
    private AirDeviceManager airBusinessManager;
    private String mac;
    private final String url = "http://app.vendor.example:8470/acbizCms/view/H5/web/aircircle/self_mesh_player/self_mesh_video.html";
    /**
     * Overwritten by the Intent extra in readIntent, so it becomes null if the extra is missing.
     */
    private String startTime = "";
    /**
     * Replaced from the Intent; only the exact string "true" selects the two-step schedule in
     * getStepForTime, while null or any other value uses the five-step one.
     */
    private String isFirstType = "false";
    /**
     * Set from a matching server reply, and cleared to empty on a non-matching reply or a failed
     * request.
     */
    String cleanStartTime = "";

    /**
     * Step codes matched in showStep; getStepForTime returns plain literals 0 to 4, so these
     * values must stay equal to those literals.
     */
    private final int STEP_INDOOR_FROSTING = 0;
    private final int STEP_INDOOR_DEFROSTING = 1;
    private final int STEP_OUTDOOR_FROSTING = 2;
    private final int STEP_OUTDOOR_DEFROSTING = 3;
    private final int STEP_PRESSURE_EQUILIBRIUM = 4;
    private final int STEP_FINISHED = 5;

    /**
     * Counter raised by one on each timer tick, which fires every 1000 ms; 1440 counts as 100% and
     * the end of the run.
     */
    private long elapsedMinutes = 0;

    /**
     * 是否调用过WebView.onPause
     */
    private boolean webPaused = true;



    /**
     * Order matters: the views must exist before readIntent starts the timer that writes to them,
     * and requestSelfCleanTime needs airBusinessManager from initViews and mac from readIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_condition_self_clean_anim);
        initActionBar();
        initViews();
        initWebView();
        readIntent();
        requestSelfCleanTime();
    }

    @SuppressWarnings("deprecation")
	private void initViews() {
        cleanAnimLayout = (RelativeLayout) findViewById(R.id.self_clean_anim);
        bigCircle = (ImageView) findViewById(R.id.self_clean_big_circle);
        smallCircle = (ImageView) findViewById(R.id.self_clean_small_circle);
        statusText = (TextView) findViewById(R.id.self_clean_status_txt);
        progressText = (TextView) findViewById(R.id.self_clean_progress_txt);

        //设置旋转动画
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.self_clean_rotation);
        // Overrides any interpolator set in the animation resource so the spin runs at a constant
        // speed.
        LinearInterpolator lin = new LinearInterpolator();
        airBusinessManager = loadAirBusinessManager();


        rotation.setInterpolator(lin);
        cleanAnimLayout.startAnimation(rotation);
        // Starts at 0 with the percent sign shrunk by three nested small tags; each timer tick
        // rewrites the text in the same form.
        progressText.setText(Html.fromHtml("0<font ><small><small><small>%</small></small></small></font>"));
    }


    /**
     * Takes the manager from the current user held by UserManager, stores it in the field and also
     * returns it.
     */
    private AirDeviceManager loadAirBusinessManager(){

        airBusinessManager =  UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }



    private void initWebView() {
        webView = (WebView) findViewById(R.id.self_clean_webview);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The WebView gets two sevenths of the screen height, rounded down by integer division: a
        // 1920 px display gives 3840 / 7 = 548 px.
        int height = outMetrics.heightPixels;
        RelativeLayout.LayoutParams webviewparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height * 2 / 7);
        // These margins are raw pixels and are not scaled by density.
        webviewparams.setMargins(12, 0, 12, 12);
        webviewparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        webviewparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(webviewparams);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(url);
    }

    /**
     * Replaces the default action bar content with a custom title view; the left icon routes to
     * onBackPressed and the right icon's image is cleared.
     */
    @SuppressWarnings("deprecation")
	private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_layout, null);
        TextView actionTitle = (TextView) v.findViewById(R.id.action_title);
        actionTitle.setText(R.string.self_clean_title);
        ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
        right.setImageDrawable(null);
        actionBar.setCustomView(v);
    }

    private void readIntent() {
        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        isFirstType = intent.getStringExtra("isFirstType");
        mac = getIntent().getStringExtra("mMAC");

        // startTime的格式是这样的：yyyyMMddHHmmss
        String currentTime = DateUtils.getCurrentTime("yyyyMMddHHmmss");
        // The gap between now and startTime, both in the yyyyMMddHHmmss pattern, is taken from
        // DateUtils.getTimeDiff in mode 1 and becomes the counter's starting value.
        long s = DateUtils.getTimeDiff(currentTime, startTime, "yyyyMMddHHmmss", 1);

        startTimer(s);
    }

    /**
     * Sets the counter to s and schedules a tick every 1000 ms with no initial delay. The timer
     * and task are reused while still set, so a running timer must be stopped first, because
     * scheduling the same TimerTask twice or using a cancelled Timer throws IllegalStateException.
     */
    private void startTimer(final long s) {
        elapsedMinutes = s;
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs on its own thread, which may not touch views, so each tick posts
                    // its work to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            elapsedMinutes++;
                            int step = getStepForTime(elapsedMinutes);
                            // Progress is the counter as a share of 1440, clamped to 0..100: 720
                            // gives 50, a negative start gives 0, and 1500 gives 104, which is
                            // shown as 100.
                            int m = (int) (elapsedMinutes * 100 / 1440);
                            m = (m < 0) ? 0 : m;
                            m = (m <= 100) ? m : 100;
                            progressText.setText(Html.fromHtml(m + "<font><small><small><small>%</small></small></small></font>"));
                            showStep(step);
                            // Once past 1440, this tick has already shown STEP_FINISHED and 100%,
                            // so the timer stops itself.
                            if (elapsedMinutes > 1440) {
                                stopTimer();
                            }
                        }
                    });
                }
            };
        }
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and nulls both objects so the next startTimer creates fresh ones; it does nothing
     * when both are already null.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only a reply whose retCode equals "00000" is used, and the timer restarts only when the
     * returned time is non-empty and differs from the Intent's startTime.
     */
    private void requestSelfCleanTime(){
        airBusinessManager.getSelfCleanTime(this, mac, new IUiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTimeResult((GetSelfCleanTimeResult) result);
            }

            public void handleTimeResult(GetSelfCleanTimeResult result) {
                if (result != null) {
                    if ("00000".equals(result.getRetCode())) {
                        cleanStartTime = result.getStartTime();
                        // 开始时间出现了调整。结束更新开始时间。
                        if(!TextUtils.isEmpty(cleanStartTime) && !TextUtils.isEmpty(startTime) && !startTime.equals(cleanStartTime) ){
                            // Stopping first drops the used task so startTimer can schedule a new
                            // one counted from the server's start time.
                            stopTimer();
                            long s = DateUtils.getTimeDiff(DateUtils.getCurrentTime("yyyyMMddHHmmss"), cleanStartTime, "yyyyMMddHHmmss", 1);
                            startTimer(s);
                        }
                    } else {
                        cleanStartTime = "";
                    }
                }
            }


            @Override
            public void onFailure(BaseException e) {
                cleanStartTime = "";
            }
        });
    }

    /**
     * With isFirstType "true", values up to 1200 give step 0 and up to 1440 give step 1; otherwise
     * the bounds 600, 690, 1230, 1260 and 1440 give steps 0 to 4, and anything above 1440 is
     * STEP_FINISHED. Example: 700 on the longer schedule is above 690 and at most 1230, so it
     * gives step 2.
     */
    private int getStepForTime(long time) {
        int step;
        if ("true".equals(isFirstType)) {
            if (time <= 20 * 60) {
                step=0;
            } else if (time > 20 * 60 && time <= 24 * 60) {
                step=1;
            } else {
                step = STEP_FINISHED;
            }
        } else {
            if (time <= 10 * 60) {
                step=0;
            } else if (time > 10 * 60 && time <= 11.5 * 60) {
                step=1;
            } else if (time > 11.5 * 60 && time <= 20.5 * 60) {
                step=2;
            } else if (time > 20.5 * 60 && time <= 21 * 60) {
                step=3;
            } else if (time > 21 * 60 && time <= 24 * 60) {
                step=4;
            } else {
                step = STEP_FINISHED;
            }
        }
        return step;
    }

    /**
     * Each step sets the status string, its colour and the pair of circle images; both indoor
     * steps share one image pair and both outdoor steps another, and an unknown step leaves the
     * views unchanged.
     */
    private void showStep(int step) {
        switch (step) {
            case STEP_INDOOR_FROSTING:
                statusText.setText(getResources().getString(R.string.self_clean_indoor_frosting));
                statusText.setTextColor(getResources().getColor(R.color.self_clean_first_step));
                bigCircle.setImageResource(R.drawable.pic_zqj_indoor_big);
                smallCircle.setImageResource(R.drawable.pic_zqj_indoor_small);
                break;
            case STEP_INDOOR_DEFROSTING:
                statusText.setText(getResources().getString(R.string.self_clean_indoor_defrosting));
                statusText.setTextColor(getResources().getColor(R.color.self_clean_first_step));
                bigCircle.setImageResource(R.drawable.pic_zqj_indoor_big);
                smallCircle.setImageResource(R.drawable.pic_zqj_indoor_small);
                break;
            case STEP_OUTDOOR_FROSTING:
                statusText.setText(getResources().getString(R.string.self_clean_outdoor_frosting));
                statusText.setTextColor(getResources().getColor(R.color.self_clean_second_step));
                bigCircle.setImageResource(R.drawable.pic_zqj_outdoor_big);
                smallCircle.setImageResource(R.drawable.pic_zqj_outdoor_small);
                break;
            case STEP_OUTDOOR_DEFROSTING:
                statusText.setText(getResources().getString(R.string.self_clean_outdoor_defrosting));
                statusText.setTextColor(getResources().getColor(R.color.self_clean_second_step));
                bigCircle.setImageResource(R.drawable.pic_zqj_outdoor_big);
                smallCircle.setImageResource(R.drawable.pic_zqj_outdoor_small);
                break;
            case STEP_PRESSURE_EQUILIBRIUM:
                statusText.setText(getResources().getString(R.string.self_clean_pressure_equilibrium));
                statusText.setTextColor(getResources().getColor(R.color.self_clean_third_step));
                bigCircle.setImageResource(R.drawable.pic_zqj_pressurebalance_big);
                smallCircle.setImageResource(R.drawable.pic_zqj_pressurebalance_small);
                break;
            case STEP_FINISHED:
                statusText.setText(getResources().getString(R.string.self_clean_finished));
                statusText.setTextColor(getResources().getColor(R.color.energy_blue));
                bigCircle.setImageResource(R.drawable.pic_zqj_over_big);
                smallCircle.setImageResource(R.drawable.pic_zqj_over_small);
                break;
        }
    }

    /**
     * WebView.onPause is called through reflection and any exception is printed and ignored;
     * webPaused records that the next onResume must resume the WebView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                Method onPause = webView.getClass().getMethod("onPause");
                onPause.invoke(webView, (Object[]) null);
                webPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Method onResume;
            // webPaused starts true, so the first onResume also resumes the WebView; the flag
            // stops a second resume when no pause came between.
            if (webPaused) {
                if (webView != null) {
                    onResume = webView.getClass().getMethod("onResume");
                    onResume.invoke(webView, (Object[]) null);
                }
                webPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so no later tick posts updates to the views of a destroyed
        // activity.
        stopTimer();
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            // Destroying the WebView and nulling the field makes any later onPause or onResume
            // skip it.
            webView.destroy();
            webView = null;
        }
        webPaused = false;
    }
}
