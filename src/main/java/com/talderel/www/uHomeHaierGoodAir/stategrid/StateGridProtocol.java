/*
 * Screen whose register button is shown only while the user has no state grid account bound.
 * Pressing it opens StateGridRegisterActivity for a logged-in user and LoginActivity otherwise,
 * each with its own request code. A RESULT_OK from either one closes this screen. onCreate binds
 * the button and asks the application to run initStateGrid.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public class StateGridProtocol extends BaseActivity {

    @BindView(R.id.register_next_btn)
    Button mRegisterButton = null;

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        View mActionBarView = inflater.inflate(R.layout.action_bar, null);
        ((TextView) mActionBarView.findViewById(R.id.ab_tv_title)).setText(R.string.sg_register);

        mActionBarView.findViewById(R.id.ab_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭该Activity
                onBackPressed();
            }
        });
        //清除更多按钮的图标
        TextView tvMore = (TextView) mActionBarView.findViewById(R.id.ab_tv_more);
        // Zero resource ids remove every compound drawable from the "more" text view.
        tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        return mActionBarView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 100 comes from registration and 200 from login, and both finish this screen on
        // RESULT_OK. Any other result code keeps it open.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stategrid_protocol_layout);
        // Must follow setContentView, because findRequiredView looks the button up in the layout
        // just set and throws if it is missing.
        new StateGridProtocol$$ViewBinder<StateGridProtocol>().bind(Finder.ACTIVITY, this, this);
        final AirDeviceApplication application = (AirDeviceApplication) getApplicationContext();
        application.initStateGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is recomputed on every resume, so the button hides when the bound flag is set
        // while another screen is open.
        mRegisterButton.setVisibility(AppPreferences.getInstance(this).isStateGridUserBound() ? View.GONE : View.VISIBLE);
    }

    public void setUpNationalPowerRegisterActivity(View v) {
        //判断用户是否登录
        final AirDeviceApplication application = (AirDeviceApplication) getApplication();
        // Login uses code 200, which onActivityResult handles by closing this screen rather than
        // going on to StateGridRegisterActivity.
        if (application.isLoggedIn()) {
            startActivityForResult(new Intent(this, StateGridRegisterActivity.class), 100);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 200);
        }
    }
}
