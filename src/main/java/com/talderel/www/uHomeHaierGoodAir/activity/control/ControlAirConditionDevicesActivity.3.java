package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DateUtils;
import com.cicue.toast.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.AirConditionDetecterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.NotOnLineActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PurifyingfilterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SleepTimerListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanAnimActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {
    TextView filterLifeText, progressTitle2;
    ProgressBar filterProgress, progressBar2;
    VibrateHelper animationHelper;
    GifView animationView;
    private String energyHistoryFlag, cleanDuration, deviceMac, wifiType, deviceModel;
    private Dialog bindDialog;
    private ImageView frameSetIcon;
    private MyGridView firstFunctionGrid;
    private MyGridView productServiceGrid;
    private HighControlGridAdapter filterAdapter;
    private FunctionGridAdapter secondFunctionAdapter;
    private boolean autoCleanEnabled, energySaveApplied, showFilterItems, showAdvancedItems;
    private AirConditioner acDevice = null;
    private AirDeviceManager airBusinessManager;
    List<FunctionItem> functionItems;
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();
    private Context context;
    private String regionName = "";
    private String cleanAreaUri = "";
    boolean deviceOnline = false;
    /**
     * Shared by all instances because it is static; changing it affects every screen that reads
     * it.
     */
    public static int controlDelay = 5000;
    String cleanStartTime = "";

    private void showBindDeviceDialog() {
        DialogFactory dialogFactory = new DialogFactory(this);
        // Any earlier dialog is dismissed first, so at most one bind prompt is on screen.
        if (this.bindDialog != null) {
            this.bindDialog.dismiss();
            this.bindDialog = null;
        }
        this.bindDialog = dialogFactory.createSingleButtonDialog(getString(R.string.not_bind_fam), getString(R.string.go_to_bind), new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // The reference is cleared before leaving, so a later call does not dismiss a
                // dialog that is already gone.
                if (ControlAirConditionDevicesActivity.this.bindDialog != null) {
                    ControlAirConditionDevicesActivity.this.bindDialog.dismiss();
                    ControlAirConditionDevicesActivity.this.bindDialog = null;
                }
                Intent intent = new Intent(ControlAirConditionDevicesActivity.this, BindDeviceActivity.class);
                startActivity(intent);
            }
        });
        // Touching outside closes the prompt without opening the bind screen.
        bindDialog.setCanceledOnTouchOutside(true);
        bindDialog.show();
    }


    private boolean isSleepEnabled() {
        String sleepTitle = getString(R.string.sleep);
        return this.isStatusOn(sleepTitle);
    }

    /**
     * The temperature is sent as its decimal text, for example 26 becomes "26".
     */
    private void uploadCurrentTemp(int paramInt) {
        String userId = getUserId();
        // The current time in milliseconds serves as the request's unique id, so two calls in the
        // same millisecond would share one.
        String uniqueId = "" + System.currentTimeMillis();
        String temp = "" + paramInt;
        this.airBusinessManager.setDeviceFunction(this, userId, this.deviceMac, uniqueId, temp, new IUiCallback() {

            @Override
            public void onSuccess(Object paramObject) {
                handleResult((BaseBResult) paramObject);
            }

            public void handleResult(BaseBResult paramBaseBResult) {
                String retCode = paramBaseBResult.getRetCode();
                // Only the "00000" return code is logged as success; other codes are dropped
                // silently.
                if ("00000".equals(retCode))
                    LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec sleepline uploadCurrenttemp success  ");
            }

            @Override
            public void onFailure(BaseException e) {
                LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec sleepline uploadCurrenttemp failed  ");
            }

        });
    }

    private void initProgressViews() {
        filterLifeText = (TextView) findViewById(R.id.mprogressBar1_title1);
        progressTitle2 = (TextView) findViewById(R.id.mprogressBar2_title1);
        filterProgress = (ProgressBar) findViewById(R.id.mprogressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.mprogressBar2);
        filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
        filterLifeText.setTextSize(10.0f);
        progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
        progressTitle2.setTextSize(10.0f);
        // Both progress bars start at 0 with a loading label until real values arrive.
        filterLifeText.setText("加载中");
        progressTitle2.setText("加载中");
        filterProgress.setProgress(0);
        progressBar2.setProgress(0);
    }

    /**
     * The flag is passed straight to buildServiceItems and decides which service tiles appear.
     */
    private void initSecondFunctionGrid(final boolean flag) {
        List<FunctionItem> functionItems = buildServiceItems(flag);
        final AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
        secondFunctionAdapter = new FunctionGridAdapter(ControlAirConditionDevicesActivity.this, functionItems);
        productServiceGrid.setAdapter(secondFunctionAdapter);
        productServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final FunctionItem item = (FunctionItem) secondFunctionAdapter.getItem(position);
                // Items are matched by their string resource id returned from getCount, so adding
                // a service tile needs a matching case here; unknown ids do nothing.
                switch (item.getCount()) {
                    case R.string.high_control_professional_clean:
                        // An empty cleanAreaUri means no professional-clean page is known yet, so
                        // the tap is only logged.
                        if (!("".equals(cleanAreaUri))) {
                            final Intent info = new Intent(ControlAirConditionDevicesActivity.this, WebActivity.class);
                            info.putExtra("url", cleanAreaUri);
                            startActivity(info);
                        } else {
                            LogUtil.logInfo("ControlAirConditionDevicesActivity", "no selfclean  position ");
                        }
                        break;
                    case R.string.product_manual:
                        final String mac = acDevice.getMac();
                        String productManualUrl = urlProvider.getProductManualUrl(getApplicationContext(), mac, getUserId());
                        openWebPageWithVisibility(productManualUrl, getString(R.string.product_manual), false);
                        break;
                    case R.string.state_grid_title:
                        ChatParamsBody chatParamsBody = new ChatParamsBody();
                        String url = "http://airapp.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
                        chatParamsBody.startPageTitle = "好空气APP";
                        chatParamsBody.startPageUrl = url;
                        Ntalker.getInstance().startChat(ControlAirConditionDevicesActivity.this, "YOUR_NTALKER_SETTING_ID", "", null, null, chatParamsBody);
                        EventReporter.reportClick(context, "1001006101");
                        // The model is sent into the chat only when a cloud device with a
                        // non-empty product model exists; the chat itself opens either way.
                        if (acDevice.getCloudDevice() != null) {
                            String deviceName = acDevice.getCloudDevice().getProductModel();
                            if (!TextUtils.isEmpty(deviceName)) {
                                Ntalker.getInstance().sendTextMessage("型号——" + acDevice.getCloudDevice().getProductModel());
                            }
                        }
                        break;
                }
            }
        });
    }

    private void initFirstFunctionGrid() {
        // The first grid's items depend on showAdvancedItems and showFilterItems, so both flags
        // must be set before this runs.
        functionItems = buildAdvancedItems(showAdvancedItems, showFilterItems);
        filterAdapter = new HighControlGridAdapter(getContext(), functionItems);
        firstFunctionGrid.setAdapter(filterAdapter);
        firstFunctionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                HighControlGridAdapter adapter = (HighControlGridAdapter) parent.getAdapter();
                final FunctionItem item = (FunctionItem) adapter.getItem(position);
                switch (item.getCount()) {
                    case R.string.ac_control_timer:
                        // Timer, sleep, health and purify need the device online; energy rank and
                        // filter only check the phone's network and show NotOnLineActivity
                        // instead.
                        if (deviceOnline) {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, TimeOpenCloseActivity.class);
                            intent.putExtra("wifiType", wifiType);
                            // acDevice and its cloud device are dereferenced without a check here,
                            // so this branch relies on both being set whenever deviceOnline is
                            // true.
                            intent.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                            startActivity(intent);
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005401");
                        } else {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.not_online_can_not_set_time);
                        }
                        break;
                    case R.string.ac_control_energy_history:
                        // A missing flag counts as "0", which allows the history screen; any other
                        // value shows the not-available toast.
                        if (energyHistoryFlag == null) {
                            energyHistoryFlag = "0";
                        }
                        if (energyHistoryFlag.equals("0")) {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, EnergyConsumptionActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            ToastHelper.show(context, getString(R.string.energy_history_not));
                        }
                        break;
                    case R.string.ac_control_energy_rank:
                        if (isNetworkConnected()) {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, EnergyConsumptionRankingActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, NotOnLineActivity.class);
                            intent.putExtra("title", getString(R.string.string_energy_comsumption_rank));
                            startActivity(intent);
                        }
                        break;
                    case R.string.ac_control_sleep:
                        if (!deviceOnline) {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.not_online_can_not_set_sleep);
                        } else if (!checkLockWarning()) {
                            Intent it1 = new Intent().
                                    setClass(ControlAirConditionDevicesActivity.this, SleepTimerListActivity.class);
                            it1.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                            startActivity(it1);
                        }
                        break;
                    case R.string.ac_control_energy_save:
                        EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001006001");
                        String accessToken = AppPreferences.getInstance(parent.getContext()).getToken();
                        String appId = ((AirDeviceApplication) getApplication()).getAppId();
                        String clientId = DeviceInfoUtils.getClientId2(getContext());
                        final AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
                        // 默认广东
                        if (TextUtils.isEmpty(regionName)) {
                            regionName = getString(R.string.string_guangdong);
                        }
                        String energySaveUrl = urlProvider.getEnergySavingUrlForProvince(deviceMac,
                                accessToken, appId, clientId, regionName);
                        openWebPage(energySaveUrl, getString(R.string.ac_control_energy_save));
                        // The flag and the device command are set once the page is opened, so the
                        // tile stays disabled for the rest of this screen even if the page is
                        // closed at once.
                        energySaveApplied = true;
                        sendDeviceCommand(ControlAirConditionDevicesActivity.this, deviceMac);
                        //更新列表视图
                        FunctionItem adapterItem = (FunctionItem) adapter.getItem(position);
                        adapterItem.setEnabled(false);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.string.ac_control_health:
                        if (deviceOnline) {
                            // Health detection also requires the unit to be running; an online but
                            // powered-off device only gets a toast.
                            if (acDevice.isRunning()) {
                                Intent intent = new Intent(ControlAirConditionDevicesActivity.this, AirConditionDetecterActivity.class);
                                intent.putExtra("mMAC", deviceMac);
                                // The detector screen receives the filter level held by the first
                                // grid's adapter, so that adapter must be built before this
                                // handler can run.
                                intent.putExtra("state", filterAdapter.getFilterLevel());
                                startActivity(intent);
                            } else {
                                showToast(R.string.device_power_off_can_not_detecter);
                            }
                        } else {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.not_online_can_not_set_detecter);
                        }
                        break;
                    case R.string.ac_control_filter:

                        if (isNetworkConnected()) {
                            final AirCircleUrlProvider urlProvider1 = new AirCircleUrlProvider();
                            Date time = new Date();
                            // The current time in milliseconds is passed as a stamp, giving each
                            // request for the filter page a different URL.
                            String stamp = "" + time.getTime();
                            String filterUrl = urlProvider1.getFilterStateUrl(ControlAirConditionDevicesActivity.this, deviceMac, stamp);
                            openRotatableWebPage(filterUrl, getString(R.string.string_filter), false);
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005601");
                        } else {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, NotOnLineActivity.class);
                            intent.putExtra("title", getString(R.string.string_filter));
                            startActivity(intent);
                        }

                        break;
                    case R.string.ac_control_purify:
                        if (deviceOnline) {
                            EventReporter.reportClick(context, "1001006201");
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, PurifyingfilterActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.ac_device_not_online_can_not_set_purify);
                        }
                        break;
                    case R.string.ac_control_clean:
                        EventReporter.reportClick(context, "1001005109");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mMAC", deviceMac);
                        mBundle.putString("cleanDuration",cleanDuration);
                        String firstCleanDevice = "false";
                        if (acDevice.getCloudDevice() != null) {
                            // The cloud device is optional here, so firstCleanDevice keeps the
                            // "false" default when it is absent and the animation screen still
                            // receives a value.
                            firstCleanDevice = acDevice.getCloudDevice().getFirstCleanDevice();
                        }
                        // A lock warning blocks every self-clean screen; the bundle built above is
                        // simply discarded in that case.
                        if (!checkLockWarning()) {
                            String currentTime = DateUtils.getCurrentTime("yyyyMMddHHmmss");
                            // The last argument selects the unit DateUtils measures in; the 1440
                            // threshold below only means one day if that unit is minutes, so both
                            // must change together.
                            long difference = DateUtils.getTimeDifference(currentTime,cleanStartTime,"yyyyMMddHHmmss",1);
                            mBundle.putString("firstCleanDevice",firstCleanDevice);
                            // With auto-clean off, the "from" tag is "1.0" rather than "218", so
                            // the self-clean screen can tell the two entry paths apart.
                            if (autoCleanEnabled) {
                                // a cleaning started within the last 1440 minutes shows the running animation
                                if(TextUtils.isEmpty(cleanStartTime) || difference > 1440){
                                    mBundle.putString("from", "218");
                                    ActivityJumper.startActivity(context, AirConditionSelfCleanActivity.class, mBundle);
                                }else{
                                    startActivity(new Intent(ControlAirConditionDevicesActivity.this, AirConditionSelfCleanAnimActivity.class)
                                            .putExtra("startTime",cleanStartTime).putExtra("isFirstType",firstCleanDevice).putExtra("mMAC",deviceMac));
                                }
                            } else {
                                mBundle.putString("from", "1.0");
                                ActivityJumper.startActivity(context, AirConditionSelfCleanActivity.class, mBundle);
                            }
                        }
                        break;

                }
            }
        });
    }

}
