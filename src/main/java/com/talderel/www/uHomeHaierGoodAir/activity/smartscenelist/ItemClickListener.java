package com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene.EditSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene.EditSmartSceneNoDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListItem;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.LeaveHomeSceneActivity;

/**
 * A tap on a row of the scene list: in edit mode it ticks the scene; otherwise an ordinary scene
 * opens its editor (the no-device screen when the user has no devices), the back and leave scenes
 * open the geo-fence scene screen, and the help row opens the guide. Edited scenes come back under
 * request code 1, which reloads the list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SmartSceneListActivity activity;

    ItemClickListener(SmartSceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmartSceneListItem item = activity.presenter.getSceneItem(position);
        if (item == null) {
            return;
        }
        if (item.isEditMode() && item.getType() != 3) {
            activity.presenter.toggleSelection(position);
            return;
        }
        activity.trackSceneClick(item);
        Intent intent;
        switch (item.getType()) {
            case 0:
                if (activity.presenter.hasBoundDevices()) {
                    intent = new Intent(activity, EditSmartSceneActivity.class).putExtra("smart_scene", item.getSceneItem());
                } else {
                    intent = new Intent(activity, EditSmartSceneNoDeviceActivity.class);
                }
                activity.startActivityForResult(intent, 1);
                break;
            case 1:
            case 2:
                intent = new Intent(activity, LeaveHomeSceneActivity.class).putExtra("smart_scene", item.getSceneItem());
                activity.startActivityForResult(intent, 1);
                break;
            default:
                activity.startActivity(new Intent(activity, SmartSceneGuideActivity.class));
                break;
        }
    }
}
