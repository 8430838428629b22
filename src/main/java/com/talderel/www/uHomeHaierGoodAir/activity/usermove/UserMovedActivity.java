/*
 * Shows a notice with one button; tapping it sets an application-wide flag to "y" and opens the
 * login screen, while the back key does nothing. The click handler is wired through the generated
 * view binding, so ButterKnife.bind must run in onCreate before any tap can reach btn.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.usermove;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cicue.toast.ActivityJumper;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class UserMovedActivity extends BaseActivity {

    private Context context;

    @OnClick(R.id.user_moved_btn)
    public void btn() {
        // Set first so the value is already stored when the login activity is launched.
        AirDeviceApplication.userMovedFlag = "y";
        ActivityJumper.jump(context, LoginActivity.class);
    }

    /**
     * Left empty so the back key does nothing; the button is the way off this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermoved);
        ButterKnife.bind(this);
        context = this;

        // Expects the action bar to already carry a custom view with these ids; both side icons
        // are hidden, leaving only the title.
        View actionBarView = getActionBar().getCustomView();
        actionBarView.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        actionBarView.findViewById(R.id.left_icon).setVisibility(View.INVISIBLE);
        TextView actionTitleTV = (TextView) actionBarView.findViewById(R.id.action_title);
        actionTitleTV.setText(getString(R.string.user_move_title));

    }

}
