package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

/**
 * 智慧情景删除回调接口.
 *
 */
public interface ISmartSceneDeleteCallback {
    /**
     * 成功.
     */
    public abstract void onSuccess();

    /**
     * 失败，并显示失败原因.
     *
     * @param errorMsg 失败原因
     */
    public abstract void onFailed(String errorMsg);
}
