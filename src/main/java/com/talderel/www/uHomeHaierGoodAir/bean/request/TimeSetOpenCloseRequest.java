package com.talderel.www.uHomeHaierGoodAir.bean.request;

import java.util.List;

/**
 * 设置定时开关机: {"set_duetime":{"tasks":{"task":[{"mac","command","time"}]}}},
 * time 为距现在的秒数, command 为 "wifiType##1|0##属性|值"
 */
public class TimeSetOpenCloseRequest {
    private SetDuetimeBean set_duetime;

    public void setSet_duetime(SetDuetimeBean set_duetime) {
        this.set_duetime = set_duetime;
    }

    public static class SetDuetimeBean {
        private TasksBean tasks;

        public void setTasks(TasksBean tasks) {
            this.tasks = tasks;
        }

        public static class TasksBean {
            private List<TaskBean> task;

            public void setTask(List<TaskBean> task) {
                this.task = task;
            }

            public static class TaskBean {
                private String mac;
                private String command;
                private String time;

                public void setMac(String mac) {
                    this.mac = mac;
                }

                public void setCommand(String command) {
                    this.command = command;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
