package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import java.util.List;

/**
 * 智慧情景列表接口.
 *
 * @param <T> 该参数为列表项类型
 */
public interface ISmartSceneListCallback<T> {
    /**
     * 成功.
     *
     * @param t 列表
     */
    public abstract void onSuccess(List<T> t);

    /**
     * 失败，并显示失败原因.
     *
     * @param errorMsg 失败原因
     */
    public abstract void onFailed(String errorMsg);
}
