/*
 * Shows and saves a leave-home or return-home scene. A presenter decides the scene type and
 * whether any devices exist. It calls back into this activity through the view interface to draw
 * either a disabled no-device header with an empty list, or a multi-choice list of device
 * operations. The activity forwards its lifecycle events and activity results to the presenter.
 * The save button in the action bar hands control to the presenter, whose success callback closes
 * the screen with RESULT_OK.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.data.scene.OptItem;
import com.talderel.www.uHomeHaierGoodAir.presenter.LeaveHomeScenePresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.LeaveHomeSceneView;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SmartSceneOptAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绿色离家模式、回家模式显示界面
 */
public class LeaveHomeSceneActivity extends BaseActivity implements LeaveHomeSceneView {
    private View headerView;   // 头部定义
    private TextView homeLocationText;
    private View noDeviceLayout;
    private ListView listView;

    private LeaveHomeScenePresenter presenter;
    private SmartSceneOptAdapter adapter;
    private List<OptItem> optItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because createActionBar asks the presenter for the scene
        // type and device state, so the presenter must already be set whenever the base class
        // builds the action bar.
        presenter = new LeaveHomeScenePresenter(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_home_scene);

        headerView = LayoutInflater.from(this).inflate(R.layout.leave_home_scene_header, null);
        homeLocationText = (TextView) headerView.findViewById(R.id.tv_setting_home_location);
        noDeviceLayout = headerView.findViewById(R.id.ll_none_device);

        ///< 加载设备列表
        listView = (ListView) findViewById(R.id.list_view);
        // Added as a non-selectable header, which shifts list positions: option i sits at list
        // position i plus the header count.
        listView.addHeaderView(headerView, null, false);

        // Loading runs only after the header is attached, since the presenter's callbacks touch
        // both the header views and the list.
        presenter.loadScene();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter for handling, including those for request code 110 from the
        // home-location screen.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View createActionBar(LayoutInflater inflater, ViewGroup parent) {
        View actionBar = inflater.inflate(R.layout.actionbar_title_layout, null);

        ///< 关闭按钮
        actionBar.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        ///< 标题
        TextView titleText = (TextView) actionBar.findViewById(R.id.action_title);
        if (presenter.getSceneType() == LeaveHomeScenePresenter.SceneType.RETURN) {
            titleText.setText("回家模式");
        }
        else {
            titleText.setText("离家模式");
        }

        ///< 保存
        TextView saveText = (TextView) actionBar.findViewById(R.id.right_icon);
        saveText.setTextColor(getResources().getColor(R.color.blue_text)); // 字体颜色
        // Save appears only when the presenter reports devices; otherwise the button is made
        // invisible, which keeps its space in the bar but removes it from view and touch.
        if (presenter.hasDevices()) {
            saveText.setText("保存");
            saveText.setCompoundDrawables(null, null, null, null);
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.saveScene();
                }
            });
        }
        else {
            saveText.setVisibility(View.INVISIBLE);
        }

        return actionBar;
    }

    // LeaveHomeSceneView 接口实现
    @Override
    public void onShowNoneDeviceLayout() {
        headerView.findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
        noDeviceLayout.setVisibility(View.VISIBLE);

        // 请勿点击设置地理位置的Layout
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // Every child of the location row is disabled, so none of them responds while there are no
        // devices.
        ViewGroup locationLayout = (ViewGroup) headerView.findViewById(R.id.rl_setting_home_location);
        for (int i = 0; i < locationLayout.getChildCount(); i++)
            locationLayout.getChildAt(i).setEnabled(false);

        // 清空选项
        ViewGroup devOptLayout = (ViewGroup) headerView.findViewById(R.id.rl_setting_device_opt);
        for (int i = 0; i < devOptLayout.getChildCount(); i++)
            devOptLayout.getChildAt(i).setEnabled(false);
        // An empty adapter replaces any earlier one, so options from a previous has-device state
        // do not remain in the list.
        adapter = new SmartSceneOptAdapter(this, new ArrayList<OptItem>());
        listView.setAdapter(adapter);
    }

    @Override
    public void onShowHasDeviceLayout(List<OptItem> optItems) {
        headerView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.GONE);

        // 设置地理位置
        headerView.findViewById(R.id.rl_setting_home_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent locationIntent = new Intent(LeaveHomeSceneActivity.this, HomeLocationActivity.class);
                locationIntent.putExtra("home_location", new HomeLocationResult());
                // Request code 110 identifies the home-location result when it comes back through
                // onActivityResult; a new HomeLocationResult object is put in the extra on each
                // click.
                startActivityForResult(locationIntent, 110);
            }
        });

        ///< 用户选择操作
        adapter = new SmartSceneOptAdapter(this, optItems);
        listView.setAdapter(adapter);

        // Multiple choice is set before items are marked, because ListView.setItemChecked keeps no
        // checked state while the choice mode is none.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        int headerViewCounts = listView.getHeaderViewsCount();
        for (int i = 0; i < optItems.size(); i++) {
            if (optItems.get(i).isChecked()) {
                // Example: with one header, a checked option at index 2 is checked at list
                // position 3.
                listView.setItemChecked(i + headerViewCounts, true);
            }
        }
    }

    @Override
    public void onUpdateHomeLocation(String locationName) {
        homeLocationText.setText(locationName);
    }

    @Override
    public void onSaveSmartSceneSuccess() {
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public void onSaveSmartSceneFailure(String message) {

    }

    @Override
    public ListView getDevOptListView() {
        // Returns the list itself, so any checked positions read from it include the header
        // offset.
        return listView;
    }
}
