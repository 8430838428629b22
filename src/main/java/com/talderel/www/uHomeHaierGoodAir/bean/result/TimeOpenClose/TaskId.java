package com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose;

import java.io.Serializable;

/**
 * 新建的定时任务: id 与开(ON)或关(OFF)
 */
public class TaskId implements Serializable {
    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
