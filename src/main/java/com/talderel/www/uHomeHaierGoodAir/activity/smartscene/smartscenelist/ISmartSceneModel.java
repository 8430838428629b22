package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import android.content.Context;

import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

/**
 * 智慧情景列表业务类接口, 需要实现获取列表，删除，获得设备列表.
 *
 * @param <T> 该参数为列表项类型
 */
public interface ISmartSceneModel<T> {

    /**
     * 根据用户ID，获取智慧情景列表.
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param callback 回调接口
     */
    public abstract void getSmartSceneList(Context context, String userId, ISmartSceneListCallback<T> callback);

    /**
     * 根据场景ID，删除已经选中的智慧情景.
     *
     * @param context  上下文
     * @param sceneIds 场景ID, 以逗号分隔
     * @param callback 回调接口
     */
    public abstract void deleteSmartScenes(Context context, String sceneIds, ISmartSceneDeleteCallback callback);

    /**
     * 获得设备列表.
     *
     * @param context 上下文
     * @return 设备列表
     */
    public abstract List<UpDevice> getDeviceList(Context context);
}
