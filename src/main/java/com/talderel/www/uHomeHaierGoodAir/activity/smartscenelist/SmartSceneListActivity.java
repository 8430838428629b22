/*
 * Screen for managing smart scenes, acting as the view for SmartSceneListPresenter. The presenter
 * owns the list adapter and its data. The activity passes lifecycle events, back presses and
 * button clicks to the presenter, and the presenter calls back through the SceneListView methods
 * to change the empty state, the edit or normal action-bar mode and the state of the add-scene
 * area. Scene creation is started with request code 1, and a RESULT_OK reply for that code makes
 * the presenter reload the scenes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.CreateSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.CreateSmartSceneNoDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListItem;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListPresenter;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.view.dialog.SceneItemDialog;

import java.util.List;

/**
 * FileName: SmartSceneListActivity
 * Description: 智慧场景管理界面.
 */
public class SmartSceneListActivity extends BaseActivity implements SceneListView, View.OnClickListener {

    private TextView    rightButton;
    private TextView    leftButton;
    private TextView    titleView;

    private ListView    sceneList;
    private RelativeLayout addSceneLayout;
    private LinearLayout emptyLayout;

    /**
     * Must exist before initViews runs, because initSceneList asks it for the list adapter.
     */
    SmartSceneListPresenter presenter;

    /**
     * Made when the activity object is built, before onCreate, and then set on the list in
     * initSceneList.
     */
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Types 1 and 2 each log their own event.
     * Any other type logs by the scene's type string: "3" and "4" log events, while "5" to "7" and
     * unknown values log nothing. A null item, null scene or empty type is ignored.
     */
    void trackSceneClick(SmartSceneListItem item) {
      if (item != null) {
        switch (item.getType()) {
          case 1: {
            AnalyticsTracker.trackEvent(this, "5003000000");
          }
          break;

          case 2: {
            AnalyticsTracker.trackEvent(this, "5004000000");
          }
          break;

          default: {
            SmartSceneItem sceneItem = item.getSceneItem();
            if (sceneItem != null) {
              String sceneType = sceneItem.getSceneType();
              // The emptiness check also guards the string switch below, which would throw on a
              // null value.
              if (!TextUtils.isEmpty(sceneType)) {

                switch (sceneType) {
                  case "3": {
                    AnalyticsTracker.trackEvent(this, "5005000000");
                  }
                  break;

                  case "4": {
                    AnalyticsTracker.trackEvent(this, "5006000000");
                  }
                  break;

                  case "5":
                  case "6":
                  case "7":
                    break;

                }

              }
            }
          }
        }
      }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_manage);
        // The presenter is built first, then the views that use its adapter, and only then are
        // scenes loaded, so results from loadScenes have views to update.
        presenter = new SmartSceneListPresenter(this, this);
        initActionBar();
        initViews();
        presenter.loadScenes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter can release what it holds along with the
        // screen.
        presenter.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        AnalyticsTracker.trackEvent(this, "5000000000");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for request code 1 with RESULT_OK, which is the code openCreateScene uses
        // when devices exist; cancelled or other results leave the list alone.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    presenter.loadScenes();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter decides what back means, for example closing the screen through
        // closeScreen. The event is logged after that call in every case.
        presenter.onBackPressed();

        AnalyticsTracker.trackEvent(this, "5000000001");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.leftTextView: {
                // Routes through onBackPressed, so the left button also passes through the
                // presenter and logs the same event as the system back key.
                onBackPressed();
            }
            break;

            case R.id.rightTextView: {
                presenter.onEditClicked();
            }
            break;

            case R.id.refreshBtn: {
                presenter.loadScenes();
            }
            break;

            case R.id.addSceneLayout: {
                presenter.onAddSceneClicked();
            }
            break;
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_theme)));

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionBarView = inflater.inflate(R.layout.action_bar_smart, null);
        actionBarView.setBackgroundColor(getResources().getColor(R.color.main_theme));

        titleView = (TextView) actionBarView.findViewById(R.id.titleTextView);
        titleView.setText(R.string.scene_manage);
        //编辑场景
        rightButton = (TextView) actionBarView.findViewById(R.id.rightTextView);
        rightButton.setText(R.string.scene_edit);
        rightButton.setTextColor(getResources().getColor(R.color.slider_bg));
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        rightButton.setOnClickListener(this);

        leftButton = (TextView) actionBarView.findViewById(R.id.leftTextView);
        leftButton.setTextColor(getResources().getColor(R.color.slider_bg));
        leftButton.setOnClickListener(this);

        actionBar.setCustomView(actionBarView);
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.emptySceneLayout);
        // Hidden at start; only the presenter's calls to showEmptyLayout and hideEmptyLayout
        // change it after this.
        emptyLayout.setVisibility(View.GONE);

        // Looked up inside the empty layout, so the refresh button only shows while the list is
        // empty.
        Button refreshBtn = (Button) emptyLayout.findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(this);

        initSceneList();

        addSceneLayout = (RelativeLayout) findViewById(R.id.addSceneLayout);
        addSceneLayout.setOnClickListener(this);
    }

    private void initSceneList() {
        sceneList = (ListView) findViewById(R.id.sceneList);
        // The list uses the presenter's adapter, so rows change when the presenter updates it,
        // without the activity rebuilding anything.
        sceneList.setAdapter(presenter.getAdapter());
        sceneList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void hideProgress() {
        // The rows themselves change through the presenter's adapter.
        stopProgressDialog();
    }

    @Override
    public void showItemDialog(SmartSceneListItem item) {
        SceneItemDialog dialog = new SceneItemDialog(this, item);
        dialog.show();
    }

    @Override
    public void showSceneItems(List<SmartSceneListItem> items) {
        // Adds one extra item of type 3 to the end of the list it is given, changing the caller's
        // list, so that list must allow add. The presenter then receives the list with that
        // trailing item.
        SmartSceneListItem lastItem = new SmartSceneListItem();
        lastItem.setType(3);
        items.add(lastItem);

        presenter.setSceneItems(items);
    }

    @Override
    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
        // While the list is empty the title switches to the plain scene label and the edit button
        // is hidden; hideEmptyLayout restores both.
        titleView.setText(R.string.scene);
        // INVISIBLE keeps the button's space, so the title does not shift when the button comes
        // back.
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
        titleView.setText(R.string.scene_manage);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEditMode() {
        rightButton.setText(R.string.scene_done);
        leftButton.setText(R.string.scene_cancel);
        // Edit mode drops the left arrow icon so the left button shows only the cancel text.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        AnalyticsTracker.trackEvent(this, "5001000000");
    }

    @Override
    public void showNormalMode() {
        rightButton.setText(R.string.scene_edit);
        // Normal mode shows the left button as an arrow icon with no text.
        leftButton.setText("");
        leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_left, 0, 0, 0);
    }

    @Override
    public void hideAddLayout() {
        addSceneLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAddLayoutWithIcon() {
        addSceneLayout.setVisibility(View.VISIBLE);
        // Same look as showAddLayoutDisabledClickable, but the clickable flag is left as it was,
        // so the area keeps whatever click state it had.
        addSceneLayout.setBackgroundResource(R.drawable.add_scene_btn_disabled);
        ((TextView)addSceneLayout.findViewById(R.id.addSceneTipText)).setText(R.string.scene_page_add_tip);
        addSceneLayout.findViewById(R.id.addSceneIcon).setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddLayoutEnabled() {
        addSceneLayout.setVisibility(View.VISIBLE);
        // Set again here because disableAddLayout may have turned clicks off earlier.
        addSceneLayout.setClickable(true);
        addSceneLayout.setBackgroundResource(R.drawable.add_scene_btn_bg);
        ((TextView)addSceneLayout.findViewById(R.id.addSceneTipText)).setText(R.string.add_scene);
        addSceneLayout.findViewById(R.id.addSceneIcon).setVisibility(View.GONE);
    }

    @Override
    public void showAddLayoutDisabledClickable() {
        addSceneLayout.setVisibility(View.VISIBLE);
        addSceneLayout.setClickable(true);
        addSceneLayout.setBackgroundResource(R.drawable.add_scene_btn_disabled);
        ((TextView)addSceneLayout.findViewById(R.id.addSceneTipText)).setText(R.string.scene_page_add_tip);
        addSceneLayout.findViewById(R.id.addSceneIcon).setVisibility(View.VISIBLE);
    }

    @Override
    public void openCreateScene() {
        // With devices, creation is started for a result so a successful create reloads the list.
        // Without devices, the no-device screen is started with no result.
        if (presenter.hasDevices()) {
            startActivityForResult(new Intent(this, CreateSmartSceneActivity.class), 1);
        } else {
            startActivity(new Intent(this, CreateSmartSceneNoDeviceActivity.class));
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void enableAddLayout() {
        addSceneLayout.setClickable(true);
        addSceneLayout.setBackgroundResource(R.drawable.add_scene_btn_bg);
        // Registering the listener again also marks the view clickable, which matches the flag set
        // above.
        addSceneLayout.setOnClickListener(this);
    }

    @Override
    public void disableAddLayout() {
        // Clicks stop reaching onClick while the area is not clickable; the listener stays set, so
        // enableAddLayout only has to turn clicks back on.
        addSceneLayout.setClickable(false);
        addSceneLayout.setBackgroundResource(R.drawable.add_scene_btn_unclickable_bg);
    }
}
