/*
 * Shows the list of smart scenes and lets the user open, create, select and delete them, while
 * SmartSceneListPresenter holds the data and adapter and decides what to do. The activity creates
 * the presenter with itself as both context and view, wires the action bar, error view, list and
 * bottom action button, and then asks the presenter to load scenes. Clicks on those views are
 * passed to the presenter or start the edit, leave-home, guide or create screens. The presenter
 * calls back through the SmartSceneListView methods to switch between normal and edit mode, show
 * errors and update the bottom button. A RESULT_OK from screens started with CREATE_SCENE triggers
 * a reload.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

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
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.CreateSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.CreateSmartSceneNoDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.EditSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.EditSmartSceneNoDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.LeaveHomeSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.view.sceneDialogs.SceneDialog;

import java.util.List;

/**
 * 智能场景主界面
 */
public class SmartSceneListActivity extends BaseActivity implements View.OnClickListener, SmartSceneListView {
    /**
     * Created in onCreate before any view setup, because initListView asks it for the list
     * adapter.
     */
    private SmartSceneListPresenter presenter;

    /**
     * Hidden at start and shown only by showNetError; its reload button triggers loadScenes again.
     */
    private LinearLayout errorView;
    private ListView listView;
    private TextView titleText;
    /**
     * One bottom button that acts as either "add scene" or "delete", depending on which show
     * method the presenter last called.
     */
    private RelativeLayout actionPart;

    /**
     * Right action-bar text, which toggles between edit and complete. It is made invisible while
     * the network error is shown.
     */
    private TextView editText;
    /**
     * Left action-bar item: a back arrow in normal mode and cancel text in edit mode.
     */
    private TextView leftIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_smart_scene_layout);
        // The order matters: initActionBar and initErrorView must assign titleText, editText,
        // errorView and actionPart before loadScenes, because the presenter's callbacks use them.
        presenter = new SmartSceneListPresenter(this, this);
        initActionBar();
        initErrorView();
        presenter.loadScenes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onViewResume();
        AnalyticsTracker.onEvent(this, "5000000000");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.quarter_tran_white)));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_title_layout, null);
        v.setBackgroundColor(getResources().getColor(R.color.quarter_tran_white));
        titleText = (TextView) v.findViewById(R.id.action_title);
        titleText.setText(R.string.string_smart_scene_title);

        editText = (TextView) v.findViewById(R.id.right_icon);
        editText.setText(R.string.string_edit);
        editText.setTextColor(getResources().getColor(R.color.blue));
        // Removes any layout drawables, so right_icon shows only the edit text.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        editText.setOnClickListener(this);

        leftIcon = (TextView) v.findViewById(R.id.left_icon);
        leftIcon.setTextColor(getResources().getColor(R.color.blue));
        leftIcon.setOnClickListener(this);
        actionBar.setCustomView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon: {
                presenter.onEditClick();
                break;
            }
            case R.id.left_icon: {
                // Goes through the overridden onBackPressed, so the presenter decides the outcome
                // and the back event is also tracked.
                onBackPressed();
                break;
            }
            case R.id.reload: {
                presenter.loadScenes();
                break;
            }
            case R.id.action_part: {
                presenter.onActionClick();
                break;
            }
        }
    }

    /**
     * Logs an analytics event for a tapped row. Item types 1 and 2 each log a fixed event. Any
     * other type checks the scene type string: "3" and "4" log their own events, and every other
     * value, an empty string or a null scene item logs nothing. For example, a type-0 item whose
     * scene type is "4" logs the second scene-type event.
     */
    private void trackSceneClick(SmartSceneListItem item) {
        if (item != null) {
            switch (item.getType()) {
                default: {
                    SmartSceneItem sceneItem = item.getSceneItem();
                    if (sceneItem != null) {
                        String type = sceneItem.getSceneType();
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                case "3": {
                                    AnalyticsTracker.onEvent(this, "5005000000");
                                    break;
                                }
                                case "4": {
                                    AnalyticsTracker.onEvent(this, "5006000000");
                                    break;
                                }
                                case "5":
                                case "6":
                                case "7":
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    AnalyticsTracker.onEvent(this, "5003000000");
                    break;
                }
                case 2: {
                    AnalyticsTracker.onEvent(this, "5004000000");
                    break;
                }
            }
        }
    }

    private void initErrorView() {
        errorView = (LinearLayout) findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        Button reLoad = (Button) errorView.findViewById(R.id.reload);
        reLoad.setOnClickListener(this);
        // Also sets up the list and the action part here, so this must run after the presenter
        // exists.
        initListView();

        actionPart = (RelativeLayout) findViewById(R.id.action_part);
        actionPart.setOnClickListener(this);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(presenter.getAdapter());
        listView.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows whose id is -1 are ignored unless the position is negative, so only rows with a
            // real id react.
            if (position < 0 || -1L != id) {

                SmartSceneListItem item = presenter.getItem(position);
                // In edit mode, a tap toggles selection through the presenter instead of
                // navigating. The type-3 placeholder row is excluded and still navigates.
                if (item != null && item.isEditMode() && item.getType() != 3) {
                    presenter.onItemSelected(position);
                } else {
                    boolean haveDevice = presenter.hasDevice();

                    if (item != null) {

                        trackSceneClick(item);

                        // Type 0 opens the scene editor with the scene when devices exist, or the
                        // no-device editor with no extras otherwise. Types 1 and 2 open the
                        // leave-home screen. Every other type, including placeholder 3, opens the
                        // guide without waiting for a result.
                        switch (item.getType()) {
                            case 0: {
                                if (haveDevice) {
                                    Intent intent = new Intent(SmartSceneListActivity.this, EditSmartSceneActivity.class);
                                    intent.putExtra("smart_scene", item.getSceneItem());
                                    startActivityForResult(intent, CREATE_SCENE);
                                } else {
                                    Intent intent = new Intent(SmartSceneListActivity.this, EditSmartSceneNoDeviceActivity.class);
                                    startActivityForResult(intent, CREATE_SCENE);
                                }
                                break;
                            }
                            case 1:
                            case 2: {
                                Intent intent = new Intent(SmartSceneListActivity.this, LeaveHomeSceneActivity.class);
                                intent.putExtra("smart_scene", item.getSceneItem());
                                startActivityForResult(intent, CREATE_SCENE);
                                break;
                            }
                            default: {
                                Intent intent = new Intent(SmartSceneListActivity.this, SmartSceneGuideActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showNetError() {
        // INVISIBLE rather than GONE keeps the edit text's space in the custom action bar.
        errorView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.net_error_title);
        editText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideNetError() {
        errorView.setVisibility(View.GONE);
        titleText.setText(R.string.string_smart_scene_title);
        editText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEditMode() {
        // Removing the left drawable leaves only the cancel text visible in edit mode.
        editText.setText(R.string.string_general_complete);
        leftIcon.setText(R.string.string_cancel);
        leftIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        AnalyticsTracker.onEvent(this, "5001000000");
    }

    /**
     * The single request code for every screen started for a result here, so any of them returning
     * RESULT_OK reloads the list.
     */
    private static final int CREATE_SCENE = 0x01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the current list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CREATE_SCENE: {
                    presenter.loadScenes();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page closes only when the presenter calls
        // finishPage.
        presenter.onBackPressed();
        AnalyticsTracker.onEvent(this, "5000000001");
    }

    @Override
    public void showNormalMode() {
        editText.setText(R.string.string_edit);
        leftIcon.setText("");
        // Restores the back arrow that showEditMode removed, and clears the cancel text.
        leftIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.actionbar_back, 0, 0, 0);
    }

    @Override
    public void onPageEnter() {
    }

    @Override
    public void onPageLeave() {
    }

    @Override
    public void showSceneList(List<SmartSceneListItem> shortcutItems) {
        // trailing placeholder item of type 3
        SmartSceneListItem temp = new SmartSceneListItem();
        // Appended to the caller's list on every call, so the placeholder is always the last row.
        // Its type 3 makes a tap open the guide.
        temp.setType(3);
        shortcutItems.add(temp);
        presenter.setScenes(shortcutItems);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void hideActionButton() {
        actionPart.setVisibility(View.GONE);
    }

    @Override
    public void showAddButton() {
        // Unlike resetActionButton, this does not change clickability, so a state left by
        // disableDeleteButton carries over.
        actionPart.setVisibility(View.VISIBLE);
        actionPart.setBackgroundResource(R.drawable.blue_button_bg);
        TextView action = (TextView) actionPart.findViewById(R.id.action);
        action.setText(R.string.add_smart_scene);
        View icon = actionPart.findViewById(R.id.icon_add);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeleteButton() {
        actionPart.setVisibility(View.VISIBLE);
        // Forces the button clickable again, because disableDeleteButton may have turned clicking
        // off.
        actionPart.setClickable(true);
        actionPart.setBackgroundResource(R.drawable.usercenter_btn_red);
        TextView action = (TextView) actionPart.findViewById(R.id.action);
        action.setText(R.string.string_delete);
        View icon = actionPart.findViewById(R.id.icon_add);
        icon.setVisibility(View.GONE);
    }

    @Override
    public void resetActionButton() {
        // Hides the button and restores the add look, clickability and icon, so a later
        // showAddButton starts from a consistent state.
        actionPart.setVisibility(View.GONE);
        actionPart.setClickable(true);
        actionPart.setBackgroundResource(R.drawable.blue_button_bg);
        TextView action = (TextView) actionPart.findViewById(R.id.action);
        action.setText(R.string.add_smart_scene);
        View icon = actionPart.findViewById(R.id.icon_add);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToCreateScene() {
        // Without devices, the no-device screen is started without a result, so returning from it
        // does not reload the list.
        boolean haveDevice = presenter.hasDevice();

        if (haveDevice) {
            Intent intent = new Intent(this, CreateSmartSceneActivity.class);
            startActivityForResult(intent, CREATE_SCENE);
        } else {
            Intent intent = new Intent(this, CreateSmartSceneNoDeviceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSceneListChanged() {

    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showSceneDialog(SmartSceneListItem item) {
        SceneDialog dialog = new SceneDialog(this, item);
        dialog.show();
    }

    @Override
    public void enableDeleteButton() {
        actionPart.setClickable(true);
        actionPart.setBackgroundResource(R.drawable.usercenter_btn_red);
        // Sets this activity as the click listener again, so that taps reach onClick and then
        // presenter.onActionClick.
        actionPart.setOnClickListener(this);
    }

    @Override
    public void disableDeleteButton() {
        // Clickable is off and the listener stays attached; the view does not deliver clicks until
        // enableDeleteButton turns it back on.
        actionPart.setClickable(false);
        actionPart.setBackgroundResource(R.drawable.smart_scene_delete_btn_disable);
    }
}
