package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.widget.ListView;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;
import com.talderel.www.uHomeHaierGoodAir.data.scene.OptItem;

import java.util.List;

/**
 * The leave/back home scene screen as LeaveHomeScenePresenter drives it: the device list to
 * choose from, the home location and the result of saving the scene.
 */
public interface LeaveHomeSceneView extends BaseView {

    void onShowNoneDeviceLayout();

    void onShowHasDeviceLayout(List<OptItem> optItems);

    void onUpdateHomeLocation(String locationName);

    void onSaveSmartSceneSuccess();

    void onSaveSmartSceneFailure(String message);

    ListView getDevOptListView();
}
