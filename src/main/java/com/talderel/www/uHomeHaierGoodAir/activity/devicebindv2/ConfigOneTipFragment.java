/*
 * Shows the reset and preparation tips for the chosen device type, then hands the bind flow back
 * to whichever host activity created it. onCreate fills bindType and deviceTypeInfo from saved
 * state or arguments, with defaults that depend on the host activity; onSaveInstanceState writes
 * the same two values back. createContentView inflates the layout and calls updateTips, which
 * picks the image, highlighted tip texts and reset-time title from the device type. The confirm
 * button either checks the current Wi-Fi SSID and moves BindDeviceActivity to step 14, or finishes
 * BindDeviceNBActivity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3.BindDeviceNBActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

public class ConfigOneTipFragment extends Fragment implements View.OnClickListener{
    /**
     * The same key is used for the arguments bundle, the saved-state bundle and the bundle sent to
     * the next step, so deviceTypeInfo travels under one name through all three.
     */
    private static final String ARG_DEVICE_TYPE = "device_type_item";

    public static final String TAG = "ConfigOneTipFragment";

    private ImageView typeImage;
    private TextView typeText;
    private TextView titleText;
    private TextView tip01Text;
    private TextView tip02Text;
    private Button confirmButton;

    /**
     * Read as "smartlink" when the host is BindDeviceActivity and no value was stored, or as
     * "nbiot_bind" when the host is BindDeviceNBActivity; it is passed on unchanged to later
     * steps.
     */
    private String bindType;
    /**
     * Must be set before the view is created, because updateTips reads its type with no null
     * check.
     */
    private DeviceTypeInfo deviceTypeInfo;

    public ConfigOneTipFragment() {
    }

    /**
     * Arguments are attached only when non-null; with none, onCreate sets neither field unless
     * there is saved state.
     */
    public static ConfigOneTipFragment newInstance(Bundle args){
        ConfigOneTipFragment fragment = new ConfigOneTipFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        // Saved state takes priority over the arguments, so a recreated fragment keeps the values
        // it last saved.
        if(savedInstanceState != null){
            if(activity instanceof BindDeviceActivity){
                bindType = savedInstanceState.getString("bindType","smartlink");
                deviceTypeInfo = (DeviceTypeInfo) savedInstanceState.getSerializable(ARG_DEVICE_TYPE);
            }
            else if(activity instanceof BindDeviceNBActivity){
                bindType = savedInstanceState.getString("bindType","nbiot_bind");
                // For the NB host the saved deviceTypeInfo is not read back; a fresh object with
                // type 15 is built each time, which makes updateTips take the case 15 layout.
                deviceTypeInfo = new DeviceTypeInfo();
                deviceTypeInfo.setType(15);
            }

        }else{
            Bundle arg = getArguments();
            if(arg != null){
                if(activity instanceof BindDeviceActivity){
                    bindType = arg.getString("bindType","smartlink");
                    deviceTypeInfo = (DeviceTypeInfo) arg.getSerializable(ARG_DEVICE_TYPE);
                }
                else if(activity instanceof BindDeviceNBActivity){
                    bindType = arg.getString("bindType","nbiot_bind");
                    deviceTypeInfo = new DeviceTypeInfo();
                    deviceTypeInfo.setType(15);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values go into the bundle that onCreate reads after recreation, under the same keys
        // it expects.
        outState.putString("bindType",bindType);
        outState.putSerializable(ARG_DEVICE_TYPE, deviceTypeInfo);
        super.onSaveInstanceState(outState);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_one_tip, container, false);
        typeImage = (ImageView) view.findViewById(R.id.bind_device_type_img);
        typeText = (TextView) view.findViewById(R.id.bind_device_type_tv);
        titleText = (TextView) view.findViewById(R.id.bind_device_title);
        // The prompt is first formatted with 30; updateTips then sets it again, with 10 for type
        // 15 or 30 for every other type.
        titleText.setText(String.format(String.format(getString(R.string.device_reset_prompt),
                30)));

        tip01Text = (TextView) view.findViewById(R.id.bind_device_tip01_tv);
        tip02Text = (TextView) view.findViewById(R.id.bind_device_tip02_tv);
        confirmButton = (Button) view.findViewById(R.id.bind_device_tip_btn);
        confirmButton.setOnClickListener(this);

        // Needs every view looked up above, since it writes to the image, both tip views and the
        // title.
        updateTips();

        onVisibilityChanged(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(hidden);
    }

    private void onVisibilityChanged(boolean hidden) {
        if (hidden) {
            ToastUtils.cancel();
        }
    }

    /**
     * Each case loads two tip strings and colours fixed character ranges dark blue; the offsets
     * are end-exclusive indices into the resource text, so they must stay within the string's
     * length or setSpan throws. Types 1, 2, 3 and 15 share one layout; 12 and 14 share an image
     * but use different strings; any other type leaves the image and tips as the layout defines
     * them.
     */
    private void updateTips() {
        int type = deviceTypeInfo.getType();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 15: {
                typeImage.setImageResource(R.drawable.pic_wfxsb_ac);

                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_kt_tip01));
                ForegroundColorSpan blue1 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                // Colours characters 6 to 11 of the first tip, since the end index 12 is excluded.
                builder.setSpan(blue1, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip01Text.setText(builder);

                builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_kt_tip02));
                ForegroundColorSpan blue2 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue2, 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip02Text.setText(builder);
                break;
            }
            case 9: {
                typeImage.setImageResource(R.drawable.pic_wfxsb_xfj);

                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_xfj_tip01));
                ForegroundColorSpan blue1 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip01Text.setText(builder);

                builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_xfj_tip02));
                ForegroundColorSpan blue2 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue2, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip02Text.setText(builder);
                break;
            }

            case 10: {
                typeImage.setImageResource(R.drawable.pic_wfxsb_csj);

                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_csj_tip01));
                ForegroundColorSpan blue1 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip01Text.setText(builder);

                builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_csj_tip02));
                ForegroundColorSpan blue2 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue2, 7, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip02Text.setText(builder);
                break;
            }

            case 11: {
                typeImage.setImageResource(R.drawable.pic_wfxsb_jcy);

                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_jcy_tip01));
                ForegroundColorSpan blue1 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip01Text.setText(builder);

                builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_jcy_tip02));
                ForegroundColorSpan blue2 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                // This tip has two separate highlighted ranges, 8 to 10 and 18 to 23, each needing
                // its own span object because one span instance can only be attached once.
                builder.setSpan(blue2, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan blue3 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue3, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip02Text.setText(builder);
                break;
            }

            case 12: {
                typeImage.setImageResource(R.drawable.pic_wfxsb_fgj);

                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_qrj_tip01));
                ForegroundColorSpan blue1 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip01Text.setText(builder);

                builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_qrj_tip02));
                ForegroundColorSpan blue2 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue2, 9, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip02Text.setText(builder);
                break;
            }

            case 14: {
                typeImage.setImageResource(R.drawable.pic_wfxsb_fgj);

                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_fgj_tip01));
                ForegroundColorSpan blue1 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip01Text.setText(builder);

                builder = new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_fgj_tip02));
                ForegroundColorSpan blue2 = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                builder.setSpan(blue2, 9, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip02Text.setText(builder);
                break;
            }
            default:
                break;
        }


        // Type 15 hides the device image and label and uses the shorter reset time; every other
        // type, including ones with no case above, shows them with 30.
        if(type ==  15){
            typeImage.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
            titleText.setText(String.format(String.format(getString(R.string.device_reset_prompt),
                10)));
        }else{
            typeImage.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.VISIBLE);
            titleText.setText(String.format(String.format(getString(R.string.device_reset_prompt),
                    30)));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; the fragment registers itself as listener for
        // nothing else.
        if (v == confirmButton) {

            Activity activity = getActivity();
            if(activity != null){
                if(activity instanceof BindDeviceActivity){
                    // If the SSID check fails it has already shown a toast, and the user stays on
                    // this step.
                    if(isValidSsid(getCurrentSsid())){

                        Bundle bundle = new Bundle();
                        bundle.putString("bindType",this.bindType);
                        bundle.putSerializable(ARG_DEVICE_TYPE, deviceTypeInfo);

                        ((BindDeviceActivity)activity).showStep(14,bundle);
                    }

                }else if(activity instanceof  BindDeviceNBActivity){
                    // For the NB host, confirming just closes the activity, with no SSID check.
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns true only when the host is one of the two bind activities and it was told to move
     * on, to step 1 or step 5, with just bindType in the bundle; it returns false when the
     * fragment is detached or the host is another activity.
     */
    public boolean startBindFlow() {

        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        if("smartlink".equals(bindType)){
        }

        if(activity instanceof BindDeviceActivity){

            Bundle bundle = new Bundle();
            bundle.putString("bindType",this.bindType);
            ((BindDeviceActivity)activity).showStep(1,bundle);
            return true;

        }else if(activity instanceof  BindDeviceNBActivity){

            Bundle bundle = new Bundle();
            bundle.putString("bindType",this.bindType);
            ((BindDeviceNBActivity) activity).switchStep(5,bundle);
            return true;
        }
        return false;
    }

    /**
     * Shows a "not connected" toast for the placeholder SSID and a different toast when the length
     * is outside 2 to 31 characters. For example "ab" passes, while "a", the empty string returned
     * when no WifiInfo exists, or a 32-character name fails.
     */
    private boolean isValidSsid(String ssid) {
        if (getActivity() == null) {
            return false;
        }
        if ("<unknown ssid>".equals(ssid)) {
            ToastUtils.show(getActivity(), R.string.not_connect_to_wifi);
            return false;
        } else {
            if (ssid.length() <= 31 && ssid.length() >= 2) {
                return true;
            } else {
                ToastUtils.show(getActivity(), R.string.add_devices_step5_tip);
                return false;
            }
        }
    }

    /**
     * Returns "" when detached, the placeholder "<unknown ssid>" unchanged, and otherwise the SSID
     * with its surrounding quotes removed.
     */
    private String getCurrentSsid() {
        if (getActivity() == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : "";
        if ("<unknown ssid>".equals(ssid)) {
            return "<unknown ssid>";
        }
        // WifiInfo.getSSID wraps names it can decode in double quotes, so "\"Home\"" becomes
        // "Home" by dropping the first and last characters.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
