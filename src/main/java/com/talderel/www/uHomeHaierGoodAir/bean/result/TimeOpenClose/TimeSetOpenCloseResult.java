package com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

import java.util.List;

/**
 * 设置定时开关机的结果: 新建任务的 id
 */
public class TimeSetOpenCloseResult extends BaseBResult {
    private List<TaskId> taskIds;

    public List<TaskId> getTaskIds() {
        return taskIds;
    }
}
