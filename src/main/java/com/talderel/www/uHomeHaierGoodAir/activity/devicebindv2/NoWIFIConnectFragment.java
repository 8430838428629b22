/*
 * Shows the no-Wi-Fi step of device binding and decides whether the user must open the system
 * Wi-Fi settings or may go on to step 3. The binding state (bindType, deviceType, foundDevices,
 * selectedDevice) is read from the arguments or saved state in onCreate, saved again in
 * onSaveInstanceState, and passed on in the bundle for the next step, always under the same keys.
 * createContentView, onNext and onResume all treat the network as ready only when
 * NetWorkUtils.getNetworkType returns 0 and is5GWifi is false. The host activity must be a
 * BindDeviceActivity, since the navigation methods cast to it.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class NoWIFIConnectFragment extends Fragment {

    public final static String TAG = "NoWIFIConnectFragment";

    @BindView(R.id.nowifi_connect_btn_next)
    protected Button nextBtn;
    @BindView(R.id.nowifi_connect_txt)
    protected TextView noWifiTv;

    private Unbinder unbinder;

    private String bindType;
    private View rootView;
    private Button button;
    private TextView tipTextView;
    private DeviceTypeInfo deviceType;

    private List<DevOptInfo> foundDevices;

    private DevOptInfo selectedDevice;

    /**
     * A null bundle leaves the fragment without arguments, and onCreate then leaves all four state
     * fields null.
     */
    public static NoWIFIConnectFragment newInstance(Bundle args) {
        NoWIFIConnectFragment fragment = new NoWIFIConnectFragment();
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. A bindType that is missing or was saved
        // as null comes back as softap, so a null bindType stored by onSaveInstanceState is
        // restored as softap.
        if(savedInstanceState != null){
            bindType = savedInstanceState.getString("bindType", "softap");
            deviceType = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            foundDevices = (List<DevOptInfo>) savedInstanceState.getSerializable("bind_has_found_device_data");
            selectedDevice = (DevOptInfo) savedInstanceState.getSerializable("bind_select_data");
        } else {
            Bundle arg = getArguments();
            if(arg != null){
                bindType = arg.getString("bindType", "softap");
                deviceType = (DeviceTypeInfo) arg.getSerializable("device_type_item");
                foundDevices = (List<DevOptInfo>) arg.getSerializable("bind_has_found_device_data");
                selectedDevice = (DevOptInfo) arg.getSerializable("bind_select_data");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceType);
        // The list is stored only when present, and it must be a Serializable implementation or
        // the cast throws ClassCastException.
        if(foundDevices != null){
            outState.putSerializable("bind_has_found_device_data",(Serializable) foundDevices);
        }
        if(selectedDevice != null){
            outState.putSerializable("bind_select_data", selectedDevice);
        }
        super.onSaveInstanceState(outState);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused if the fragment's view is created again; it is bound again
        // each time, since onDestroyView unbinds it.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bind2_nowifi_connect, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        checkViewCreated();

        // Treats each creation of the view as the page being shown, so the show event is reported
        // unless bindType is smartlink.
        updateVisibility(false);

        // When the network is ready the button text becomes connection_wifi_success; otherwise the
        // text becomes connect_24wifi and the button set_wifi.
        if(NetWorkUtils.getNetworkType(getActivity()) == 0
                && !NetWorkUtils.is5GWifi(getActivity())){
            nextBtn.setText(getResources().getString(R.string.connection_wifi_success));
        }else {
            noWifiTv.setText(getResources().getString(R.string.connect_24wifi));
            nextBtn.setText(getResources().getString(R.string.set_wifi));
        }

        return  rootView;
    }

    private void checkViewCreated() {
        if(rootView == null) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after every view destroy, while the view itself is kept for the next
        // createContentView, which binds it again.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(hidden);
    }

    private void updateVisibility(boolean hidden) {
        // Does nothing while the fragment is not attached to an activity.
        if(getActivity() == null){
            return;
        }
        if(!hidden){
            if(bindType != null && bindType.equals("smartlink")){
                return ;
            }else {
                // 页面展示埋点
                EventReporter.reportClick(getActivity(), "3003000601");
            }
        }else{
            // Hiding the page cancels the toast shown through ToastUtils, such as the
            // connection_failed one from onResume.
            ToastUtils.cancel();
        }
    }

    @OnClick({R.id.nowifi_connect_btn_next})
    protected void onNext() {
       if(getActivity() == null){
            return;
        }
        //下一步埋点
        EventReporter.reportClick(getActivity(), "3003000602");
       // A network type other than 0, or a 5G Wi-Fi, sends the user to the system Wi-Fi settings;
       // only the remaining case moves on.
       if(NetWorkUtils.getNetworkType(getActivity()) != 0){
            openWifiSettings();
        }else if (NetWorkUtils.is5GWifi(getActivity())){
            openWifiSettings();
        }else {
            //进入 Step3 提示添加wifi账号
            proceedToStep3();
        }
    }
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * The first resume at step 7 passes silently. Later resumes at that step without a ready
     * network show connection_failed, for example when the user comes back from the Wi-Fi
     * settings.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if(activity != null && activity instanceof BindDeviceActivity){
            // Acts only when the host is on step 7 and the views are bound, since noWifiTv is null
            // after unbind.
            if(((BindDeviceActivity) activity).getCurrentStep() == 7
                    && noWifiTv != null){
                if(NetWorkUtils.getNetworkType(getActivity()) == 0
                        && !NetWorkUtils.is5GWifi(getActivity())){
                    //进入 Step3 提示添加wifi账号
                    proceedToStep3();
                }else {
                    if(firstResume){
                        firstResume = false;
                    }else{
                        ToastUtils.show(getActivity(),getResources().getString(R.string.connection_failed));
                    }
                }
            }
        }
    }

    private void proceedToStep3() {
        // Builds the step 3 arguments with the same keys that onCreate reads, so the next fragment
        // receives the binding state unchanged.
        Bundle arg = new Bundle();
        arg.putString("bindType", bindType);
        arg.putSerializable("device_type_item", deviceType);

        if(foundDevices != null){
            arg.putSerializable("bind_has_found_device_data",(Serializable) foundDevices);
        }
        if(selectedDevice != null){
            arg.putSerializable("bind_select_data", selectedDevice);
        }
        ((BindDeviceActivity) getActivity()).showStep(3, arg);
    }


    /**
     * Reports the next event and sends the user to step 2 or step 12 depending on the device type;
     * returns false only when the fragment is not attached to an activity.
     */
    boolean navigateByDeviceType(){
        if(getActivity() == null){
            return false;
        }
        // 下一步埋点
        EventReporter.reportClick(getActivity(), "3002011204");
        Bundle arg = new Bundle();
        arg.putString("bindType", bindType);
        arg.putSerializable("device_type_item", deviceType);

        BindDeviceActivity activity = (BindDeviceActivity) getActivity();
        if(deviceType != null){
            switch (deviceType.getType()){
                case 1:
                case 2:
                case 3:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:

                    break;
                default:
                    arg.putInt("tips_step", -1);
                    activity.showStep(2, arg);
                    break;
            }
            // Types 4 to 8 and 13 go to step 2 with tips_step -1, and any other type goes to step
            // 12.
            switch (deviceType.getType()){
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 13:
                     arg.putInt("tips_step", -1);
                     activity.showStep(2, arg);
                    break;
                default:
                    activity.showStep(12,arg);
                    break;
            }

        }else{
            // With no device type, the flow goes straight to step 12.
            activity.showStep(12,arg);
        }
        return true;
    }

}
