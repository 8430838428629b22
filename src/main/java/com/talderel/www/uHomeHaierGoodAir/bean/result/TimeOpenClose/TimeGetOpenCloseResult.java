package com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

import java.util.List;

/**
 * 查询定时开关机的结果
 */
public class TimeGetOpenCloseResult extends BaseBResult {
    private List<TaskList> taskList;

    public List<TaskList> getTaskList() {
        return taskList;
    }
}
