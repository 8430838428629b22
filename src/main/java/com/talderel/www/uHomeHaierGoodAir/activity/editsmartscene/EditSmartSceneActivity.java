/*
 * Hosts the editing flow for one smart scene by swapping three fragments in one container: a scene
 * summary page, a condition page and a device page. The scene comes from the launching intent
 * under "smart_scene". currentFragment records which page is showing, and the two action-bar
 * buttons act on it. On the summary page, confirm sends the scene to the server and cancel
 * finishes with RESULT_CANCELED; on the other pages both buttons return to the summary. Fragments
 * reach shared state through getSceneItem, getSelectedDevices and getDeviceManager, and picked
 * devices are written into the scene only when the device page is confirmed.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.SaveSceneCallback;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RefreshableFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RoomItem;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.ConditionEditFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.OperationFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.SceneEditor;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene.SceneInfoFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneTextUtil;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: EditSmartSceneActivity
 * Description: 编辑智慧场景的主界面，在其内部切换场景主页、场景设置和设备选择三个Fragment.
 */
public class EditSmartSceneActivity extends BaseActivity implements View.OnClickListener, SceneEditor {

  /**
   * Each page fragment is created on first use and then kept, so a page hidden by switchFragment
   * keeps its instance and state when shown again.
   */
  private SceneInfoFragment mainFragment;
  private ConditionEditFragment settingFragment;
  private OperationFragment deviceSelectFragment;

  /**
   * Decides what onConfirm and onCancel do, so every page change must update it; showMainFragment
   * and switchFragment both do.
   */
  private Fragment currentFragment;

  private TextView titleView;
  private TextView rightButton;
  private TextView leftButton;

  private SmartSceneItem sceneItem;
  /**
   * Starts empty and is never replaced; getSelectedDevices hands out this same list, so changes
   * made through it are what fillDevOptList later reads.
   */
  private List<UpDevice> selectedDevices = new ArrayList<>();

  private GoodAirApiProvider sceneRequester = new GoodAirApiProvider();
  /**
   * One callback instance is reused for every save request made by saveScene.
   */
  private IUiCallback<BaseBResult> saveCallback = new SaveSceneCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_scene);
    initActionBar();

    // May be null if the intent lacks the extra; ensureSceneClassId checks for that, while the
    // confirm and save paths use it directly.
    sceneItem = (SmartSceneItem) getIntent().getSerializableExtra("smart_scene");
    // The summary page goes in with replace rather than switchFragment, because nothing is in the
    // container yet that could be hidden.
    showMainFragment();
    // Runs after the scene is read so it can correct the scene's class id before any page edits
    // it.
    ensureSceneClassId();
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
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onBackPressed() {
    // The system back key behaves exactly like the left action-bar button.
    onCancel();
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.rightTextView:
        onConfirm();
        break;

      case R.id.leftTextView:
        onCancel();
        break;
    }
  }

  private void showMainFragment() {
    if (mainFragment == null) {
      mainFragment = new SceneInfoFragment();
    }

    // Replace clears the container first; later page changes only hide and show, so this is the
    // one place the container is reset.
    getFragmentManager().beginTransaction().replace(R.id.sceneDetailsLayout, mainFragment).commit();
    currentFragment = mainFragment;
  }

  private void initActionBar() {
    ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);

    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View actionBarView = inflater.inflate(R.layout.action_bar_smart, null);

    titleView = (TextView) actionBarView.findViewById(R.id.titleTextView);
    // Both texts set here are the summary page's labels; backToMainFragment sets the same pair
    // again when returning.
    titleView.setText(R.string.scene_create);
    rightButton = (TextView) actionBarView.findViewById(R.id.rightTextView);
    rightButton.setText(R.string.scene_setting_confirm);
    rightButton.setTextColor(getResources().getColor(R.color.slider_bg));
    rightButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    rightButton.setOnClickListener(this);
    leftButton = (TextView) actionBarView.findViewById(R.id.leftTextView);
    leftButton.setTextColor(getResources().getColor(R.color.slider_bg));
    leftButton.setOnClickListener(this);
    actionBar.setCustomView(actionBarView);
  }

  public void showSettingFragment() {
    if (settingFragment == null) {
      settingFragment = new ConditionEditFragment();
    }

    // The right button then reads as "done"; showDeviceSelectFragment changes only the title, so
    // there the right button keeps the text it had before.
    switchFragment(currentFragment, settingFragment);
    //设置此页面的title和确定按钮显示变化
    rightButton.setText(R.string.scene_is_done);
    titleView.setText(R.string.scene_setting);

  }

  public void showDeviceSelectFragment() {
    if (deviceSelectFragment == null) {
      deviceSelectFragment = new OperationFragment();
    }

    switchFragment(currentFragment, deviceSelectFragment);
    titleView.setText(R.string.scene_select_device);
  }

  public void backToMainFragment() {
    if (mainFragment == null) {
      mainFragment = new SceneInfoFragment();
    }

    // Brings back the kept summary fragment, so its view is shown again rather than rebuilt.
    switchFragment(currentFragment, mainFragment);

    rightButton.setText(R.string.scene_setting_confirm);
    titleView.setText(R.string.scene_create);
  }

  public SmartSceneItem getSceneItem() {
    return sceneItem;
  }

  public List<UpDevice> getSelectedDevices() {
    return selectedDevices;
  }

  /**
   * The outcome depends on the visible page: the summary page saves, and every other page,
   * including an unknown one, returns to the summary.
   */
  private void onConfirm() {
    if (currentFragment instanceof SceneInfoFragment) {
      saveScene();
    } else if (currentFragment instanceof ConditionEditFragment) {
      backToMainFragment();
    } else if (currentFragment instanceof OperationFragment) {
      // The summary page is restored before the device list is copied into the scene, and the copy
      // happens only on confirm, so cancelling from the device page leaves the scene's device list
      // unchanged.
      backToMainFragment();
      fillDevOptList();
    } else {
      backToMainFragment();
    }
  }

  private void onCancel() {
    //关闭此activtiy
    if (currentFragment instanceof SceneInfoFragment) {
      // Only the summary page closes the screen; from any other page, cancel just goes back one
      // level.
      setResult(Activity.RESULT_CANCELED, null);
      finish();
    } else if (currentFragment instanceof ConditionEditFragment) {
      backToMainFragment();
    } else if (currentFragment instanceof OperationFragment) {
      backToMainFragment();
    } else {
      backToMainFragment();
    }
  }

  private void fillDevOptList() {
    // With no devices picked, the scene's existing device-operation list is kept rather than
    // cleared.
    if (selectedDevices == null || selectedDevices.size() <= 0) {
      return;
    }

    List<DevOptItem> devOptItems = new ArrayList<>();
    // One DevOptItem per selected device: user id, creation time and class id come from the scene,
    // while mac and type come from the device. Picking two devices, for example, gives two items
    // that share the scene fields.
    for (UpDevice device : selectedDevices) {
      DevOptItem optItem = new DevOptItem();
      optItem.setUserId(sceneItem.getUserId());
      optItem.setCreateTime(sceneItem.getCreateTime());
      optItem.setClassId(sceneItem.getClassId());
      optItem.setMac(device.getMac());
      optItem.setWifiType(device.getTypeId());
      devOptItems.add(optItem);
    }

    // The whole list is replaced, so on each confirm the scene ends up with exactly the devices
    // currently selected.
    sceneItem.setDevOptList(devOptItems);
  }

  private void saveScene() {
    showProgressDialog("");
    // The description is rebuilt from the scene type on every save, so any earlier description is
    // overwritten.
    sceneItem.setSceneDesc(SceneTextUtil.getSceneDesc(sceneItem.getSceneType()));
    // The request carries the session token; the progress dialog shown above stays up until
    // something acts on the reply through saveCallback.
    sceneRequester.editScene(this, UserSession.getInstance(this).getToken(), sceneItem, saveCallback);
  }

  private void switchFragment(Fragment from, Fragment to) {
    // Asking for the page already on screen does nothing, not even the refresh below.
    if (currentFragment != to) {
      currentFragment = to;

      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      // A fragment is added the first time it is shown and only shown on later visits, so each
      // instance is added to the container once.
      if (!to.isAdded()) {
        transaction.hide(from).add(R.id.sceneDetailsLayout, to).commit();
      } else {
        transaction.hide(from).show(to).commit();
      }

      // Any page that implements RefreshableFragment gets refresh called each time it becomes the
      // current page.
      if (currentFragment instanceof RefreshableFragment) {
        RefreshableFragment page = (RefreshableFragment)currentFragment;
        page.refresh();
      }
    }
  }

  /**
   * Makes the scene's class id one that is in the class list. It keeps an id that matches an
   * entry, and otherwise falls back to the first entry's id. For example, id "x" against entries
   * "a" and "b" becomes "a". A null scene, an empty or null list, or a null first entry leaves the
   * id as it is.
   */
  private void ensureSceneClassId() {
    List<RoomItem> classItems = SceneTextUtil.getSceneClassList(this);
    if (sceneItem != null) {
      String classId = sceneItem.getClassId();
      if (!TextUtils.isEmpty(classId)) {
        if (classItems != null && classItems.size() > 0) {
          for (RoomItem classItem : classItems) {
            if (classId.equals(classItem.getClassInfo().getId())) {
              return;
            }
          }

          RoomItem classItem = classItems.get(0);
          if (classItem != null) {
            sceneItem.setClassId(classItem.getClassInfo().getId());
          }
        }
      } else {
        if (classItems != null && classItems.size() > 0) {
          RoomItem classItem = classItems.get(0);
          if (classItem != null) {
            sceneItem.setClassId(classItem.getClassInfo().getId());
          }
        }
      }
    }
  }

  // The pages' names for the screens and the device manager.

  public void showConditionFragment() {
    // Plain alias: the condition page is the same fragment that showSettingFragment manages.
    showSettingFragment();
  }

  public void showOperationFragment() {
    showDeviceSelectFragment();
  }

  public DeviceManager getDeviceManager() {
    // Looked up from the current user on every call rather than cached, so it follows whichever
    // user UserManager holds.
    return UserManager.getInstance(this).getUser().deviceManager;
  }
}
