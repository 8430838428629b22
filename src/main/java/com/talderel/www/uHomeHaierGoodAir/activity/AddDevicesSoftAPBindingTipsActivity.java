/*
 * Guides soft-AP binding in two passes of one screen, told apart by the "fFlag" extra. On the
 * first pass ("0" or no extra), next opens the network choice screen under request 106 once the
 * phone is on a device hotspot. On the second pass ("1") the screen also receives the chosen ssid
 * and password, and next runs SoftApBindTask, which fetches the access point list off the main
 * thread and opens the network configuration screen under request 102 if the stored ssid is
 * listed. Child results, the back key and the title back button all leave through finishWithResult
 * with result code 104.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.LoadingDialog;

import java.util.List;

public class AddDevicesSoftAPBindingTipsActivity extends BaseActivity implements OnClickListener {
    private ImageView tipImage;
    private TextView tipText;

    private Button nextButton;
    private ActionBar actionBar;
    /**
     * Holds null when the intent lacks "devicetype", because onCreate overwrites this default with
     * the extra directly.
     */
    String deviceType = "";

    /**
     * 添加分步骤的标记,0：表示是第一次跳转过来，1：代表不是第一次
     */
    String flag = "0";
    /**
     * 添加设备的方式 Smart-link:快连，   soft-ap:软AP
     */
    String defaultMode = "softap";

    /**
     * Taken from the application-wide services in onCreate; SoftApBindTask calls it from its
     * background thread.
     */
    DeviceManager deviceManager;
    /**
     * Created by SoftApBindTask.onPreExecute, so it stays null until the first second-pass tap on
     * next.
     */
    LoadingDialog loadingDialog;
    /**
     * Set by SoftApBindTask.onPostExecute to the last access point list it received.
     */
    List<uSDKDeviceConfigInfoAP> deviceList;
    /**
     * Filled only on the second pass, from the intent; containsSsid compares scan entries against
     * it, and the task forwards it as "mSsidStr" with psd as "mPsdStr".
     */
    String ssid;
    String psd;

    private ImageButton backButton;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devices_softap_binding_tips);

        //初始化actionBar
        initActionBar();

        deviceManager = AppContext.getInstance(getApplicationContext()).getServices().deviceManager;

        // 获得设备的类型 （空调or魔方）
        deviceType = this.getIntent().getStringExtra("devicetype");
        // A missing "fFlag" extra keeps the default "0", so the screen starts on the first pass.
        if (this.getIntent().getStringExtra("fFlag") != null) {
            flag = this.getIntent().getStringExtra("fFlag");
        }
        // The ssid and password are read only on the second pass; on the first pass both stay
        // null.
        if ("1".equals(flag)) {
            ssid = this.getIntent().getStringExtra("ssid"); //手机连接wifi的ssid
            psd = this.getIntent().getStringExtra("psd"); //手机连接wifi的密码
        }
        tipImage = (ImageView) this.findViewById(R.id.softap_tip_image_iv);
        // On the second pass tipText is never looked up and the three layout blocks are hidden, so
        // only the image and the next button remain meaningful.
        if ("1".equals(flag)) { //是从分步骤中过来的
            layout1 = (LinearLayout) this.findViewById(R.id.layout1);
            layout2 = (LinearLayout) this.findViewById(R.id.layout2);
            layout3 = (LinearLayout) this.findViewById(R.id.layout3);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            // The same five type codes choose the image on both passes; an unknown code keeps the
            // layout's default image.
            if ("KT".equals(deviceType)) {
                tipImage.setBackgroundResource(R.drawable.tip_kt);  //空调
            } else if ("MF".equals(deviceType)) {
                tipImage.setBackgroundResource(R.drawable.tip_mf); //空气魔方
            } else if ("JHQ".equals(deviceType)) {
                tipImage.setBackgroundResource(R.drawable.tip_jhq); //空气净化器
            } else if ("ZMJHQ".equals(deviceType)) { //台式空气净化器
                tipImage.setBackgroundResource(R.drawable.tip_tai); //空气净化器
            } else if ("JHMF".equals(deviceType)) { //净化魔方
                tipImage.setBackgroundResource(R.drawable.tip_jhm); //净化魔方
            }
        } else if ("0".equals(flag)) {
            tipText = (TextView) this.findViewById(R.id.tip_text_textview);
            if ("KT".equals(deviceType)) {
                tipImage.setBackgroundResource(R.drawable.tip_kt);  //空调
                tipText.setText(R.string.smartlink_ac_tips);
                // 提示文字中的一段用标题色高亮
                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.smartlink_ac_tips));
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_title_color));
                // As on the smart-link screen, characters 16 up to 29 of the air conditioner text
                // take the title colour, so that string must be at least 29 characters long.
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
        }
        // 下一步 连接wifi
        nextButton = (Button) this.findViewById(R.id.softap_next_button);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after finishing has begun, on the path that reaches onBackPressed.
        AnalyticsTracker.onEvent(this, "4001011104");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onEvent(this, "4001011101");
        AnalyticsTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPagePause(this);
    }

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
        // Unlike the smart-link screen, the title back button is routed through onClick here, so
        // it returns "begin_bind_device" instead of calling onBackPressed.
        backButton = (ImageButton) v.findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        ImageButton settingBtn = (ImageButton) v.findViewById(R.id.button_setting);
        settingBtn.setImageDrawable(null);

        titleTV.setText(R.string.add_devices_title_for_softap);
        actionBar.setCustomView(v);
    }

    /**
     * Every exit that reports back uses result code 104, with the given value under the "go_where"
     * extra.
     */
    private void finishWithResult(String str) {
        Intent intent = new Intent();
        intent.putExtra("go_where", str);
        setResult(104, intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v == nextButton) {
            //判断手机连接的wifi是否为设备的热点
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            wifiManager.getWifiState();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = "";
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
            // The phone must be on a network whose name contains one of the three markers;
            // otherwise the hotspot error dialog shows and neither pass moves on.
            if (!ssid.contains("Haier-uAC") && !ssid.contains("U-AC") && !ssid.contains("U-AIC")) {
                CommonDialog commonDialog = new CommonDialog(AddDevicesSoftAPBindingTipsActivity.this, getString(R.string.error_wifi_ac));
                commonDialog.showDialog();
            } else {
                //第一次点击下一步，就表示flag是0
                if ("0".equals(flag)) {
                    // Forwards the type and the flag "0"; the choice screen's answer under request
                    // 106 is relayed upward in onActivityResult.
                    Intent intent = new Intent(this, AddDevicesChooseNetActivity.class);
                    intent.putExtra("devicetype", deviceType);
                    intent.putExtra("fFlag", flag);
                    startActivityForResult(intent, 106);
                } else if ("1".equals(flag)) { //代表从选网页面过来的
                    SoftApBindTask softapbind = new SoftApBindTask(AddDevicesSoftAPBindingTipsActivity.this);
                    // The single empty-string argument is ignored, as doInBackground reads no
                    // parameters.
                    softapbind.execute(new String[]{""});
                }
                // Logged only when the hotspot check passed.
                AnalyticsTracker.onEvent(this, "4001011103");
            }
        }
        // Checked separately from the next button so one handler serves both views.
        if (v == backButton) {
            finishWithResult("begin_bind_device");
        }
    }

    /**
     * Does nothing when no loading dialog was created yet or it is already hidden.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns true at the first entry whose SSID equals the stored ssid, e.g. entries [A, B] with
     * ssid B give true on the second step; an empty list gives false, and a null stored ssid never
     * matches.
     */
    final boolean containsSsid(List<uSDKDeviceConfigInfoAP> list) {
        boolean isMatched = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSsid().equals(ssid)) {
                isMatched = true;
                break;
            }
        }
        return isMatched;
    }

    /**
     * 确保Wifi连接
     *
     * @return
     */
    public boolean checkNetworkConnected() {
        // Only the Wi-Fi network's state counts, and CONNECTING is accepted as well as CONNECTED.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = networkInfo.getState();
        if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
            CommonDialog errDialog = new CommonDialog(AddDevicesSoftAPBindingTipsActivity.this, getString(R.string.error_wifi_info));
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
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        } else {
            ssid = "";
        }
        // Quotes from getSSID are stripped first, so a quoted Ab becomes Ab, which just meets the
        // minimum of 2; the accepted range is 2 to 31 characters.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        if (ssid.length() > 31 || ssid.length() < 2) {
            CommonDialog errDialog = new CommonDialog(AddDevicesSoftAPBindingTipsActivity.this, getString(R.string.error_wifi_ssid_info));
            errDialog.showDialog();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从选网页面返回
        if (requestCode == 106 && data != null) {
            String str = data.getStringExtra("go_where");
            finishWithResult(str);
        }

        if (requestCode == 102 && data != null) {
            String str = data.getStringExtra("go_where");
            finishWithResult(str);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and reports "begin_bind_device" like the title
        // back button; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult("begin_bind_device");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Second pass (from the network choice): looks for the device hotspot among the access points,
     * then configures the device with the network and password chosen before.
     */
    static class SoftApBindTask extends AsyncTask<String, Void, List<uSDKDeviceConfigInfoAP>> {
        private final AddDevicesSoftAPBindingTipsActivity activity;

        SoftApBindTask(AddDevicesSoftAPBindingTipsActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // Stored on the activity so that dismissLoading can close it once the list arrives.
            activity.loadingDialog = new LoadingDialog(activity, activity.getString(R.string.add_devices_load_title), false);
            activity.loadingDialog.show();
        }

        @Override
        protected List<uSDKDeviceConfigInfoAP> doInBackground(String... params) {
            // Runs on a background thread; the list returned is handed to onPostExecute on the
            // main thread.
            return activity.deviceManager.getAPList();
        }

        @Override
        protected void onPostExecute(List<uSDKDeviceConfigInfoAP> list) {
            // Runs on the main thread, so the activity's fields and dialogs can be touched
            // directly.
            activity.deviceList = list;
            activity.dismissLoading();
            // Only when the stored ssid appears in the scan does the flow move on to network
            // configuration.
            if (activity.containsSsid(list)) {
                Intent intent = new Intent(activity, AddDevicesNetConfigActivity.class);
                intent.putExtra("devicetype", activity.deviceType);
                // The bind type is fixed to "softap" here rather than read from an extra.
                intent.putExtra("bindType", "softap");
                intent.putExtra("mSsidStr", activity.ssid);
                intent.putExtra("mPsdStr", activity.psd);
                // The configuration screen's answer comes back under 102 and is relayed upward by
                // onActivityResult.
                activity.startActivityForResult(intent, 102);
            } else {
                // A scan without the stored ssid shows the same error as a wrong hotspot and
                // leaves the user on this screen.
                new CommonDialog(activity, activity.getString(R.string.error_wifi_ac)).showDialog();
            }
        }
    }
}
