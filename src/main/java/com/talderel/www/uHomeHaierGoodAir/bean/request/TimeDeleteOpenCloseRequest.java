package com.talderel.www.uHomeHaierGoodAir.bean.request;

import java.util.List;

/**
 * 删除定时开关机: {"del_duetime":{"taskIds":{"string":[id...]}}}
 */
public class TimeDeleteOpenCloseRequest {
    private DelDuetimeBean del_duetime;

    public void setDel_duetime(DelDuetimeBean del_duetime) {
        this.del_duetime = del_duetime;
    }

    public static class DelDuetimeBean {
        private TaskIdsBean taskIds;

        public void setTaskIds(TaskIdsBean taskIds) {
            this.taskIds = taskIds;
        }

        public static class TaskIdsBean {
            private List<String> string;

            public void setString(List<String> string) {
                this.string = string;
            }
        }
    }
}
