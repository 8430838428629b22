/*
 * Counts down the configuration run for the selected device type and acts as the view side of
 * ConfigDeviceContract. onCreate builds a ConfigDevicePresenter from bindType, the selected
 * DeviceTypeInfo and the Wi-Fi name and password. onCreateView starts a 60-second run only while
 * the host BindDeviceActivity is on step 4 and no run is in progress. onResume and onPause forward
 * to the presenter under the same step check. The presenter reports progress as the number shown,
 * success as device ids passed to step 5, and failure as an optional error reason passed to step
 * 6. After either result the presenter is destroyed and set to null, so later results and stop
 * requests take their null branches.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备配网倒计时界面。
 *
 */
public class ConfigDeviceFragment extends Fragment implements ConfigDeviceContract.View{

    public final static String TAG = "ConfigDeviceFragment";

    private TextView timeText;

    private TextView timeUnitText;

    /**
     * Null when onCreate found neither saved state nor arguments, and after a result or stop has
     * destroyed it; each use checks for null first.
     */
    private ConfigDevicePresenter presenter;

    private String wifiName;
    private String wifiPassword;
    private Activity activity;
    /**
     * Used both as the first text shown ("60") and as the timeout handed to configDevice.
     */
    private final static int TIMEOUT_SECONDS = 60;

    public static ConfigDeviceFragment newInstance(Bundle arguments) {
        ConfigDeviceFragment fragment = new ConfigDeviceFragment();
        if (arguments != null) { fragment.setArguments(arguments); }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String bindType;
        DeviceTypeInfo selectTypeInfo;
        // Saved state is used only when it has "device_type_item"; otherwise the arguments are
        // read.
        if (savedInstanceState != null && savedInstanceState.containsKey("device_type_item")) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            selectTypeInfo = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            wifiName = savedInstanceState.getString("wifi_name");
            wifiPassword = savedInstanceState.getString("wifi_pwd");
        }
        else {
            Bundle bundle = getArguments();
            // Without arguments the presenter stays null, so the screen shows only its starting
            // count and never starts a run.
            if (bundle == null) { return; }
            bindType = bundle.getString("bindType", "smartlink");
            selectTypeInfo = (DeviceTypeInfo) bundle.getSerializable("device_type_item");
            wifiName = bundle.getString("wifi_name");
            wifiPassword = bundle.getString("wifi_pwd");
        }


        presenter = new ConfigDevicePresenter(bindType, selectTypeInfo, wifiName, wifiPassword,this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_bind2_device_net_config, container, false);
        timeText= (TextView) contentView.findViewById(R.id.time);
        timeUnitText= (TextView) contentView.findViewById(R.id.time_unit);
        timeUnitText.setText(R.string.string_register_second);
        // Called directly because onHiddenChanged does not fire on the first display.
        trackVisibility(false);

        timeText.setText("" + TIMEOUT_SECONDS);
        // The isConfiguring and step-4 checks keep a recreated view from starting a second run.
        if (presenter != null && !presenter.isConfiguring() && (activity instanceof  BindDeviceActivity)
                &&((BindDeviceActivity) activity).getCurrentStep() == 4) {
            presenter.configDevice(TIMEOUT_SECONDS);
        }

        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pause and resume only reach the presenter while the host is on step 4.
        Activity activity = getActivity();
        if(activity !=null && presenter != null && (activity instanceof  BindDeviceActivity)
                &&((BindDeviceActivity) activity).getCurrentStep() == 4) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if(activity !=null && presenter != null && (activity instanceof  BindDeviceActivity)
                &&((BindDeviceActivity) activity).getCurrentStep() == 4) {
            presenter.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    private void trackVisibility(boolean hidden) {
        // Defaults to "smartlink" when there is no presenter or it has no bind type; any other
        // value counts as hotspot binding.
        String bindType = "smartlink";
        if (presenter != null && presenter.getBindType() != null) {
            bindType = presenter.getBindType();
        }
        // Showing reports a generic event and starts a timed event, and hiding ends the timed
        // event with the same id. The pairs match only while bindType stays the same between show
        // and hide.
        if (!hidden) {
            EventReporter.reportClick(getActivity(), "3002011601");
            //埋点统计
            if("smartlink".equals(bindType)){
                //智能联网
                EventReporter.reportClick(getActivity(), "3001011301");
                EventReporter.startEvent(getActivity(), "3001011302", ConfigDeviceFragment.TAG);
            }
            else{
                //热点配网
                EventReporter.reportClick(getActivity(), "4001011401");
                EventReporter.startEvent(getActivity(), "4001011402", ConfigDeviceFragment.TAG);
            }
        }
        else {
            ToastUtils.cancel();
            if("smartlink".equals(bindType)){
                //智能联网
                EventReporter.endEvent(getActivity(), "3001011302", ConfigDeviceFragment.TAG);
            }
            else{
                //热点配网
                EventReporter.endEvent(getActivity(), "4001011402", ConfigDeviceFragment.TAG);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Also releases the presenter if no result has done so yet.
        super.onDestroy();
        stopProgressDialog();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showToast(String toastString) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(toastString);
        }
    }

    @Override
    public void showProgressDialog() {
        if (getActivity() == null)  { return; }

    }

    @Override
    public void stopProgressDialog() {
        if (getActivity() == null)  { return; }

    }

    /**
     * The presenter's value is shown as it arrives, in the seconds unit set in onCreateView.
     */
    @Override
    public void onProgress(int progress) {
        if (getActivity() == null) { return; }
        timeText.setText(String.valueOf(progress));
    }

    /**
     * Runs only while the host is on step 4. It collects each device id, e.g. two devices give a
     * two-entry list, and moves to step 5 without a forced refresh.
     */
    @Override
    public void configSuccess(List<uSDKDevice> devices) {
        Activity activity = getActivity();
        // A null presenter means a result was already handled, so a repeated callback does
        // nothing.
        if (activity == null || presenter == null) return;
        if ((activity instanceof  BindDeviceActivity) && ((BindDeviceActivity) activity).getCurrentStep() == 4 ) {
            List<String> deviceIds = new ArrayList<String>();
            for( uSDKDevice device: devices) {
                deviceIds.add(device.getDeviceId());
            }
            Bundle bundle = new Bundle();
            bundle.putString("bindType", presenter.getBindType());
            bundle.putSerializable("device_type_item", presenter.getDeviceType());
            bundle.putSerializable("key_config_devices", (Serializable) deviceIds);
            //配网成功，不强制刷新列表。
            ((BindDeviceActivity) activity).setForceRefresh(false);
            ((BindDeviceActivity) activity).showStep(5, bundle, true);
        }
        // Once attached, the presenter is released even when the host has left step 4.
        presenter.destroy();
        presenter = null;
    }

    /**
     * The error reason is 2 for LOWPOWER. When the host's Wi-Fi flag is false it is replaced by 1,
     * since putInt overwrites the key; e.g. LOWPOWER with a false flag gives 1. Other errors add
     * no reason key.
     */
    @Override
    public void configFailed(UpDeviceResult error) {
        final Activity activity = getActivity();
        if (activity == null || presenter == null) return;
        if ((activity instanceof  BindDeviceActivity) && ((BindDeviceActivity) activity).getCurrentStep() == 4) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("device_type_item", presenter.getDeviceType());
            if (error != null) {
                switch (error.getError()) {
                    case LOWPOWER:
                        bundle.putInt("error_reason", 2);
                        break;
                    default:
                        break;
                }
            }
            //wifi标识异常时，失败原因记为1。
            if(!((BindDeviceActivity) activity).isWifiFlag()){
                bundle.putInt("error_reason", 1);
            }

            ((BindDeviceActivity) activity).setForceRefresh(true);
            ((BindDeviceActivity) activity).showStep(6, bundle, true);
        }
        // As on success, the presenter is released whether or not the step change happened.
        presenter.destroy();
        presenter = null;
    }

    /**
     * 停止配网并关闭页面。
     * @return 页面未关联时返回false
     */
    boolean  stopConfigAndFinish() {
        // Returns false when detached. Otherwise it returns true at once, and with a live
        // presenter the activity only finishes in the stop callback.
        final Activity activity = getActivity();
        if (activity == null) { return false; }
        EventReporter.reportClick(getActivity(), "3001011303");
        //退出页面的时候，停止配网。
        if (presenter == null) { activity.finish(); return true; }
        presenter.stopConfig(new IuSDKCallback(){

            @Override
            public void onCallback(uSDKErrorConst errorCode) {
                LogUtil.logInfo(TAG, "smartlink_bind,中断配网结果" + errorCode);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return true;
    }

    /**
     * Casts the host without checking its type; returns null when detached.
     */
    public BindDeviceActivity getBindActivity() {
        return (BindDeviceActivity) getActivity();
    }
}
