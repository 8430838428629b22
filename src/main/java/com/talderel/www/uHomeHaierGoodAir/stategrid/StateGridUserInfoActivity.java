/*
 * Shows the stored State Grid user details read from AppPreferences and links to the protocol page
 * and to unregistering. onCreate binds the text views and gets the preferences instance. onResume
 * copies the five stored values into the views each time the page comes to the front. unbindUser
 * opens StateGridUserUnregisterActivity with request code 101, and onActivityResult closes this
 * page when that request returns RESULT_OK.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.StateGridService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public class StateGridUserInfoActivity extends BaseActivity{

    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_name)
    TextView mNameTV;
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_phone)
    TextView mPhoneTV;
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_address)
    TextView mAddressTV;
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address)
    TextView mAddressExtendTV;
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_number)
    TextView mNumberTV;

    private AppPreferences mPreference;
    private StateGridService mStateGridService;

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        View actionBarView = inflater.inflate(R.layout.uhome_haier_actionbar_layout, null);
        TextView titleTv = (TextView) actionBarView.findViewById(R.id.tv_uhome_haier_actionbar_title);
        titleTv.setText(R.string.uhome_haier_actionbar_title_state_grid_user_info);
        View backBtn = actionBarView.findViewById(R.id.ib_uhome_haier_actionbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tvRight = (TextView) actionBarView.findViewById(R.id.tv_uhome_haier_actionbar_right);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        return actionBarView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unregister request (101) with RESULT_OK closes the page; a cancelled unregister
        // leaves the user info showing.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.uhome_haier_activity_state_grid_user_info);
        new StateGridUserInfoActivity$$ViewBinder<StateGridUserInfoActivity>().bind(Finder.ACTIVITY, this, this);

        mPreference = AppPreferences.getInstance(this);

        // init service
        mStateGridService = new StateGridService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filling the views here rather than in onCreate means values changed on another page show
        // when the user comes back.
        mNameTV.setText(mPreference.getStateGridUserName());
        mPhoneTV.setText(mPreference.getStateGridUserPhone());
        mAddressTV.setText(mPreference.getStateGridUserAddress());
        mAddressExtendTV.setText(mPreference.getStateGridUserExtendAddress());
        mNumberTV.setText(mPreference.getStateGridUserAccount());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showStateGridUserProtocol(View v) {
        // Started without a request code, so no result comes back from the protocol page.
        startActivity(new Intent(this, StateGridProtocol.class));
    }

    public void unbindUser(View v) {
        // This 101 must match the request code checked in onActivityResult.
        startActivityForResult(new Intent(this, StateGridUserUnregisterActivity.class), 101);
    }


}
