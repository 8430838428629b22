package com.talderel.www.uHomeHaierGoodAir.bean.request;

import com.talderel.www.uHomeHaierGoodAir.bean.TimingCommandBean;

import java.io.Serializable;

/**
 * One weekly timing task as set_weektiming posts it; the device command is sent as text inside
 * the request.
 */
public class WeekTimingTaskSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private TimingCommandBean command;

    public TimingCommandBean getCommand() {
        return command;
    }

    public void setCommand(TimingCommandBean command) {
        this.command = command;
    }
}
