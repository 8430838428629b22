package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.RotatableWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterGetSelfCleaningResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterStateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanPositionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import java.util.ArrayList;
import java.util.List;

public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode{
    private static final String TAG = "ControlAirConditionDevicesActivity";
    private String deviceMac;
    private String deviceName;
    /** 当前模式 */
    private int currentMode = 2;
    private AirConditioner acDevice = null;
    private ImageView deviceIcon;
    private LinearLayout controlPanel;
     TextView progressTitle2, filterLifeText;
    ProgressBar progressBar2, filterProgress;
    GifView  deviceGif, animationView;
    private String cleanAreaId = "";
    VibrateHelper animationHelper;
    RelativeLayout chartLoading;

    /** 用于存放设备id */
    private List<String> deviceIds = new ArrayList<>();
    /** 空调设备详情 */
    private List<AirConditionDetail> airDetails;
    /** 用于存放小时的集合 */
    private List<ACHourData> hourDataList = new ArrayList<>();

    private boolean energySaveApplied;
    private String cleanAreaUri = "";
    /**清洁空清开始时间*/
    String cleanStartTime = "";
    /**报警List */
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<>();
    /** 设备业务api **/
    private AirDeviceManager airBusinessManager;

    /** 是否在线 */
    boolean deviceOnline = false;
    private ImageView exhaustFanButton;
    private LineView chartView;
    /** 云状态 */
    private TextView cloudStatusText;

    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    private HighControlGridAdapter filterAdapter;
    private String cleanDuration;

    /** 产品服务条目   */
    private LinearLayout productServiceLayout;

    /**
     * The device counts as connected unless NetworkUtils reports the type as exactly "NO".
     */
    private boolean isNetworkConnected() {
        return !"NO".equals(NetworkUtils.getNetworkType(this));
    }

    private void openWebPage(String url, String title) {
        openWebPageWithVisibility(url, title, true);
    }

    /**
     * The extras are read by name on the receiving side, so "url", "title", "isShow" and "type"
     * must keep these exact keys.
     */
    private void openWebPageWithVisibility(String url, String title, boolean isShow) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * This matches openWebPageWithVisibility but targets RotatableWebActivity and adds from_where
     * = 100.
     */
    private void openRotatableWebPage(String url, String title, boolean isShow) {
        Intent intent = new Intent(this, RotatableWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        intent.putExtra("from_where", 100);
        startActivity(intent);
    }

    /**
     * The POST body travels as the "post_data" extra, and neither isShow nor type is set here.
     */
    private void openPostWebPage(String url, String title,String postData) {
        Intent intent = new Intent(this, PostWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("post_data", postData);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshTitle();
        loadDeviceState();
        loadActiveInfo();
        // The event key is tagged with this screen's TAG so it can be told apart from other
        // screens reporting the same event.
        EventReporter.startEvent(this, "1001005002", TAG);
        loadSelfCleanState();
        loadFilterState();
        loadCleanPosition();
        loadBaseBStatus();
        loadSelfCleanTime();
        loadEnergyStatus();
        // The flag is consumed here, so the extra subscribeDeviceState call runs only on the first
        // resume after it is set.
        if (energySaveApplied) {
            energySaveApplied = false;
            subscribeDeviceState();
        }
        initFreshAirButton();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 检查滤网
     */
    private void loadFilterState() {
        airBusinessManager.getFilterState(this, deviceMac, new IUiCallback<DeviceFilterStateResult>() {
            @Override
            public void onSuccess(DeviceFilterStateResult data) {
                if ("00000".equals(data.getRetCode())) {
                    filterAdapter.setFilterState(data.getState());
                    filterAdapter.setFilterDesc(data.getDesc());
                    filterAdapter.notifyDataSetChanged();
                    deviceGif.setVisibility(View.GONE);
                    try {
                        // Remaining life is a percentage of a 240-unit budget, using integer math:
                        // a ts of "60" gives 100 - 6000/240 = 75, and a ts of "240" or more gives
                        // 0 or below. A non-numeric or null ts throws and falls into the catch
                        // below.
                        int progress = 100 - Integer.parseInt(data.getTs()) * 100 / 240;
                        // Zero and negative values both count as used up, so the bar shows 0 and
                        // the due-for-cleaning text instead of a percentage.
                        if (progress > 0) {
                            filterLifeText.setText("剩余" + progress + "％");
                            filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                            filterProgress.setProgress(progress);
                        } else {
                            filterLifeText.setTextColor(getResources().getColor(R.color.clean_device_ontime));
                            filterLifeText.setTextSize(12);
                            filterLifeText.setText(getString(R.string.clean_strainer_ontime));
                            filterProgress.setProgress(0);
                        }
                    } catch (Exception e) {
                        filterLifeText.setText("剩余 - -");
                        filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                        filterLifeText.setTextSize(10);
                        filterProgress.setProgress(0);
                    }
                } else {
                    deviceGif.setVisibility(View.GONE);
                    filterLifeText.setText("剩余 - -");
                    filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                    filterLifeText.setTextSize(10);
                    filterProgress.setProgress(0);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                deviceGif.setVisibility(View.GONE);
                filterLifeText.setText("剩余 - -");
                filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                filterLifeText.setTextSize(10);
                filterProgress.setProgress(0);
            }

        });
    }

    /**
     * 获取设备自清洁状态
     */
    private void loadSelfCleanState() {
        airBusinessManager.getSelfCleaningState(this, deviceMac, new IUiCallback<DeviceFilterGetSelfCleaningResult>() {
            @Override
            public void onSuccess(DeviceFilterGetSelfCleaningResult data) {
                if ("00000".equals(data.getRetCode())) {
                    filterAdapter.setSelfCleanState(data.getState());
                    filterAdapter.notifyDataSetChanged();
                    // The raw ts string is stored before it is parsed, so cleanDuration keeps the
                    // server value even when parsing fails below.
                    cleanDuration = data.getTs();
                    animationView.setVisibility(View.GONE);
                    try {
                        // The same 240-unit scale as the filter, applied to the self-clean ts. For
                        // example, "120" gives 100 - 12000/240 = 50, shown as "剩余50％".
                        int progress = 100 - Integer.parseInt(cleanDuration) * 100 / 240;
                        if (progress > 0) {
                            progressTitle2.setText("剩余" + progress + "％");
                            progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                            progressTitle2.setTextSize(10);
                            progressBar2.setProgress(progress);
                        } else {
                            progressTitle2.setTextColor(getResources().getColor(R.color.clean_device_ontime));
                            progressTitle2.setTextSize(12);
                            progressTitle2.setText(getString(R.string.clean_device_ontime));
                            progressBar2.setProgress(0);
                        }
                    } catch (Exception e) {
                        animationView.setVisibility(View.GONE);
                        progressTitle2.setText("剩余 - -");
                        progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                        progressTitle2.setTextSize(10);
                        progressBar2.setProgress(0);
                    }
                } else {
                    animationView.setVisibility(View.GONE);
                    progressTitle2.setText("剩余 - -");
                    progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                    progressTitle2.setTextSize(10);
                    progressBar2.setProgress(0);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                animationView.setVisibility(View.GONE);
                progressTitle2.setText("剩余 - -");
                progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                progressTitle2.setTextSize(10);
                progressBar2.setProgress(0);
            }
        });
    }

    private void loadCleanPosition() {
        // acDevice is still null until bindAirDevice has accepted an AirConditioner, so no
        // position request is sent before that, or for a device of another type.
        if (acDevice != null) {
            if (DeviceTypeHelper.getInstance().isAirConditionerId(acDevice.getTypeId())) {
                airBusinessManager.getSelfCleanPosition(this, deviceMac, cleanAreaId, new IUiCallback<GetSelfCleanPositionResult>() {
                    @Override
                    public void onSuccess(GetSelfCleanPositionResult data) {
                        // A null result or a non-success code returns early, so the start button
                        // and cleanAreaUri keep their previous state rather than being reset.
                        if (data == null || !"00000".equals(data.getRetCode())) {
                            return;
                        }
                        String isCleanAreaStr = data.getIsCleanArea();
                        // Only the exact string "true" enables the start button. Any other
                        // non-empty value, such as "TRUE", disables it.
                        if (!TextUtils.isEmpty(isCleanAreaStr) && "true".equals(isCleanAreaStr)) {
                            cleanAreaUri = data.getUri();
                            setStartButtonClickable(true);
                        } else {
                            setStartButtonClickable(false);
                        }
                    }

                    @Override
                    public void onFailure(BaseException error) {

                    }
                });
            }
        }
    }

    private void loadSelfCleanTime() {

        airBusinessManager.getSelfCleanTime(this, deviceMac, new IUiCallback<GetSelfCleanTimeResult>() {
            @Override
            public void onSuccess(GetSelfCleanTimeResult data) {
                // A null result leaves the previous cleanStartTime in place. A non-success code or
                // a failure clears it to "".
                if (data == null) {
                    return;
                }
                if ("00000".equals(data.getRetCode())) {
                    cleanStartTime = data.getStartTime();
                } else {
                    cleanStartTime = "";
                }
            }

            @Override
            public void onFailure(BaseException error) {
                cleanStartTime = "";
            }
        });
    }

    private void loadBaseBStatus(){
        airBusinessManager.queryProductService(this, deviceMac, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult data) {
                // The product service entry is only ever made visible here and never hidden again,
                // so it stays shown once any load has succeeded.
                if (data == null || !"00000".equals(data.getRetCode())) {
                    return;
                }
                productServiceLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(BaseException error) {
            }
        });
    }

    private void bindAirDevice(UpDevice upAirDevice, String deviceId) {
        // Anything that is not an AirConditioner ends the screen. finish() does not stop this
        // method, though, so the code below still runs with acDevice unchanged.
        if ((upAirDevice instanceof AirConditioner)) {
            acDevice = (AirConditioner) upAirDevice;
            System.out.println("是空调设备！");
            LogUtil.logInfo(TAG, " 是空调设备！");

        } else {
            finish();
            System.out.println("不是空调设备！");
            LogUtil.logInfo(TAG, " 不是空调设备！");
        }
        // Both callbacks reload the details and refresh the screen. Only a state change also
        // re-applies the layout for currentMode, while an alarm leaves the mode layout as it was.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
                dismissLoadingDialog();
                loadDeviceDetails();
                refreshAll();
                refreshTitle();
                showModeLayout(currentMode);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {
                dismissLoadingDialog();
                loadDeviceDetails();
                refreshAll();
                refreshTitle();
            }
        };
        acDevice.subscribeDeviceChangeNotification(deviceChangeCallback);
        // deviceIds is never cleared, so every bind appends another id, and the detail and
        // active-info requests send the whole list.
        deviceIds.add(deviceId);
        loadAirDetails(deviceIds);
    }

    /**
     * 从云端下发设备状态
     */
    private void loadActiveInfo() {
        String userId = AppPreferences.getInstance(this).getUserId();
        new AirDeviceManager().getActiveInfo(this, userId, deviceIds, new IUiCallback<GetActiveInfoResultResult>() {
            @Override
            public void onSuccess(GetActiveInfoResultResult info) {
                // Anything other than an "ERROR_OK" response with at least one info entry falls
                // back to the default title at 15sp with no icon. Failures are shown the same way.
                if (info == null || info.getActiveInfoResult() == null
                        || !"ERROR_OK".equals(info.getActiveInfoResult().getError())) {
                    cloudStatusText.setTextSize(15);
                    cloudStatusText.setText(getString(R.string.control_devices_bar_title_1));
                    cloudStatusText.setCompoundDrawables(null, null, null, null);
                    return;
                }
                if (info.getActiveInfoResult().getInfo() == null ||
                        info.getActiveInfoResult().getInfo().size() <= 0) {
                    cloudStatusText.setTextSize(15);
                    cloudStatusText.setText(getString(R.string.control_devices_bar_title_1));
                    cloudStatusText.setCompoundDrawables(null, null, null, null);
                    return;
                }
                // Pending cloud tasks switch the label to the executing hint at 10sp with the
                // cloud icon on the left.
                cloudStatusText.setText(getString(R.string.string_dialog_executing_hint));
                cloudStatusText.setTextSize(10);
                Drawable addTaskDrawable = getResources().getDrawable(R.drawable.icon_cloud);
                // setCompoundDrawables needs explicit bounds, so without setBounds the icon would
                // not be drawn.
                addTaskDrawable.setBounds(0, 0, addTaskDrawable.getIntrinsicWidth(),
                        addTaskDrawable.getIntrinsicHeight());
                cloudStatusText.setCompoundDrawables(addTaskDrawable, null, null, null);
            }

            @Override
            public void onFailure(BaseException error) {
                cloudStatusText.setTextSize(15);
                cloudStatusText.setText(getString(R.string.control_devices_bar_title_1));
                cloudStatusText.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    private void loadAirDetails(List<String> deviceIds) {
        airBusinessManager.getAirConditionDetails(getContext(), deviceIds, new IUiCallback<ACDetailDataResult>() {
            @Override
            public void onSuccess(ACDetailDataResult data) {
                // Only the first detail entry feeds the chart. An empty or null list leaves
                // hourDataList and the chart unchanged.
                if (data.getAirDetails() != null && data.getAirDetails().size() != 0) {
                    airDetails = data.getAirDetails();
                    if (airDetails.get(0) != null) {
                        hourDataList = airDetails.get(0).getHourDatas();
                        buildChartPoints();
                        drawTemperatureChart();
                    }
                }
                // The loading overlay is hidden and the no-data hint is set whether or not a chart
                // was drawn, so an empty result shows the hint instead of a spinner that never
                // stops.
                chartLoading.setVisibility(View.GONE);
                chartView.setNoDataHint(getString(R.string.chart_temp_nodata));
            }
            @Override
            public void onFailure(BaseException error) {
                chartLoading.setVisibility(View.GONE);
                chartView.setNoDataHint(getString(R.string.chart_temp_nodata));
            }
        });
    }


}
