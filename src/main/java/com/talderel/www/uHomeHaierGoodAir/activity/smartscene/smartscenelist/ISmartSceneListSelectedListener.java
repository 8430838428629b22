package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

/**
 * 智慧情景删除选中数目监听器.
 */
public interface ISmartSceneListSelectedListener {
    /**
     * 回调，返回选中个数.
     *
     * @param count 选中个数
     */
    public abstract void onSelected(int count);
}
