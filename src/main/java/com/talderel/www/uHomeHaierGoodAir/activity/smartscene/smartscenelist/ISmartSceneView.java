package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import java.util.List;

/**
 * The interface of the SmartSceneListFragment, view interface of the MVP.
 *
 */
public interface ISmartSceneView {

    /**
     * 退出智慧情景列表.
     */
    public abstract void exit();

    /**
     * 显示进度对话框.
     *
     * @param text 显示在对话框中的提示字符串
     */
    public abstract void showProgressDialog(String text);

    /**
     * 隐藏进度对话框.
     */
    public abstract void dismissProgressDialog();

    /**
     * 更新智慧情景列表.
     *
     * @param list 显示的智慧情景列表项
     */
    public abstract void updateSmartSceneListView(List<SmartSceneListItem> list);

    /**
     * 删除已选中智慧情景.
     */
    public abstract void deleteSelectedScene();

    /**
     * 在帮助项单击时调用.
     */
    public abstract void onHelpTextClick();

    /**
     * 显示智慧情景编辑视图.
     */
    public abstract void showEditView();

    /**
     * 显示编辑完成视图.
     */
    public abstract void showDoneView();

    /**
     * 显示“添加智慧情景”部分.
     */
    public abstract void showAddSmartScenePart();

    /**
     * 隐藏“添加智慧情景”部分.
     */
    public abstract void hideAddSmartScenePart();

    /**
     * 显示错误消息.
     *
     * @param errorInfo 错误消息
     */
    public abstract void showErrorMsg(String errorInfo);

    /**
     * 显示“添加智慧情景”项.
     */
    public abstract void addSmartScene();

    /**
     * 添加智慧情景单击调用.
     */
    public abstract void onAddSmartSceneClick();

    /**
     * 不显示删除按钮.
     */
    public abstract void hideDeleteButton();

    /**
     * 显示删除按钮.
     */
    public abstract void showDeleteButton();

    /**
     * 无效删除按钮.
     */
    public abstract void disableDeleteButton();

    /**
     * 使能删除按钮.
     */
    public abstract void enableDeleteButton();

    /**
     * 显示智慧情景网络错误.
     */
    public abstract void showNetErrorView();

    /**
     * 隐藏智慧情景网络错误.
     */
    public abstract void hideNetErrorView();

    /**
     * 显示智慧情景编辑对话框.
     *
     * @param item 智慧情景列表项
     */
    public abstract void showEditDialog(SmartSceneListItem item);
}
