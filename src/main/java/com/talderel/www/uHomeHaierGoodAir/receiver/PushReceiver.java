/*
 * Receives push broadcasts, turns message payloads into system notifications and, when one is
 * tapped, opens a message dialog over the app. A broadcast whose int "action" extra is 10001
 * carries a JSON payload that Gson parses into PushContentInfo. If both title and content are
 * non-empty, showNotification posts a notification whose tap sends the notify_click broadcast back
 * here with the same title and content. That broadcast takes the first branch of onReceive and
 * reaches showPushDialog, which brings the app forward first when needed.
 */
package com.talderel.www.uHomeHaierGoodAir.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.message.PushMessageDialogActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.PushContentInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.nio.charset.Charset;
import java.util.List;

public class PushReceiver extends BroadcastReceiver {
  /**
   * One stateless parser reused across all broadcasts.
   */
  private static final Gson gson = new Gson();
  @Override
  public void onReceive(final Context context, Intent intent) {
    String action = intent.getAction();
    // Matches the action that showNotification puts into each notification's PendingIntent,
    // closing the notification-tap loop.
    if ("com.galdarix.goodair2.push.message.notify_click".equals(action)) {
      //收到通知，点击后处理
      String title = intent.getStringExtra("title");
      String message = intent.getStringExtra("content");
      showPushDialog(context, title, message);
    } else {
      Bundle bundle = intent.getExtras();
      LogUtil.debug("PushReceiver", "onReceive() action=" + bundle.getInt("action"));

      // getInt returns 0 when the key is absent, which falls to default and is ignored.
      switch (bundle.getInt("action")) {
        case 10001:
          // 获取透传数据
          byte[] payload = bundle.getByteArray("payload");

          if (payload != null) {
            String data = new String(payload, Charset.defaultCharset());

            LogUtil.debug("PushReceiver", "receiver payload : " + data);
            String _taskId = bundle.getString("taskid");
            String messageId = bundle.getString("messageid");
            LogUtil.debug("PushReceiver", "taskId : " + _taskId + ", messageId : " + messageId);

            // Current milliseconds truncated to int serve as both the notification id and the
            // PendingIntent request code. Each notification therefore keeps its own PendingIntent
            // extras under FLAG_UPDATE_CURRENT. Two pushes in the same millisecond share an id,
            // and the later one replaces the earlier.
            int notifyId = (int) System.currentTimeMillis();
            PushContentInfo pushContentInfo = null;
            // Malformed JSON is caught and leaves pushContentInfo null, so no notification is
            // shown.
            try {
              pushContentInfo = gson.fromJson(data, PushContentInfo.class);
            } catch (JsonSyntaxException e) {
              e.printStackTrace();
            }
            if (pushContentInfo != null && !TextUtils.isEmpty(pushContentInfo.getTitle()) && !TextUtils.isEmpty(pushContentInfo.getContent())) {
              showNotification(context, notifyId, pushContentInfo.getTitle(), pushContentInfo.getContent());
            }
          }
          break;
        case 10002:
          // 获取ClientID(CID)
          bundle.getString("clientid");
          break;
        default:
          break;
      }
    }
  }

  private void showPushDialog(final Context context, final String title, final String message) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
    // Missing task info yields an empty class name. That fails the package-prefix test below and
    // is treated as the app not being in front.
    ComponentName topActivity = (runningTaskInfos == null || runningTaskInfos.isEmpty()) ? null : runningTaskInfos.get(0).topActivity;
    String packageName = context.getPackageName();
    String topActivityClassName = topActivity == null ? "" : topActivity.getClassName();
    long delay = 100;
    Handler handler = new Handler(Looper.getMainLooper());

    // When the top activity is outside the app, HomeMainActivity is started first and the dialog
    // delay grows from 100 to 500 ms so the dialog opens above it.
    if (!topActivityClassName.startsWith(packageName)) {
      // 不是本进程的activity
      delay = 500;
      Intent intent = new Intent(context, HomeMainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent messageIntent = new Intent(context, PushMessageDialogActivity.class);
        messageIntent.putExtra("_push_title", title);
        messageIntent.putExtra("_push_message", message);
        messageIntent.putExtra("_push_type", 100);
        // A receiver context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(messageIntent);
      }
    }, delay);
  }

  private void showNotification(Context context, int notifyId, String title, String content) {

    Intent intent = new Intent("com.galdarix.goodair2.push.message.notify_click");
    intent.putExtra("title", title);
    intent.putExtra("content", content);


    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationManager manager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = new Notification();
    int smallIcon = R.drawable.notify_icon;
    // API 21 and later use a different small-icon drawable.
    if (Build.VERSION.SDK_INT >= 21) {
      smallIcon = R.drawable.wuran;
    }
    notification.icon = smallIcon;
    notification.tickerText = content;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动消失
    notification.defaults = Notification.DEFAULT_SOUND;// 设置默认提示音

    // Attaches the tap PendingIntent as the content intent; with FLAG_AUTO_CANCEL the notification
    // is removed when tapped.
    notification.setLatestEventInfo(context, title, content, pendingIntent);
    manager.notify(notifyId, notification);
  }



}
