/*
 * Shows the preparation screen of the device-binding flow: a tips image and text chosen by the
 * device type, plus a button that starts binding. onCreate takes bindType and deviceTypeItem from
 * saved state or, failing that, from the arguments, and onSaveInstanceState writes them back under
 * the same keys. Pressing the button reads the current Wi-Fi SSID. If the SSID passes validation,
 * both values go to BindDeviceActivity.showStep(3); backToSelectStep instead goes to step 1. Each
 * time the fragment is shown or hidden, trackVisibility refreshes the tips and starts or ends a
 * timed analytics event whose ids depend on whether bindType is "smartlink".
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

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
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

/**
 * Contains tips and asks the user to prepare something before binding device.
 */
public class ConfigTipsOldFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in inflateView and rewritten by updateTipsForType on every show, so they must exist
     * before trackVisibility(false) runs.
     */
    private ImageView tipsImage;
    private TextView tipsText;
    private Button addDeviceButton;
    /**
     * May be null; any null or unmatched type falls through to the generic tips and to the "other
     * type" analytics ids.
     */
    private DeviceTypeInfo deviceTypeItem;
    public static final String TAG = "ConfigTipsOldFragment";
    /**
     * Any value other than "smartlink", including null, selects the second set of event ids in
     * trackVisibility and backToSelectStep.
     */
    private String bindType;

    /**
     * With null args no arguments are set, so onCreate leaves bindType and deviceTypeItem null.
     */
    public static ConfigTipsOldFragment newInstance(Bundle args) {
        ConfigTipsOldFragment f = new ConfigTipsOldFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments. The "smartlink" default applies only when the key is
        // absent.
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            deviceTypeItem = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                bindType = args.getString("bindType", "smartlink");
                deviceTypeItem = (DeviceTypeInfo) args.getSerializable("device_type_item");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match the ones read back in onCreate, or a recreated fragment loses its type
        // and falls back to generic tips.
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceTypeItem);
        super.onSaveInstanceState(outState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bind_device_smartlink_tips, container, false);
        tipsImage = (ImageView) view.findViewById(R.id.smartlink_binding_tips_image);
        tipsText = (TextView) view.findViewById(R.id.smartlink_binding_tips_2_text);

        addDeviceButton = (Button)view.findViewById(R.id.smartlink_btn_adddevice);
        addDeviceButton.setOnClickListener(this);

        // Must follow the findViewById calls, since updateTipsForType writes into tipsImage and
        // tipsText. The initial add does not fire onHiddenChanged, so the first showing is tracked
        // from here.
        trackVisibility(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    /**
     * Start and end calls use the same event id and TAG, so a show followed by a hide closes the
     * event it opened. The bindType test is repeated in both branches so the pair always matches.
     */
    private void trackVisibility(boolean hidden) {
        if (!hidden) {
            updateTipsForType();
            if (bindType != null && bindType.equals("smartlink")) {
                EventReporter.reportClick(getActivity(), "3001011101");
                EventReporter.startEvent(getActivity(), "3001011102",TAG);
            }else {
                EventReporter.reportClick(getActivity(), "4001011101");
                EventReporter.startEvent(getActivity(), "4001011102",TAG);
            }
        } else {
            // Removes any SSID-validation toast so it does not linger after the user leaves this
            // step.
            ToastUtils.cancel();
            if (bindType != null && bindType.equals("smartlink")) {
                EventReporter.endEvent(getActivity(), "3001011102", TAG);
            }else {
                EventReporter.endEvent(getActivity(), "4001011102", TAG);
            }
        }
    }

    private void updateTipsForType() {
        // deviceTypeItem is null when no arguments carried "device_type_item"; that case uses
        // the generic tips.
        int type = deviceTypeItem != null ? deviceTypeItem.getType() : -1;
        // Types 4 to 7 each get their own image and text. Every other value, including the -1 used
        // for a null item, gets the default tips.
        switch (type) {
            case 4: //净化器f480
                tipsImage.setBackgroundResource(R.drawable.con_product_jhq);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_purifier_f480);
                break;
            case 5:
                tipsImage.setBackgroundResource(R.drawable.con_product_kqmf);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_margic_cube);
                break;
            case 6: //桌面净化器
                tipsImage.setBackgroundResource(R.drawable.con_product_zmjhq);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_desktop_purifier);
                break;
            case 7:
                tipsImage.setBackgroundResource(R.drawable.con_product_jhmf);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2_margic_purifier);
                break;
            default:
                tipsImage.setBackgroundResource(R.drawable.con_product_kt);
                tipsText.setText(R.string.add_devices_tips_kt_smartlink_2);
                // The default text is set twice: first plainly, then as a spannable copy of the
                // same string with chars 16 up to 29 (end exclusive) colored blue.
                // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the span is not
                // colored.
                SpannableStringBuilder style=new SpannableStringBuilder(getResources().getString(R.string.add_devices_tips_kt_smartlink_2));
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),16,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
                tipsText.setText(style);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v==addDeviceButton) {
            String ssid = getCurrentSsid();
            // validateSsid has already shown the matching toast, so this only stops navigation.
            if (!validateSsid(ssid)) {
                return;
            }
            Bundle args = new Bundle();
            args.putString("bindType", bindType);
            // The item is forwarded unchanged, so step 3 sees the same type this screen showed
            // tips for.
            args.putSerializable("device_type_item", deviceTypeItem);

            BindDeviceActivity a = (BindDeviceActivity) getActivity();
            a.showStep(3,args);
        }
    }

    /**
     * Called by the host on back. It reports one of four ids, keyed by smartlink versus any other
     * bindType and by whether the type is 1, 2 or 3. It then returns to step 1 carrying only
     * bindType, so the type item is dropped, and always returns true.
     */
    boolean backToSelectStep() {
        //跳转至下一界面
        if ("smartlink".equals(bindType)) {
            if (deviceTypeItem!=null && (deviceTypeItem.getType() == 3 || deviceTypeItem.getType() == 2 || deviceTypeItem.getType() == 1)) {
                EventReporter.reportClick(getActivity(), "3001011107");
            }else {
                EventReporter.reportClick(getActivity(), "3001011104");
            }
        }else {
            if (deviceTypeItem!=null && (deviceTypeItem.getType() == 3 || deviceTypeItem.getType() == 2 || deviceTypeItem.getType() == 1)) {
                EventReporter.reportClick(getActivity(), "4001011107");
            }else {
                EventReporter.reportClick(getActivity(), "4001011104");
            }
        }
        Bundle args = new Bundle();
        args.putString("bindType", bindType);
        BindDeviceActivity a = (BindDeviceActivity) getActivity();
        a.showStep(1,args);

        return true;
    }

    /**
     * Validates that the specified SSID is valid and displays a toast if it is not.
     *
     * @param ssid the SSID to be validated.
     * @return true, if the SSID is valid; false, otherwise.
     */
    private boolean validateSsid(String ssid) {
        // A detached fragment fails validation silently, with no toast.
        if (getActivity() == null) {
            return false;
        }
        // "<unknown ssid>" is what Android's WifiInfo reports when no network name is available.
        // Otherwise names shorter than 2 or longer than 31 chars are rejected, so "ab" passes and
        // a 32-char name fails.
        if("<unknown ssid>".equals(ssid)) {
            ToastUtils.show(getActivity(), R.string.not_connect_to_wifi);
            return false;
        } else if (ssid.length() > 31 || ssid.length() < 2) {
            ToastUtils.show(getActivity(), R.string.add_devices_step5_tip);
            return false;
        }

        return true;
    }

    /**
     * Returns "" when detached or when no connection info exists. An empty string then fails the
     * 2-char minimum in validateSsid.
     */
    private String getCurrentSsid() {
        if(getActivity()==null){
            return "";
        }
        WifiManager manager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String ssid = "";
        if (info != null) {
            ssid = info.getSSID();
        }
        // Matching the unknown marker only prevents the quote stripping below. WifiInfo wraps
        // readable names in double quotes, so "\"Home\"" becomes "Home" by dropping the first and
        // last chars.
        if ("<unknown ssid>".equals(ssid)) {
            ssid = "<unknown ssid>";
        } else if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length()-1);
        }
        return ssid;
    }

}
