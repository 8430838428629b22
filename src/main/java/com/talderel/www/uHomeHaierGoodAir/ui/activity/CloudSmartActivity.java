/*
 * Lets the user switch the cloud smart feature on or off for one device, identified by the MAC
 * address from the launching intent. Switch changes are forwarded to CloudSmartPresenter with that
 * address. The presenter reports back through the CloudSmartView methods, which set the switch to
 * match the outcome and show any error message.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.presenter.CloudSmartPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.CloudSmartView;
import com.talderel.www.uHomeHaierGoodAir.widget.SwitchView;

/**
 * 开启或关闭智能云
 *
 */
public class CloudSmartActivity extends BaseActivity implements CloudSmartView {

    private SwitchView switchView;
    private CloudSmartPresenter presenter;
    private String macAddress;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_smart_layout);

        switchView = (SwitchView) findViewById(R.id.switch_view);

        presenter = new CloudSmartPresenter(this);

        Intent intent = getIntent();
        // Null if the extra is missing; the value is passed to the presenter unchanged on every
        // toggle.
        macAddress = intent.getStringExtra("device_mac");

        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                presenter.showProgress(macAddress);
            }

            @Override
            public void toggleToOff(View view) {
                presenter.closeCloudSmart(macAddress);
            }
        });
    }

    @Override
    protected View buildActionBar(LayoutInflater inflater, ViewGroup viewGroup) {
        View actionBarView = super.buildActionBar(inflater, viewGroup);
        TextView actionTitle = (TextView) actionBarView.findViewById(R.id.action_title);
        actionTitle.setText(R.string.title_cloud_smart);

        ImageButton rightBtn = (ImageButton) actionBarView.findViewById(R.id.right_icon);
        rightBtn.setImageDrawable(null);

        ImageButton leftBtn = (ImageButton) actionBarView.findViewById(R.id.left_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudSmartActivity.this.finish();
            }
        });
        return actionBarView;
    }

    @Override
    public void applyCloudSmartStatus(boolean open) {
        // Used for a status pushed by the presenter; the callbacks below instead move the switch
        // with toggleSwitch after an open or close attempt.
        switchView.setState(open);
    }

    @Override
    public void onOpenCloudSmartSuccess() {
        switchView.toggleSwitch(true);
    }

    @Override
    public void onOpenCloudSmartFailure(String msg) {
        // A failed open returns the switch to off and shows the presenter's message.
        switchView.toggleSwitch(false);
        showToast(msg);
    }

    @Override
    public void onCloseCloudSmartSuccess() {
        switchView.toggleSwitch(false);
    }

    @Override
    public void onCloseCloudSmartFailure(String msg) {
        // A failed close moves the switch back to on.
        switchView.toggleSwitch(true);
        showToast(msg);
    }
}
