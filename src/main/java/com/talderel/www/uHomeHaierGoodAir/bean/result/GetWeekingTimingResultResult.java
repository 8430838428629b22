package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope of get_weektiming; the weekly timings are read from "get_weektiming_result".
 */
public class GetWeekingTimingResultResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    @SerializedName("get_weektiming_result")
    private GetWeekingTimingResult weekingTimingResult;

    public GetWeekingTimingResult getWeekingTimingResult() {
        return weekingTimingResult;
    }

    public void setWeekingTimingResult(GetWeekingTimingResult weekingTimingResult) {
        this.weekingTimingResult = weekingTimingResult;
    }

    /**
     * error is "ERROR_OK" on success; tasklist holds the user's weekly timings.
     */
    public static class GetWeekingTimingResult implements Serializable {

        private static final long serialVersionUID = 1L;

        private String error;

        public TaskList tasklist;

        public String getError() {
            return error;
        }

        public static class TaskList implements Serializable {

            private static final long serialVersionUID = 1L;

            private List<WeekTimingBean> task;

            public List<WeekTimingBean> getTask() {
                return task;
            }
        }

        /**
         * One weekly timing of a device: status "START" or "STOP", repeat "Y" on the days in
         * period.
         */
        public static class WeekTimingBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String taskid;
            private String mac;
            private String status;
            private String time;
            private String period;
            private String repeat;
            private String command;

            public String getTaskid() {
                return taskid;
            }

            public String getMac() {
                return mac;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public String getPeriod() {
                return period;
            }

            public String getRepeat() {
                return repeat;
            }

            public String getCommand() {
                return command;
            }

            @Override
            public String toString() {
                return "WeekTimingBean{taskid='" + taskid + "', mac='" + mac + "', status='" + status
                        + "', time='" + time + "', period='" + period + "', repeat='" + repeat
                        + "', command='" + command + "'}";
            }
        }
    }
}
