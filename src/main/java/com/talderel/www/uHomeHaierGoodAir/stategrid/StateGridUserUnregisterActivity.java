/*
 * Screen that cancels the user's state-grid registration. onCreate sets the layout and creates the
 * service. unRegisterStateUser sends the stored token through that service, and the returned code
 * decides which toast is shown, whether stored data is cleared and whether the screen closes.
 * Because the service is created in onCreate, unRegisterStateUser only works after onCreate has
 * run.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.StateGridService;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

/**
 * 解除用户注册信息
 */
public class StateGridUserUnregisterActivity extends BaseActivity{

    /**
     * Set in onCreate and used by unRegisterStateUser; it is null until onCreate runs.
     */
    private StateGridService mStateGridService;

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated with a null root, so the XML root's layout params are not applied at this
        // point.
        View view = inflater.inflate(R.layout.include_actionbar, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.state_grid_user_unregister_title);
        // The left button acts the same as the system back key.
        view.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StateGridUserUnregisterActivity.this.onBackPressed();
            }
        });

        TextView btnRight = (TextView) view.findViewById(R.id.btnRight);
        // Removes every compound drawable from the right button, so it shows no icon.
        btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.state_grid_activity_unregister);

        mStateGridService = new StateGridService();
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
    }

    /**
     * Takes a View so it can serve as a click handler; the view argument itself is not read.
     */
    public void unRegisterStateUser(View view) {
        // Every callback branch below stops this dialog first, on both failure and success.
        showProgressDialog();
        // The token is read from preferences at the time of the call, not cached in the activity.
        mStateGridService.unregisterUser(getContext(), AppPreferences.getInstance(getContext()).getToken(), new IUiCallback<BaseBResult>() {
            @Override
            public void onFailure(BaseException error) {
                stopProgressDialog();
                // On a request failure the message is looked up by error code, and the screen
                // stays open so the user can try again.
                showToast(ManagerError.getErrorInfo(StateGridUserUnregisterActivity.this, error.getCode()));
            }

            @Override
            public void onSuccess(BaseBResult result) {
                stopProgressDialog();
                // On "00000" the caller gets RESULT_OK, then the stored user info and the
                // application's local data are cleared before the screen closes.
                if ("00000".equals(result.getRetCode())) {
                    showToast("\u60a8\u5df2\u89e3\u9664\u5408\u7ea6");
                    setResult(RESULT_OK);
                    AppPreferences.getInstance(StateGridUserUnregisterActivity.this).clearStateGridUserInfo();
                    ((AirDeviceApplication) getApplicationContext()).clearLocalData();
                    finish();
                } else if ("30201".equals(result.getRetCode())) {
                    showToast("\u89e3\u7ea6\u5931\u8d25");
                } else if ("30206".equals(result.getRetCode())) {
                    showToast("\u60a8\u5df2\u89e3\u9664\u5408\u7ea6");
                    AppPreferences.getInstance(StateGridUserUnregisterActivity.this).clearStateGridUserInfo();
                    ((AirDeviceApplication) getApplicationContext()).clearLocalData();
                    finish();
                } else {
                    showToast(ManagerError.getErrorInfo(StateGridUserUnregisterActivity.this, result.getRetCode()));
                    finish();
                }
            }
        });
    }
}
