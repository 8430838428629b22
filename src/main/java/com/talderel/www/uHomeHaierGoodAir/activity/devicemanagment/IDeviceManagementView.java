/*
 * Screen operations driven while loading devices: progress dialog, ending pull-to-refresh, showing
 * errors, and replacing the shown tree-node list.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;

import java.util.List;

public interface IDeviceManagementView {


    void showMsgProgressDialog(String msg);
    void dismissProgressDialog();
    void refreshComplete();
    void showErrorMsg(String errorMsg);

    void updateDeviceItemInfoList(List<TreeNode<DeviceItemInfo>> treeNode);

}
