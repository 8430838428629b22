package com.talderel.www.uHomeHaierGoodAir.bean.request;

import com.talderel.www.uHomeHaierGoodAir.bean.TimingCommandBean;

import java.io.Serializable;

/**
 * One weekly timing task as set_weektiming posts it; the device command is sent as text inside
 * the request.
 */
public class WeekTimingTaskSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskid;
    private String mac;
    private String time;
    private String repeat;
    private String period;
    private String status;
    private TimingCommandBean command;

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TimingCommandBean getCommand() {
        return command;
    }

    public void setCommand(TimingCommandBean command) {
        this.command = command;
    }
}
