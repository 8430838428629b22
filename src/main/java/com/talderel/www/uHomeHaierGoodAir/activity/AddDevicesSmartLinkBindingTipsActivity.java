/*
 * Shows the smart-link binding tip for one device type and, once the phone's Wi-Fi passes two
 * checks, opens the password input screen. onCreate reads the bind type, builds the custom action
 * bar, then fills the tip image and text from the "devicetype" extra. The next button runs
 * checkNetworkConnected and then checkWifiSsid, and opens the next screen only when both pass;
 * each failed check shows its own error dialog. A result from that screen under request code 101
 * is passed up as result code 100 with the same "go_where" value, and this screen closes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;

/**
 * 绑定设备(快连)提示页面
 */
public class AddDevicesSmartLinkBindingTipsActivity extends BaseActivity implements OnClickListener {
    private ActionBar actionBar;
    /**
     * Stays "" until initViews reads the "devicetype" extra; it is then forwarded unchanged to the
     * password screen, null included.
     */
    private String deviceType = "";
    /**
     * 添加设备的方式 Smart-link:快连，   soft-ap:软AP
     */
    private String defaultMode = "smart";
    /**
     * Read from the "bindType" extra in onCreate and forwarded unchanged; it is null when the
     * extra is absent.
     */
    private String bindType = "";
    private TextView tipText;
    private ImageView tipImage;

    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_devices_smartlink_binding_tips);

        // 获得 绑定的类型 （快连 or 软AP）
        bindType = this.getIntent().getStringExtra("bindType");

        //初始化actionBar
        initActionBar();

        //初始化界面
        initViews();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after super.onBackPressed has started finishing the screen, so it is
        // still recorded on the way out.
        AnalyticsTracker.onEvent(this, "3001011104");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onEvent(this, "3001011101");
        AnalyticsTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPagePause(this);
    }

    /**
     * Replaces the stock title with a custom view whose back button calls onBackPressed through
     * SmartLinkTipsClickListener; the settings button keeps its place but shows no image.
     */
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_layout, null);
        TextView titleTV = (TextView) v.findViewById(R.id.title_TV);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.button_back);
        backBtn.setOnClickListener(new SmartLinkTipsClickListener(this));
        ImageButton settingBtn = (ImageButton) v.findViewById(R.id.button_setting);
        settingBtn.setImageDrawable(null);

        titleTV.setText(R.string.add_devices_title);

        actionBar.setCustomView(v);
    }

    // 初始化各控件
    private void initViews() {
        deviceType = this.getIntent().getStringExtra("devicetype");

        tipImage = (ImageView) this.findViewById(R.id.tip_image_iv);
        tipText = (TextView) this.findViewById(R.id.tip_text_textview);
        // Only five type codes are handled; any other value, null included, leaves the image and
        // text at the layout's defaults, and the constant-first equals keeps a null from throwing.
        if ("KT".equals(deviceType)) {
            tipImage.setBackgroundResource(R.drawable.tip_kt);  //空调
            tipText.setText(R.string.smartlink_ac_tips);
            // 提示文字中的一段用标题色高亮
            SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.smartlink_ac_tips));
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_title_color));
            builder.setSpan(blueSpan, 16, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(builder);
        } else if ("MF".equals(deviceType)) {
            tipImage.setBackgroundResource(R.drawable.tip_mf); //空气魔方
            tipText.setText(R.string.smartlink_magicbox_tips);
        } else if ("JHQ".equals(deviceType)) {
            tipImage.setBackgroundResource(R.drawable.tip_jhq); //空气净化器
            tipText.setText(R.string.smartlink_purifier_tips);
        } else if ("ZMJHQ".equals(deviceType)) { //台式空气净化器
            tipImage.setBackgroundResource(R.drawable.tip_tai); //空气净化器
            tipText.setText(R.string.smartlink_desktop_purifier_tips);
        } else if ("JHMF".equals(deviceType)) { //净化魔方
            tipImage.setBackgroundResource(R.drawable.tip_jhm); //净化魔方
            tipText.setText(R.string.smartlink_purifier_magic_box);
        }

        // 下一步
        this.nextButton = (Button) this.findViewById(R.id.bind_next_button);
        this.nextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The analytics event below fires on every tap of next, whether or not the checks pass.
        if (v == nextButton) {
            // The && short-circuits, so the SSID check and its dialog run only when Wi-Fi is
            // connected or connecting, and one tap shows at most one error dialog.
            if (checkNetworkConnected() && checkWifiSsid()) {
                Intent intent = new Intent(this, AddDevicesPsdInputActivity.class);
                intent.putExtra("devicetype", deviceType);
                intent.putExtra("bindType", bindType);
                // Request code 101 is matched in onActivityResult to relay the next screen's
                // answer upward.
                startActivityForResult(intent, 101);
            }
            AnalyticsTracker.onEvent(this, "3001011103");
        }
    }

    /**
     * 确保Wifi连接
     *
     * @return
     */
    public boolean checkNetworkConnected() {
        // Only the Wi-Fi network's state counts, and CONNECTING is accepted as well as CONNECTED,
        // so a link still being set up passes.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = networkInfo.getState();
        if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
            CommonDialog errDialog = new CommonDialog(AddDevicesSmartLinkBindingTipsActivity.this, getString(R.string.error_wifi_info));
            errDialog.showDialog();
            return false;
        }
        return true;
    }

    /**
     * 确保Wifi名符合要求
     *
     * @return
     */
    public boolean checkWifiSsid() {
        String ssid;
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null connection info is treated as an empty name, which then fails the minimum length
        // below.
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        } else {
            ssid = "";
        }
        // getSSID wraps a readable name in double quotes, and both ends are stripped here: the
        // 9-character value "HomeNet" (quotes included) becomes HomeNet, 7 characters.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // The accepted length is 2 to 31 characters after unquoting, so HomeNet passes while a
        // one-letter or a 32-character name shows the SSID error dialog.
        if (ssid.length() > 31 || ssid.length() < 2) {
            CommonDialog errDialog = new CommonDialog(AddDevicesSmartLinkBindingTipsActivity.this, getString(R.string.error_wifi_ssid_info));
            errDialog.showDialog();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data under 101 closes this screen, whatever its result code; a
        // result with no data leaves the screen open.
        if (requestCode == 101 && data != null) {
            String flag = data.getStringExtra("go_where");
            Intent intent = new Intent();
            intent.putExtra("go_where", flag);
            // Result code 100 with the relayed "go_where" value is what the screen that started
            // this one receives.
            setResult(100, intent);
            finish();
        }
    }


    /** 标题栏返回按钮 */
    static class SmartLinkTipsClickListener implements View.OnClickListener {
        /**
         * The activity is held strongly for as long as the back button keeps this listener.
         */
        private final AddDevicesSmartLinkBindingTipsActivity activity;

        SmartLinkTipsClickListener(AddDevicesSmartLinkBindingTipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
}
