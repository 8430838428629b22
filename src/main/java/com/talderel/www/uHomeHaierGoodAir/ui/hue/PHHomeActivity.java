package com.talderel.www.uHomeHaierGoodAir.ui.hue;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.ShareInfo;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;

import java.util.List;

/**
 * Links a Hue bridge to a room (class_info): connects to the bridge at the address given and, once
 * it is connected, keeps the binding in HueBindInfoDao (class id, bridge address, user name), where
 * the room screen and the air conditioner screens look it up.
 */
public class PHHomeActivity extends BaseActivity implements PHSDKListener {

    /** The user name the app links with; the room screen connects again with the stored one. */
    private static final String USER_NAME = "haier_goodair";

    private ClassInfo classInfo;
    private PHHueSDK phHueSDK;
    private EditText ipInput;
    private TextView statusText;

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
        View titleView = inflater.inflate(R.layout.title_bar, null);
        ((TextView) titleView.findViewById(R.id.title_text_view)).setText("Hue");
        titleView.findViewById(R.id.title_right_btn).setVisibility(View.INVISIBLE);
        titleView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ph_home);
        classInfo = (ClassInfo) getIntent().getSerializableExtra("class_info");
        ipInput = (EditText) findViewById(R.id.hue_bridge_ip);
        statusText = (TextView) findViewById(R.id.hue_status_text);
        phHueSDK = PHHueSDK.create();
        phHueSDK.setAppName("haier_goodair");
        phHueSDK.setDeviceName(Build.MODEL);
        phHueSDK.getNotificationManager().registerSDKListener(this);
        findViewById(R.id.hue_link_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkBridge(ipInput.getText().toString().trim());
            }
        });
    }

    private void linkBridge(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            showToast("请输入Hue桥接器地址");
            return;
        }
        PHAccessPoint accessPoint = new PHAccessPoint();
        accessPoint.setIpAddress(ipAddress);
        accessPoint.setUsername(USER_NAME);
        statusText.setText("正在连接Hue桥接器");
        phHueSDK.connect(accessPoint);
    }

    @Override
    protected void onDestroy() {
        phHueSDK.getNotificationManager().unregisterSDKListener(this);
        super.onDestroy();
    }

    @Override
    public void onBridgeConnected(final PHBridge bridge, final String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                phHueSDK.setSelectedBridge(bridge);
                phHueSDK.enableHeartbeat(bridge, 10000L);
                String ipAddress = bridge.getResourceCache().getBridgeConfiguration().getIpAddress();
                // Fields of the binding entity: url = class id, image url = bridge address,
                // description = user name.
                ShareInfo bindInfo = new ShareInfo(null, classInfo.getId(), ipAddress, userName);
                DatabaseManager.getInstance(PHHomeActivity.this).getDaoSession().getHueBindInfoDao().insertOrReplace(bindInfo);
                showToast("Hue已关联到" + classInfo.getName());
                finish();
            }
        });
    }

    @Override
    public void onAuthenticationRequired(PHAccessPoint accessPoint) {
        showStatus("请按下Hue桥接器上的按钮");
    }

    @Override
    public void onError(int code, String message) {
        showStatus(message);
    }

    @Override
    public void onConnectionLost(PHAccessPoint accessPoint) {
        showStatus("Hue桥接器连接已断开");
    }

    @Override
    public void onAccessPointsFound(List<PHAccessPoint> accessPoints) {
    }

    @Override
    public void onCacheUpdated(List<Integer> cacheNotifications, PHBridge bridge) {
    }

    @Override
    public void onConnectionResumed(PHBridge bridge) {
    }

    @Override
    public void onParsingErrors(List<PHHueParsingError> parsingErrors) {
    }

    private void showStatus(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText(text);
            }
        });
    }
}
