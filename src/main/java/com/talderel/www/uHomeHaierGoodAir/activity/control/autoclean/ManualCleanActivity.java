/*
 * Guides the user through a manual clean of the air conditioner named by the Intent's "mac" extra,
 * with a two-image auto-scrolling slideshow and two buttons. The finish button asks
 * AirDeviceManager to reset the device's self-cleaning state. On success it clears the cached
 * clean state, sets AirConditionSelfCleanActivity.pendingReset and closes this screen. The other
 * button opens AirConditionSelfCleanActivity with the MAC and clean duration, without finishing
 * this activity. Both the action bar back icon and the system back set
 * AirConditionSelfCleanActivity.from to "1.0" before closing.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.ViewFinder;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.prilador.FlowIndicator;
import com.prilador.SlideShowView;

import java.util.ArrayList;

public class ManualCleanActivity extends BaseActivity implements View.OnClickListener {

    private String mac;
    /**
     * Read from the Intent and only passed on to AirConditionSelfCleanActivity.
     */
    private String cleanDuration;
    private TextView noButton;
    private Button finishButton;
    private SlideShowView slideShowView;
    FlowIndicator flowIndicator;
    private AirDeviceManager airBusinessManager;
    private AirConditioner acDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualclean);
        mac = getIntent().getStringExtra("mac");
        cleanDuration = getIntent().getStringExtra("cleanDuration");


        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        acDevice = (AirConditioner) UserManager.getInstance(getContext()).getUser().deviceManager.findDeviceByMac(mac);


        initViews();
    }


    @SuppressWarnings("deprecation")
	private void initViews() {
        // The back icon mirrors onBackPressed: both set AirConditionSelfCleanActivity.from to
        // "1.0" before closing, so it holds the same value whichever way the user leaves.
        View v = getActionBar().getCustomView();
        v.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AirConditionSelfCleanActivity.from = "1.0";
                finish();

            }
        });
        v.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        ((TextView) v.findViewById(R.id.action_title)).setText(getString(R.string.self_clean_title));


        slideShowView = (SlideShowView) findViewById(R.id.clean_viewpager);
        flowIndicator = (FlowIndicator) findViewById(R.id.clean_flowIndicator);
        flowIndicator.setFocusColor(0xFF555555);
        // Indicator is set for two dots, matching the two images added below.
        flowIndicator.setCount(2);
        flowIndicator.setRadius(10);
        flowIndicator.setSpace(10);
        flowIndicator.setNormalColor(Color.WHITE);
        ArrayList<Integer> imageResIds = new ArrayList<>();

        imageResIds.add(R.drawable.yaokongqi01);
        imageResIds.add(R.drawable.yaokongqi02);

        slideShowView.setup(flowIndicator, null, imageResIds);
        slideShowView.startAutoScroll();

        finishButton = (Button) ViewFinder.findView(getWindow(), R.id.manualclean_finish);
        finishButton.setOnClickListener(this);


        noButton = (TextView) ViewFinder.findView(getWindow(), R.id.manualclean_no);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manualclean_finish:
                confirmClean();
                break;
            case R.id.manualclean_no:
                openSelfCleanPage();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so the value is in place before this activity finishes.
        AirConditionSelfCleanActivity.from = "1.0";
        super.onBackPressed();
    }

    /**
     * 确认清洁完毕
     */
    private void confirmClean() {
        // Every outcome closes the progress dialog: success, a null result or non-matching
        // retCode, and onFailure. Only success clears AirDeviceApplication.cachedCleanState, sets
        // pendingReset and finishes; the other cases show a timeout toast and keep the screen
        // open.
        showProgressDialog();
        airBusinessManager.initDeviceSelfCleaning(this, mac, new IUiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseBResult) result);
            }

            public void handleResult(BaseBResult result) {
                if (result != null && "00000".equals(result.getRetCode())) {
                    AirDeviceApplication.cachedCleanState = null;
                    AirConditionSelfCleanActivity.pendingReset = true;
                    stopProgressDialog();
                    finish();
                } else {
                    new ToastHelper(ManualCleanActivity.this, getString(R.string.self_clean_time_out)).show();
                    stopProgressDialog();
                }
            }

            @Override
            public void onFailure(BaseException arg0) {
                new ToastHelper(ManualCleanActivity.this, getString(R.string.self_clean_time_out)).show();
                stopProgressDialog();
            }
        });
    }

    /**
     * 打开自洁详情
     */
    private void openSelfCleanPage() {
    	Bundle bundle = new Bundle();
    	// Key "mMAC" here differs from the "mac" key this activity reads, and "from" is passed as
    	// an empty string.
    	bundle.putString("mMAC", mac);
    	bundle.putString("cleanDuration", cleanDuration);
    	bundle.putString("from", "");
    	ActivityJumper.jump(ManualCleanActivity.this,
    			AirConditionSelfCleanActivity.class, bundle);
    }
}
