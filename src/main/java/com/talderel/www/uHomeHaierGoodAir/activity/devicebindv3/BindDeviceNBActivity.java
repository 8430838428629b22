package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.ConfigSuccessFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * 绑定 NB 设备(扫描二维码后): 按步骤切换页面。
 * 1 二维码识别失败, 2 配网提示, 3 选择房间并绑定, 4 配置提示, 5 设备已被绑定, 6 绑定失败
 */
public class BindDeviceNBActivity extends BaseActivity {

    private int currentStep = 0;
    private String qrResult = "";
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_binding_main);
        Intent intent = getIntent();
        qrResult = intent.getStringExtra("qr_result");
        if (qrResult == null) {
            qrResult = "";
        }
        Bundle data = new Bundle();
        data.putString("bindType", "nbiot_bind");
        switchStep(intent.getIntExtra("current_step", 2), data);
    }

    public void switchStep(int step, Bundle data) {
        Bundle args = data == null ? new Bundle() : data;
        if (!args.containsKey("qr_result")) {
            args.putString("qr_result", qrResult);
        }
        args.putInt("current_step", step);
        Fragment fragment;
        switch (step) {
            case 1:
            case 5:
            case 6:
                fragment = NBBindFailFragment.newInstance(args);
                break;
            case 2:
            case 4:
                fragment = NBConfigTipsFragment.newInstance(args);
                break;
            case 3:
                fragment = ConfigSuccessFragment.newInstance(args);
                break;
            default:
                return;
        }
        FragmentManager fm = getFragmentManager();
        if (currentFragment != null && currentFragment.isAdded()) {
            fm.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
            fm.executePendingTransactions();
            fm.beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
        currentStep = step;
        currentFragment = fragment;
        fm.beginTransaction().add(R.id.bind_main, fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (currentFragment instanceof NBConfigTipsFragment) {
            handled = ((NBConfigTipsFragment) currentFragment).handleBack();
        } else if (currentFragment instanceof NBBindFailFragment) {
            handled = ((NBBindFailFragment) currentFragment).handleBack();
        } else if (currentFragment instanceof ConfigSuccessFragment) {
            handled = ((ConfigSuccessFragment) currentFragment).handleBack();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }
}
