package com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist;

import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.ISmartSceneView;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListItem;

import java.util.List;

/**
 * The older smart scene list screen as SmartSceneListActivity names its parts. It is the
 * presenter's ISmartSceneView under other names: each ISmartSceneView call goes to the part of the
 * same job (the add layout doubles as the delete button in edit mode).
 */
public interface SceneListView extends ISmartSceneView {

    void hideProgress();

    void showItemDialog(SmartSceneListItem item);

    void showSceneItems(List<SmartSceneListItem> items);

    void showEmptyLayout();

    void showToast(String text);

    void hideEmptyLayout();

    void showEditMode();

    void showNormalMode();

    void hideAddLayout();

    void showAddLayoutWithIcon();

    void showAddLayoutEnabled();

    void showAddLayoutDisabledClickable();

    void openCreateScene();

    void closeScreen();

    void enableAddLayout();

    void disableAddLayout();

    @Override
    default void exit() {
        closeScreen();
    }

    @Override
    default void dismissProgressDialog() {
        hideProgress();
    }

    @Override
    default void updateSmartSceneListView(List<SmartSceneListItem> list) {
        showSceneItems(list);
    }

    /** The presenter deletes through its own action button; nothing to do on the screen. */
    @Override
    default void deleteSelectedScene() {
    }

    /** The help row opens the guide from the list's item click. */
    @Override
    default void onHelpTextClick() {
    }

    @Override
    default void showEditView() {
        showEditMode();
    }

    @Override
    default void showDoneView() {
        showNormalMode();
    }

    @Override
    default void showAddSmartScenePart() {
        showAddLayoutWithIcon();
    }

    @Override
    default void hideAddSmartScenePart() {
        hideAddLayout();
    }

    @Override
    default void showErrorMsg(String errorInfo) {
        showToast(errorInfo);
    }

    @Override
    default void addSmartScene() {
        openCreateScene();
    }

    @Override
    default void onAddSmartSceneClick() {
        openCreateScene();
    }

    @Override
    default void hideDeleteButton() {
        showAddLayoutDisabledClickable();
    }

    @Override
    default void showDeleteButton() {
        showAddLayoutEnabled();
    }

    @Override
    default void disableDeleteButton() {
        disableAddLayout();
    }

    @Override
    default void enableDeleteButton() {
        enableAddLayout();
    }

    @Override
    default void showNetErrorView() {
        showEmptyLayout();
    }

    @Override
    default void hideNetErrorView() {
        hideEmptyLayout();
    }

    @Override
    default void showEditDialog(SmartSceneListItem item) {
        showItemDialog(item);
    }
}
