/*
 * Fetches and deletes smart scenes through the network provider and reports the results to the
 * list callbacks. Both server calls are asynchronous, and each one ends in exactly one callback
 * call. A retCode of "00000" counts as success. Any other code, or a transport exception's code,
 * is turned into a message by ManagerError and passed to onFailed. The device list is read
 * directly from the current user's device manager and returned.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import android.content.Context;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SmartSceneListResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SmartSceneModel Class.
 *
 */
public class SmartSceneModel implements ISmartSceneModel {

    /**
     * One provider instance is created per model, and both requests go through it.
     */
    private GoodAirApiProvider netProvider = new GoodAirApiProvider();

    /**
     * 根据用户ID，获取智慧情景列表.
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param callback 回调接口
     */
    @Override
    public void getSmartSceneList(final Context context, String userId, final ISmartSceneListCallback callback) {
        // Querying the smart scene list from the server.
        netProvider.getSmartScenes(context, userId, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                // The provider's result is assumed to be a SmartSceneListResult; any other type
                // would throw ClassCastException here.
                parseSceneList((SmartSceneListResult)object);
            }

            // Parsing the smart scene list.
            public void parseSceneList(SmartSceneListResult result) {
                // "00000" is the only code accepted as a successful query.
                if ("00000".equals(result.getRetCode())) {
                    List<SmartSceneItem> items = result.getSmartSceneItemList();

                    if (items != null && items.size() > 0) {
                        // The list is raw to match the raw callback type this class implements.
                        List listItems = new ArrayList<>();

                        for (SmartSceneItem item : items) {
                            SmartSceneListItem listItem = new SmartSceneListItem();
                            listItem.setDescription(item.getSceneDesc());
                            listItem.setSceneId(item.getSceneId());
                            listItem.setSceneItem(item);
                            // The scene's state string becomes the geofence status;
                            // SmartSceneListViewAdapter shows the toggle as on only when it equals
                            // "1".
                            listItem.setGeoFenceStatus(item.getState());
                            listItem.setName(item.getSceneName());
                            // The type string maps to an int: "2" gives 2, "1" gives 1, and
                            // anything else, including null, gives 0. SmartSceneListViewAdapter
                            // enables a row's checkbox only for type 0.
                            if ("2".equals(item.getSceneType())) {
                                listItem.setSceneType(2);
                            }
                            else if ("1".equals(item.getSceneType())) {
                                listItem.setSceneType(1);
                            }
                            else {
                                listItem.setSceneType(0);
                            }

                            listItems.add(listItem);
                        }

                        // Call back.
                        callback.onSuccess(listItems);
                    } else { // empty scene list
                        // An empty list is reported through onFailed, with a message built from
                        // the success code, so a caller cannot tell it apart from an error by
                        // which callback fires.
                        callback.onFailed(ManagerError.getErrorInfo(context, result.getRetCode()));
                    }
                } else { // http request error.
                    callback.onFailed(ManagerError.getErrorInfo(context, result.getRetCode()));
                }
            }


            @Override
            public void onFailure(BaseException exception) {// http exception
                // Transport failures go through the same ManagerError lookup, using the
                // exception's code in place of a server retCode.
                callback.onFailed(ManagerError.getErrorInfo(context, exception.getCode()));
            }
        });
    }

    /**
     * 根据场景ID，删除已经选中的智慧情景.
     *
     * @param context  上下文
     * @param sceneIds 场景ID, 以逗号分隔
     * @param callback 回调接口
     */
    @Override
    public void deleteSmartScenes(final Context context, String sceneIds, final ISmartSceneDeleteCallback callback) {
        // Deleting the chosen smart scenes from the server.
        netProvider.deleteScene(context, sceneIds, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                // The delete response is assumed to be a BaseBResult.
                handleDeleteResult((BaseBResult)object);
            }

            // Handling the delete result.
            public void handleDeleteResult(BaseBResult result) {
                // Deletion reports success only for "00000"; every other code is passed to
                // onFailed with its message.
                if ("00000".equals(result.getRetCode())) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(ManagerError.getErrorInfo(context, result.getRetCode()));
                }
            }

            @Override
            public void onFailure(BaseException exception) { // http exception
                // A network exception during deletion is reported the same way as a failed scene
                // query.
                callback.onFailed(ManagerError.getErrorInfo(context, exception.getCode()));
            }
        });
    }

    /**
     * 获得设备列表.
     *
     * @param context 上下文
     * @return 设备列表
     */
    @Override
    public List<UpDevice> getDeviceList(final Context context) {
        // Devices from the current user's device manager.
        return UserManager.getInstance(context).getUser().deviceManager.getAllDevices();
    }
}
