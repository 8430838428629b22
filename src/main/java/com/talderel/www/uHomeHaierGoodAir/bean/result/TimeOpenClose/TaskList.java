package com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose;

import java.io.Serializable;

/**
 * 一条定时任务: id、开(ON)或关(OFF)、距现在的秒数
 */
public class TaskList implements Serializable {
    private String taskId;
    private String status;
    private String time;

    public String getTaskId() {
        return taskId;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
