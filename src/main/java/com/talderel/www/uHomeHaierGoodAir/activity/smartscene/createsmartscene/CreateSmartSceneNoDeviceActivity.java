/*
 * Shows a fixed layout under the same custom action bar as the scene wizard, with a translucent
 * background. Its Next button is disabled and gray and has no listener, so the left button, which
 * calls onBackPressed, is the only way to leave the screen.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class CreateSmartSceneNoDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_smart_scene_no_device_layout);

        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // The same quarter_tran_white colour is applied to both the action bar and its custom view
        // so the two match.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.quarter_tran_white)));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_title_layout, null);
        v.setBackgroundColor(getResources().getColor(R.color.quarter_tran_white));

        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(R.string.string_create_smart_scene_title);

        TextView rightButton = (TextView) v.findViewById(R.id.right_icon);
        // Next is shown for consistency with the wizard but cannot be used: it is disabled and has
        // no click listener.
        rightButton.setEnabled(false);
        rightButton.setText(R.string.string_login_resetpassword_next);
        rightButton.setTextColor(getResources().getColor(R.color.light_gray));
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        TextView leftButton = (TextView) v.findViewById(R.id.left_icon);
        leftButton.setTextColor(getResources().getColor(R.color.blue));
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionBar.setCustomView(v);
    }

}
