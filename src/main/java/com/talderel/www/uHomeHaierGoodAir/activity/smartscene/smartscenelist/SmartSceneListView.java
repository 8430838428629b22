package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import java.util.List;

/**
 * The smart scene list screen as SmartSceneListActivity names its parts. It is the presenter's
 * ISmartSceneView under other names: each ISmartSceneView call goes to the part of the same job.
 */
public interface SmartSceneListView extends ISmartSceneView {

    void stopProgressDialog();

    void showNetError();

    void hideNetError();

    void showEditMode();

    void showNormalMode();

    void onPageEnter();

    void onPageLeave();

    void showSceneList(List<SmartSceneListItem> items);

    void showMessage(String msg);

    void hideActionButton();

    void showAddButton();

    void resetActionButton();

    void goToCreateScene();

    void onSceneListChanged();

    void finishPage();

    void showSceneDialog(SmartSceneListItem item);

    @Override
    default void exit() {
        finishPage();
    }

    @Override
    default void dismissProgressDialog() {
        stopProgressDialog();
    }

    @Override
    default void updateSmartSceneListView(List<SmartSceneListItem> list) {
        showSceneList(list);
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
        showAddButton();
    }

    @Override
    default void hideAddSmartScenePart() {
        hideActionButton();
    }

    @Override
    default void showErrorMsg(String errorInfo) {
        showMessage(errorInfo);
    }

    @Override
    default void addSmartScene() {
        goToCreateScene();
    }

    @Override
    default void onAddSmartSceneClick() {
        goToCreateScene();
    }

    @Override
    default void hideDeleteButton() {
        resetActionButton();
    }

    @Override
    default void showNetErrorView() {
        showNetError();
    }

    @Override
    default void hideNetErrorView() {
        hideNetError();
    }

    @Override
    default void showEditDialog(SmartSceneListItem item) {
        showSceneDialog(item);
    }
}
