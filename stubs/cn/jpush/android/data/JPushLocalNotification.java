// Stand-in for cn.jpush.android.data.JPushLocalNotification (JPush push SDK; no registry serves
// it). Holds what the code sets on a local notification. Only the members the code calls.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private long builderId;
    private String content;
    private String title;
    private long notificationId;
    private String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
