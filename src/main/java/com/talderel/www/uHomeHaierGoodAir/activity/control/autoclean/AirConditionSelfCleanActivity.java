/*
 * Shows and drives an air conditioner's self-clean screen, with behavior chosen by the static
 * "from" value read from the intent. With "218" it checks for a running clean, runs a minute
 * countdown and can start the clean on the device. With "1.0" it shows the stored clean duration
 * and hands off to ManualCleanActivity. With any other value it asks the server whether the
 * device's area is served and offers a web page or a phone call. onCreate reads the extras, finds
 * the device by MAC, requests the start time and subscribes to device changes, and onResume then
 * picks the path. startTime, timer and animation are shared by the countdown, the device callback
 * and the click handlers, and onDestroy cancels the timer and unsubscribes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DateUtils;
import com.cicue.toast.SpUtils;
import com.cicue.toast.ViewFinder;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.RotatableWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanPositionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AirConditionSelfCleanActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelfCleanActivity";
    //    获取控制桌面传过来的数值，判断是否使用动画算法
    public static String from = "";
    /**
     * The activity itself, kept for dialogs, reports and toasts built inside callbacks.
     */
    private Context context;
    //    按钮
    private Button cleanButton;
    private ImageView cleanImage;
    //    实际时间（分钟数）
    private TextView durationView;
    //    动画提示
    private TextView durationTextView;
    private TextView dataSourceView;
    //    布局
    private RelativeLayout cleanLayout;
    //在自清洗时显示的布局
    private LinearLayout onGoingLayout;
    //    自清洗保养建议
    private TextView adviseView;
    /**
     * Duration as a decimal string, from the intent or else AirDeviceApplication.cleanDuration;
     * updateDurationView parses it, resetUi sets it to "0", and the "1.0" button passes it on.
     */
    private String cleanDuration;
    //    标题栏
    private ActionBar actionBar;
    private TextView phoneFinishView;
    private TextView phoneFinishView2;
    private LinearLayout phoneLayout;
    private ImageView phoneImage;
    AnimationDrawable animation;
    private ImageView durationGif;
    /**
     * Kept so onDestroy can unsubscribe the same instance that was subscribed.
     */
    private  UpDeviceChangeNotificationCallBack deviceChangeCallback;

    /**
     * Passed on to the animation screen under the extra "isFirstType".
     */
    private String firstCleanDevice = "";
    private AirConditioner acDevice;
    private DeviceManager deviceManager;
    /**
     * MAC from the intent; it is the key for the device lookup, the server requests and the
     * SpUtils entry cleared in onResume.
     */
    private String mac;
    private AirDeviceManager airBusinessManager;

    /**
     * 判断是否有网络连接
     */
    private boolean isNetworkConnected() {
        // NetworkUtils reports "NO" when there is no connection; any other value counts as
        // connected.
        if ("NO".equals(NetworkUtils.getNetworkType(this))) {
            return false;
        }
        return true;
    }

    private DeviceManager getDeviceManager() {
        // Reads the current user's manager on each call and also caches it in the field.
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }

    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_condition_self_clean);
        context = this;
        // from must be set before initViews, which picks the initial button text and layout from
        // it.
        from = getIntent().getStringExtra("from");
        firstCleanDevice = getIntent().getStringExtra("firstCleanDevice");
        cleanDuration = getIntent().getStringExtra("cleanDuration");
        initViews();
        initActionBar();
        // Must be set before loadStartTime and the other server calls, which all go through it.
        airBusinessManager = getAirBusinessManager();

        //    获取首台的设备
        mac = getIntent().getStringExtra("mMAC");
        // The device must be found before subscribeDeviceChange and onResume, which both use
        // acDevice.
        acDevice = (AirConditioner) getDeviceManager().findDeviceByMac(mac);

        EventReporter.reportClick(context, "1001005901");
        // The start time loads asynchronously; checkCleaning in onResume may run before it arrives
        // and then treat startTime as empty, so the "218" check runs again when it arrives.
        loadStartTime();
        subscribeDeviceChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A clean counts as running when checkCleaning is true and the device is connected;
        // otherwise the value stored under this MAC is cleared and the duration shown.
        if (from.equals("218")) {
            if (checkCleaning() && acDevice.getNetStatus().equals(UpSdkDeviceStatusConst.CONNECTED)) {
                startCountdown();
            } else {
                SpUtils.putString(context, mac, "");
                updateDurationView();
            }
        } else if (from.equals("1.0")) {
            // pendingReset makes one resume show the idle state and drop the app-wide duration,
            // then is cleared so later resumes show the duration again.
            if (pendingReset) {
                AirDeviceApplication.cleanDuration = null;
                resetUi();
                pendingReset = false;
            } else {
                updateDurationView();
            }
        } else {
            // Runs on each resume, so the served-area result is fetched again every time the
            // screen returns.
            loadCleanPosition();
        }
    }

    private void loadCleanPosition() {
        // The device's city code is sent with the MAC so the server can decide whether the area is
        // served.
        String cityCode = acDevice.getCityCode3();
        airBusinessManager.getSelfCleanPosition(this, mac, cityCode, new IUiCallback() {

            @Override
            public void onSuccess(Object data) {
                handlePositionResult((GetSelfCleanPositionResult) data);
            }

            public void handlePositionResult(GetSelfCleanPositionResult result) {
                if (result != null) {
                    String retCode = result.getRetCode();
                    // Only "00000" updates the screen; other codes, a null result and onFailure
                    // leave it as it was.
                    if ("00000".equals(retCode)) {
                        //如果在网点区域
                        String isCleanArea = result.getIsCleanArea();
                        // In a served area the returned URI is kept for the start button, which
                        // then opens WebActivity; outside it the call-phone layout is shown
                        // instead.
                        if (!TextUtils.isEmpty(isCleanArea) && "true".equals(isCleanArea)) {
                            url = result.getUri();
                            updateDurationView();
                            phoneFinishView2.setVisibility(View.VISIBLE);
                            dataSourceView.setVisibility(View.VISIBLE);
                            cleanButton.setText(getResources().getString(R.string.self_clean_btn_begin2));
                            cleanButton.setBackgroundResource(R.drawable.blue_button_bg2);

                            phoneLayout.setVisibility(View.GONE);
                            cleanImage.setVisibility(View.VISIBLE);
                        } else {
                            updateDurationView();
                            cleanButton.setText(getString(R.string.manualclean_callphone));
                            cleanImage.setVisibility(View.GONE);
                            phoneLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {

            }
        });
    }

    /**
     * 自清洗开始时间
     */
    String startTime = "";

    /**
     * Fills startTime from the server; non-success codes and failures set it to empty, which
     * checkCleaning reads as no clean in progress.
     */
    private void loadStartTime() {
        airBusinessManager.getSelfCleanTime(this, mac, new IUiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleTimeResult((GetSelfCleanTimeResult) data);
            }

            public void handleTimeResult(GetSelfCleanTimeResult result) {
                if (result != null) {
                    if ("00000".equals(result.getRetCode())) {
                        startTime = result.getStartTime();
                        // onResume checked before the start time was in, so check again with it,
                        // unless a countdown already runs or the screen is closing.
                        if (from.equals("218") && !isFinishing() && timer == null
                                && checkCleaning() && acDevice.getNetStatus().equals(UpSdkDeviceStatusConst.CONNECTED)) {
                            startCountdown();
                        }
                    } else {
                        startTime = "";
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                startTime = "";
            }
        });
    }

    /**
     * True when either the server start time is recent or the device reports its clean function
     * on, and in that case a dialog is also shown, once per true call.
     */
    private Boolean checkCleaning() {
        Boolean isCleaning = true;
        // The device's own clean flag, which makes this return true even when startTime is empty.
        boolean clean = acDevice.getCleanExtraFuncs().get(AcExtraFunc.EXTRA_OPT_CLEAN);
        if (TextUtils.isEmpty(startTime)) {
            isCleaning = false;
        } else {
            // The gap between now and startTime, both as yyyyMMddHHmmss strings, is measured by
            // DateUtils.getTimeDiff with mode 2; a gap below 24 counts as still cleaning.
            if (DateUtils.getTimeDiff(DateUtils.getCurrentTime("yyyyMMddHHmmss"), startTime, "yyyyMMddHHmmss", 2) < 24) {
                isCleaning = true;
            } else {
                isCleaning = false;
            }
        }
        if (isCleaning || clean) {
            //show dialog
            DialogFactory factory = new DialogFactory(context);
            factory.createDialog("2", getString(R.string.msg_antoclean1), getString(R.string.msg_antoclean2)).show();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Finds and wires the views; ViewFinder looks them up on the window for the phone-layout
     * group.
     */
    private void initViews() {
        cleanButton = (Button) findViewById(R.id.self_clean_btn);
        cleanButton.setOnClickListener(this);
        cleanImage = (ImageView) findViewById(R.id.self_clean_image);
        cleanImage.setOnClickListener(this);
        durationView = (TextView) findViewById(R.id.self_clean_duration);
        durationTextView = (TextView) findViewById(R.id.self_clean_duration_text);
        dataSourceView = (TextView) findViewById(R.id.self_clean_data_source2);
        cleanLayout = (RelativeLayout) findViewById(R.id.self_clean_layout);
        onGoingLayout = (LinearLayout) findViewById(R.id.self_clean_on_goning_layout);
        adviseView = (TextView) findViewById(R.id.self_clean_advise);
        phoneLayout = (LinearLayout) ViewFinder.find(getWindow(), R.id.self_clean_phone_Layout);
        phoneFinishView = (TextView) ViewFinder.find(getWindow(), R.id.self_clean_phone_finish);
        phoneFinishView2 = (TextView) ViewFinder.find(getWindow(), R.id.self_clean_phone_finish2);
        phoneFinishView.setOnClickListener(this);
        phoneFinishView2.setOnClickListener(this);
        phoneImage = (ImageView) ViewFinder.find(getWindow(), R.id.self_clean_phone_image);
        phoneImage.setOnClickListener(this);
        durationGif = (ImageView) ViewFinder.find(getWindow(), R.id.self_clean_duration_gif);
        // The "218" and "1.0" modes keep the layout's default button and image; every other mode
        // starts in the call-phone layout.
        if (from.equals("218") || from.equals("1.0")) {
        } else {
            cleanButton.setText(getString(R.string.manualclean_callphone));
            cleanImage.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        }
        // Builds the service-area hint from HTML so the number part gets its own color.
        dataSourceView.setText(Html.fromHtml("" +
                "<font color=\"#c8c8c8\">" +
                "*如您所在区域不在服务范围内，请拨打" +
                "</font>" +
                "<font color=\"#7bb0ee\">" +
                "400-000000" +
                "</font>" +
                "<font color=\"#c8c8c8\">" +
                "，预约售后上门清洗" +
                "</font>"));
    }

    /**
     * 更新时间显示
     */
    private void updateDurationView() {
        // A duration missing from the intent falls back to the app-wide value.
        if (cleanDuration == null) {
            cleanDuration = AirDeviceApplication.cleanDuration;
        }
        if (cleanDuration != null) {
            if (!cleanDuration.equals("")) {
                durationView.setText(cleanDuration);
                // Parsed as whole minutes, for example "300" falls in the second band and is shown
                // yellow with the yellow advice.
                int cleanTime = Integer.parseInt(cleanDuration);
                // Bands are 0 to 240 green, 241 to 360 yellow, and 361 or more red; a negative
                // value sets the text but leaves color and advice unchanged.
                if (cleanTime >= 0 & cleanTime <= 240) {
                    durationView.setTextColor(getResources().getColor(R.color.self_clean_green));
                    adviseView.setText(getString(R.string.self_clean_advise_green));
                } else if (cleanTime > 240 & cleanTime <= 360) {
                    durationView.setTextColor(getResources().getColor(R.color.self_clean_yellow));
                    adviseView.setText(getString(R.string.self_clean_advise_yellow));
                } else if (cleanTime >= 361) {
                    durationView.setTextColor(getResources().getColor(R.color.self_clean_red));
                    adviseView.setText(getString(R.string.self_clean_advise_red));
                }
            } else {
                // An empty string shows the placeholder text in gray, as a missing value does
                // below.
                durationView.setText(getResources().getString(R.string.self_clean_duration_null));
                durationView.setTextColor(getResources().getColor(R.color.self_clean_gray));
            }
        } else {
            durationView.setText(getResources().getString(R.string.self_clean_duration_null));
            durationView.setTextColor(getResources().getColor(R.color.self_clean_gray));
        }

    }

    /**
     * Stops a running countdown as soon as the device reports the clean flag off or is not
     * connected.
     */
    private void subscribeDeviceChange() {
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice upDevice) {
                Boolean clean = acDevice.getCleanExtraFuncs().get(AcExtraFunc.EXTRA_OPT_CLEAN);
                if (clean && acDevice.getNetStatus().equals(UpSdkDeviceStatusConst.CONNECTED)) {
                } else {
                    // Only when a countdown exists is it cancelled and the idle layout restored.
                    if (timer != null) {
                        timer.cancel();
                        resetUi();
                    }
                }
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

            }
        };
        acDevice.subscribeDeviceChangeNotification(deviceChangeCallback);
    }

    /**
     * Null when no countdown runs; startCountdown replaces it, a tick reaching zero or onDestroy
     * clears it, and loadStartTime checks it to avoid starting a second one.
     */
    private Timer timer;

    /**
     * Replaces the stock title with a custom bar whose left button cancels any countdown before
     * going back, and whose right icon is cleared.
     */
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBarView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView actionTitile = (TextView) customActionBarView.findViewById(R.id.action_title);
        actionTitile.setText(R.string.self_clean_title);
        ImageButton leftBtn = (ImageButton) customActionBarView.findViewById(R.id.left_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                EventReporter.reportClick(context, "1001005904");
                onBackPressed();
            }
        });
        ImageButton rightBtn = (ImageButton) customActionBarView.findViewById(R.id.right_icon);
        rightBtn.setImageDrawable(null);
        actionBar.setCustomView(customActionBarView);
    }

    /**
     * Reports the clean as done to the server; a non-"00000" code or an empty answer is reported
     * like a failure.
     */
    private void finishClean() {
        // The progress dialog is stopped on both the success and the failure path.
        showProgressDialog();
        airBusinessManager.initDeviceSelfCleaning(this, mac, new IUiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleFinishResult((BaseBResult) data);
            }

            public void handleFinishResult(BaseBResult result) {
                if (result != null && "00000".equals(result.getRetCode())) {
                    stopProgressDialog();
                    // Clearing the app-wide duration keeps updateDurationView from falling back to
                    // the old value.
                    AirDeviceApplication.cleanDuration = null;
                } else {
                    // A null or non-"00000" result takes the same toast path as a network failure,
                    // with a null exception.
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                stopProgressDialog();
                ToastHelper toastHelper = new ToastHelper(AirConditionSelfCleanActivity.this, getString(R.string.self_clean_time_out));
                toastHelper.show();
            }
        });
    }

    /**
     * Empty until loadCleanPosition finds a served area; an empty url makes the start button place
     * the phone call.
     */
    private String url = "";

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.self_clean_image:
                EventReporter.reportClick(context, "1001005903");
                AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
                openWebPage(urlProvider.getSelfMeshPlayerUrl(), getResources().getString(R.string.self_clean_video_title));
                break;
            case R.id.self_clean_phone_image:
                ActivityJumper.jump(getContext(), IntroduceActivity.class);
                break;
            // Reports the finish and resets the layout at once, without waiting for the server;
            // the call-phone text then overrides the start text resetUi sets.
            case R.id.self_clean_phone_finish:
                finishClean();
                resetUi();
                cleanButton.setText(getString(R.string.manualclean_callphone));
                break;
            case R.id.self_clean_phone_finish2:
                finishClean();
                resetUi();
                break;
            case R.id.self_clean_btn:
                // Every start path needs a network first; without one only a toast is shown.
                if (isNetworkConnected()) {
                    EventReporter.reportClick(context, "1001005902");
                    if (from.equals("218")) {
                        // A device that is READY or CONNECTED can take the command; any other
                        // state shows the offline toast.
                        if (acDevice.getNetStatus().equals(UpSdkDeviceStatusConst.READY)
                                || acDevice.getNetStatus().equals(UpSdkDeviceStatusConst.CONNECTED)) {
                            AcExtraFunc eq = AcExtraFunc.EXTRA_OPT_CLEAN;
                            showProgressDialog();
                            // Turns the clean function on; on OK the animation screen opens with
                            // startTime, firstCleanDevice and the MAC, this screen closes and the
                            // clean is reported to the server.
                            acDevice.execCommandWithParam(eq, true, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    if (upDeviceResult.getError().equals(UpDeviceError.OK)) {
                                        stopProgressDialog();
                                        startActivity(new Intent(AirConditionSelfCleanActivity.this, AirConditionSelfCleanAnimActivity.class).putExtra("startTime", startTime).putExtra("isFirstType", firstCleanDevice).putExtra("mMAC", mac));
                                        finish();
                                        finishClean();
                                    } else {
                                        stopProgressDialog();
                                        ToastHelper toastHelper = new ToastHelper(AirConditionSelfCleanActivity.this, getString(R.string.self_clean_time_out));
                                        toastHelper.show();
                                    }
                                }
                            });
                        } else {
                            ToastHelper toastHelper = new ToastHelper(AirConditionSelfCleanActivity.this, getString(R.string.self_clean_device_not_online));
                            toastHelper.show();
                        }
                    } else if (from.equals("1.0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", mac);
                        bundle.putString("cleanDuration", cleanDuration);
                        ActivityJumper.jumpWithBundle(getContext(), ManualCleanActivity.class, bundle);
                    } else {
                        // No web page from the served-area check means calling the service line
                        // instead.
                        if(TextUtils.isEmpty(url)){
                            bohao();
                        }else{
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }

                } else {
                    ToastHelper toastHelper = new ToastHelper(AirConditionSelfCleanActivity.this, getString(R.string.net_no));
                    toastHelper.show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * ACTION_CALL dials straight away rather than opening the dialer, which on Android needs the
     * CALL_PHONE permission.
     */
    private void bohao(){
        Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    /**
     * Opens the rotatable web screen with the page URL, its title and a from_where marker.
     */
    private void openWebPage(String url, String httpTitle) {
        Intent intent = new Intent(this, RotatableWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", httpTitle);
        intent.putExtra("from_where", 101);
        startActivity(intent);
    }

    /**
     * Public and static so it outlives this instance; onResume reads and clears it only in "1.0"
     * mode.
     */
    public static Boolean pendingReset = false;

    /**
     * Returns the screen to the idle state: animation stopped, duration "0" in green, button
     * clickable with the start text.
     */
    private void resetUi() {
        if (animation != null)
            if (animation.isRunning())
                animation.stop();
        cleanDuration = "0";
        cleanLayout.setVisibility(View.VISIBLE);
        onGoingLayout.setVisibility(View.INVISIBLE);
        durationView.setText("0");
        durationView.setTextColor(getResources().getColor(R.color.self_clean_green));
        cleanButton.setClickable(true);
        cleanButton.setText(getResources().getString(R.string.self_clean_btn_begin));
        cleanButton.setBackgroundResource(R.drawable.blue_button_bg2);
        adviseView.setText(getString(R.string.self_clean_advise_green));
    }

    /**
     * 动画执行
     */
    private void startCountdown() {
        // The animation comes from the duration image's background and is cached for later starts
        // and stops.
        if (animation == null) {
            animation = (AnimationDrawable) durationGif.getBackground();
        }
        animation.start();
        cleanLayout.setVisibility(View.INVISIBLE);
        onGoingLayout.setVisibility(View.VISIBLE);
        cleanButton.setText(getResources().getString(R.string.self_clean_btn_going));
        cleanButton.setBackgroundResource(R.drawable.self_clean_gray_btn);

        Date date = new Date();
        // onResume starts the countdown again on each resume; the earlier timer must not keep ticking.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Ticks once right away and then every 60,000 ms, with the remaining count worked out
        // again from startTime on each tick.
        timer.scheduleAtFixedRate(new TimerTask() {
            long remainingMinutes = 0;

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long dateDiff = DateUtils.getTimeDiff(DateUtils.getCurrentTime("yyyyMMddHHmmss"), startTime, "yyyyMMddHHmmss", 2);
                        // The remainder counts down from 25; for example a getTimeDiff of 10 shows
                        // 15, and a diff of 25 gives 0, which resets the screen and ends the
                        // timer.
                        remainingMinutes = 25 - dateDiff;
                        durationTextView.setText(String.format(getString(R.string.self_clean_on_going), remainingMinutes));
                        if (remainingMinutes == 0) {
                            resetUi();
                            timer.cancel();
                            timer = null;
                        }
                    }
                });

            }
        }, date, 60 * 1000);
        // The button stays unclickable while the countdown runs, until resetUi makes it clickable
        // again.
        cleanButton.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the animation and timer so nothing ticks or touches views after the activity is
        // gone.
        if (animation != null && animation.isRunning()){
            animation.stop();
            animation=null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if(deviceChangeCallback!=null){
            // Removes the same callback instance from the device so its change events stop
            // reaching this activity.
            acDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }
        super.onDestroy();
    }
}
