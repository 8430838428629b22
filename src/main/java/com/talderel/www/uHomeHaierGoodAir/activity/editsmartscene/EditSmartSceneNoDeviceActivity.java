/*
 * Shows a fixed layout for creating a scene when no devices are available, under the same custom
 * action bar as the other scene screens. The confirm button is disabled and has no listener, so
 * the left button, handled by a BackClickListener, is the only active control.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * FileName: EditSmartSceneNoDeviceActivity
 * Description: 创建智慧场景时的无设备界面.
 */
public class EditSmartSceneNoDeviceActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_scene_no_device);
    initActionBar();
  }

  private void initActionBar() {
    ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    // The bar and the inflated custom view are both given the theme color so the bar shows a
    // single color.
    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_theme)));

    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View actionBarView = inflater.inflate(R.layout.action_bar_smart, null);
    actionBarView.setBackgroundColor(getResources().getColor(R.color.main_theme));

    TextView titleView = (TextView) actionBarView.findViewById(R.id.titleTextView);
    titleView.setText(R.string.scene_create);

    TextView rightButton = (TextView) actionBarView.findViewById(R.id.rightTextView);
    // Disabled and given no click listener, so this confirm label is for display only.
    rightButton.setEnabled(false);
    rightButton.setText(R.string.scene_setting_confirm);
    rightButton.setTextColor(getResources().getColor(R.color.white));
    // Clears any compound drawable the shared action-bar layout may define on this view.
    rightButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

    TextView leftButton = (TextView) actionBarView.findViewById(R.id.leftTextView);
    leftButton.setTextColor(getResources().getColor(R.color.slider_bg));
    // The listener is given this activity; the only action handled on this screen happens there.
    leftButton.setOnClickListener(new BackClickListener(this));

    actionBar.setCustomView(actionBarView);
  }
}
