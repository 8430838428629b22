/*
 * Turns push messages from the device SDK and device alarm lists into dialogs, system
 * notifications, stored information records and app-wide broadcasts. handleBusinessMessage reads a
 * message's JSON type. Short messages are parsed in place with Gson. Large ones are fetched from
 * the server by GetMessageTask and parsed in notifyBigDataMessageJoson. Both parsers split the
 * category code into a two-digit group and a two-digit subgroup to choose between a dialog, a
 * notification, stored records and a sync broadcast. handleUsdkWarnList works per device MAC: it
 * keeps one stored warning record per device and a flag so that a device's warning dialog shows
 * only until that device reports its alarm cleared. The flag argument chooses between an in-place
 * AlertDialog and a notification, and the static messageId counter is shared by every notification
 * path.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.InformationDitalActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.PushMessageDialogActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SplashActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.BBSPushMessageBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.GetMessageBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.USDKMessageBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.MessagesRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.MessageResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.services.LocationService;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APNewConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ATConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.UsdkConst;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; its only mutable state is the static messageId counter, which every
 * notification-posting method reads and changes.
 */
public class UsdkPushMessageUtil {
    private static final String TAG = "UsdkPushMessageUtil";
    /**
     * Callers pass these as the flag argument, but the code compares only against FROM_ACTIVITY,
     * so FROM_SERVICE or any other value takes the notification path.
     */
    public static final int FROM_ACTIVITY = 1000;
    public static final int FROM_SERVICE = 1001;
    /**
     * Extra keys for the push-message broadcast that this class sends. The type key is set on
     * every such broadcast, while the info and code keys are set only by handleSyncMessage.
     */
    public static final String KEY_INTENT_PUSH_TYPE = "push_type";
    public static final String KEY_INTENT_PUSH_INFO = "push_info";
    public static final String KEY_INTENT_PUSH_CODE = "push_code";
    /**
     * Values of KEY_INTENT_PUSH_TYPE that let receivers tell a device-warning refresh (400) from a
     * data-sync message (401).
     */
    public static final int TYPE_PUSH_WARN = 400;
    public static final int TYPE_PUSH_SYNC = 401;
    /**
     * Used both as the notification id and as the PendingIntent request code. Each post raises it
     * and wraps it to 0 above 99999, so successive notifications do not replace one another.
     */
    private static int messageId = 0;

    /**
     * 处理接收到的推送消息
     *
     * @param context
     * @param businessMessage
     * @throws Exception
     */
    public static void handleBusinessMessage(Context context, uSDKBusinessMessage businessMessage, PushMessageActionListener actionListener, int flag) throws Exception {
        // When the application's receive-push setting is off, the message is dropped before any
        // parsing.
        if (!HaierApplication.getIntenst().isReceivePushMessage()) {
            return;
        }
        // A message with no content bytes is ignored.
        byte[] message = businessMessage.getMessageContent();
        if (message == null || message == null) {
            return;
        }
        try {
            // Decodes with the platform default charset. getString throws JSONException when
            // "msgtype" or "msg" is missing, and the catch below then prints the error and drops
            // the message.
            String pushContent = new String(message);
            JSONObject jsonMsg = new JSONObject(pushContent);
            String msgType = jsonMsg.getString("msgtype");
            String msgS = jsonMsg.getString("msg");
            // For type "0" the whole text is passed on and parsed again with Gson. For type "1"
            // the "msg" value is used only as the message id that GetMessageTask requests from the
            // server. Any other type is ignored.
            if (msgType.equals("0")) {//Type 0代表短消息
                notifyShortMessageJoson(context, pushContent, actionListener, flag);
            } else if (msgType.equals("1")) {//Type 1代表大数据
                //获取完整的消息内容时，需用户自己从服务器拉取
                new GetMessageTask(context, actionListener, flag).execute(msgS);
            }
        } catch (JSONException e) {
            if (e != null) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the full content of a large ("msgtype" 1) message off the main thread, then hands
     * the result to notifyBigDataMessageJoson on the main thread. It holds the caller's context,
     * listener and flag for that second step.
     */
    private static class GetMessageTask extends AsyncTask<String, String, MessageResult> {
        Context context;
        PushMessageActionListener actionListener;
        int flag;

        public GetMessageTask(Context context, PushMessageActionListener actionListener, int flag) {
            super();
            this.context = context;
            this.actionListener = actionListener;
            this.flag = flag;
        }

        @Override
        protected MessageResult doInBackground(String... params) {
            MessageResult messageResults = null;
            // A missing or empty message id skips the request and yields a null result.
            if (params != null && params.length > 0 && !TextUtils.isEmpty(params[0])) {
                try {
                    // Builds the message query from the app id and the pushed message id, plus
                    // fixed values as they stand. The result is fetched for the current user.
                    MessagesRequest request = new MessagesRequest(Const.APP_ID, "M", "", "", params[0]);
                    messageResults = HaierAirNetLib.getInstance(context).getMessageResult(request, HaierApplication.getIntenst().getUserId_2());

                } catch (HttpRequestException e) {

                    e.printStackTrace();
                } catch (JSONException e) {

                    e.printStackTrace();
                } catch (HaierNetException e) {

                }
            }
            // The network, JSON and server errors are all caught here, so any failure returns null
            // instead of throwing.
            return messageResults;
        }

        @Override
        protected void onPostExecute(MessageResult result) {

            super.onPostExecute(result);
            // Runs on the main thread, so the dialogs and notifications that follow are created
            // there. A null result makes the callee return at once.
            UsdkPushMessageUtil.notifyBigDataMessageJoson(context, result, actionListener, flag);
        }
    }

    /**
     * 模块处理，进一步解析Json，type为1的大数据
     */
    private static void notifyBigDataMessageJoson(Context context, MessageResult result, PushMessageActionListener actionListener, int flag) {
        // Walks every fetched message. Entries with no body, no usable category or a code that is
        // too short are skipped one by one, without stopping the loop.
        if (result == null || result.messages == null) {
            return;
        }
        for (GetMessageBean messageBean : result.messages) {
            if (messageBean == null || messageBean.body == null) {
                continue;
            }
            // The category holds the code before the first "|". For example, "000100021|x" yields
            // the code "000100021".
            String contentTypeString = messageBean.body.category;
            if (TextUtils.isEmpty(contentTypeString) || !contentTypeString.contains("|")) {
                continue;
            }
            String codeString = contentTypeString.substring(0, contentTypeString.indexOf("|"));
            // Codes of six characters or fewer are rejected, so the two-digit group, the subgroup
            // and the longer endsWith checks below always have characters to work on.
            if (TextUtils.isEmpty(codeString) || codeString.length() <= 6) {
                continue;
            }
            // In "000100021" the group is "00" (information) and the subgroup is "01" (system
            // notification). Group "01" is a sync message, and any other group is ignored.
            String bigGroupCodeString = codeString.substring(0, 2);
            String minGroupCodeString = codeString.substring(2, 4);
            if ("00".equals(bigGroupCodeString)) {//00代表信息消息；
                InformationDBBean informationDBBean = new InformationDBBean();
                String message = messageBean.body.content;
                informationDBBean.content = message;
                // Information records pushed here get flag "1", while device warnings stored by
                // handleUsdkWarnList get flag "3".
                informationDBBean.flag = "1";
                // The id combines the user id, the current time in milliseconds and the message's
                // own id, so the messages of one fetch keep apart.
                informationDBBean.inforId = HaierApplication.getIntenst().getUserId_2() + "_" + "pushInfo" + System.currentTimeMillis() + "_" + messageBean.id;
                informationDBBean.isDelede = "1";
                informationDBBean.time = TimeUtils.getFormatDate2();

                String titleString = messageBean.body.title;
                if (TextUtils.isEmpty(titleString)) {
                    // An empty title is replaced by a resource string, so the stored record and
                    // the dialogs below receive a non-empty title.
                    titleString = context.getString(R.string.string_pushMessage_noTitle);
                }
                informationDBBean.title = titleString;
                // Each subgroup branch decides whether to store the record. An unknown subgroup
                // leaves this false, so nothing is shown or stored.
                boolean isNeedAddToDB = false;
                // Subgroup "00" shows a plain dialog, or a notification when not called from an
                // activity, and always stores the record.
                if ("00".equals(minGroupCodeString)) {//00代表无交互且入库
                    isNeedAddToDB = true;
                    if (titleString != null) {
                        showDialogMessage(context, codeString, titleString, message, flag);
                    }

                } else if ("01".equals(minGroupCodeString)) {//01代表发送系统通知
                    isNeedAddToDB = true;
                    // A code ending in "00021" sets the "haier_isHaveNewBlog" preference. The
                    // stored record then gets the "message" field parsed from the content and the
                    // app name as its title, so the stored text differs from the raw push.
                    if (codeString.endsWith("00021")) {
                        SharedPreferencesUtil.getinstance(context).setBoolean("haier_isHaveNewBlog", true);
                        BBSPushMessageBean pushBean = new BBSPushMessageBean();
                        BBSPushMessageBean pushBean1 = pushBean.parseJSON(new Gson(), informationDBBean.content);
                        informationDBBean.content = pushBean1.message;
                        informationDBBean.title = context.getString(R.string.string_general_app_name);
                        // When the app has started, the refresh broadcast is sent and the same
                        // intent is used as the notification's target. Otherwise the notification
                        // opens SplashActivity.
                        if (RunningDataUtil.isHaveStartApp) {
                            Intent intent = new Intent("com.galdarix.action.refresh.bbs.entry.button");
                            context.sendBroadcast(intent);
                            notifyMessage(context, informationDBBean, intent);
                        } else {
                            Intent mIntent = new Intent(context, SplashActivity.class);
                            notifyMessage(context, informationDBBean, mIntent);
                        }

                    } else {
                        // Other notifications open InformationDitalActivity and pass the whole
                        // record as the "msgInfo" extra. FLAG_ACTIVITY_NO_HISTORY keeps that
                        // activity off the back stack once the user leaves it.
                        Intent mIntent = new Intent();
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        mIntent.setClass(context, InformationDitalActivity.class);
                        mIntent.putExtra("msgInfo", informationDBBean);
                        notifyMessage(context, informationDBBean, mIntent);
                    }


                } else if ("02".equals(minGroupCodeString)) {//02代表有交互显示
                    // Per the code's comments, these two codes are leaving and returning home.
                    // Each is shown and stored only while the matching LocationService flag is
                    // unset, and the flag is set before the dialog appears, so a repeated push of
                    // the same kind stays silent until something clears it.
                    if ("000200012".equals(codeString.trim())) {//离家
                        if (!LocationService.isHaveDoLeave(context)) {
                            if (titleString != null) {
                                isNeedAddToDB = true;
                                LocationService.haveDoLeave(context);
                                showOptionDialogMessage(context, codeString.trim(), titleString, message, actionListener, flag);
                            }
                        }

                    } else if ("000200013".equals(codeString.trim())) {//回家
                        if (!LocationService.isHaveDoBack(context)) {
                            if (titleString != null) {
                                isNeedAddToDB = true;
                                LocationService.haveDoBack(context);
                                showOptionDialogMessage(context, codeString.trim(), titleString, message, actionListener, flag);
                            }
                        }
                    } else {
                        // Other interactive codes always store the record and show a query/cancel
                        // choice, which reports the code back through actionListener.
                        isNeedAddToDB = true;
                        if (titleString != null) {
                            showOptionDialogMessage(context, codeString, titleString, message, actionListener, flag);
                        }
                    }

                }
                // The record is stored after the dialog or notification has been issued. A storage
                // failure is printed and does not undo what was shown.
                if (isNeedAddToDB) {
                    try {
                        HaierAirDBUtil.addInformation(context, informationDBBean);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }


            } else if ("01".equals(bigGroupCodeString)) {//01代表同步数据
                // Sync messages carry no record. The code and the raw body text are broadcast for
                // other components to handle.
                handleSyncMessage(context, codeString, messageBean.body.content);
            }
        }


    }

    /**
     * 短消息的处理，需要自己解析Json
     */
    private static void notifyShortMessageJoson(Context context, String pushContent, PushMessageActionListener actionListener, int flag) {
        // Runs the same category-code logic as notifyBigDataMessageJoson, but on one message
        // parsed from the pushed text, and it returns at the first missing piece instead of moving
        // on.
        LogUtil.d(TAG, "usdk的推送消息:" + pushContent);
        Gson gson = new Gson();
        // Gson maps the whole push text onto USDKMessageBean. Only msgtype "0" with head
        // messageType "remind" leads to any action, while "marketing" messages and msgtype "1"
        // reach empty branches.
        USDKMessageBean pushDataResult = gson.fromJson(pushContent, USDKMessageBean.class);
        if (pushDataResult == null || pushDataResult.msg == null) {
            return;
        }
        if ("0".equals(pushDataResult.msgtype)) {//0短消息
            USDKMessageBean.USDKMessageMessage messageBean = pushDataResult.msg;
            if (messageBean.head == null) {
                return;
            }
            String typeString = messageBean.head.messageType;

            if ("remind".equals(typeString)) {//普通消息体(用于用户提醒，系统配置)
                if (messageBean.body == null) {
                    return;
                }
                USDKMessageBean.USDKMessageMessageContent content = messageBean.body.messageContent;
                if (content == null || content.content == null) {
                    return;
                }
                String contentTypeString = content.content.type;
                if (TextUtils.isEmpty(contentTypeString) || !contentTypeString.contains("|")) {
                    return;
                }
                // Same split as the large-message path: "000200012|..." gives the code
                // "000200012", the group "00" and the subgroup "02".
                String codeString = contentTypeString.substring(0, contentTypeString.indexOf("|"));
                if (TextUtils.isEmpty(codeString) || codeString.length() <= 6) {
                    return;
                }
                String bigGroupCodeString = codeString.substring(0, 2);
                String minGroupCodeString = codeString.substring(2, 4);
                if ("00".equals(bigGroupCodeString)) {//00代表信息消息；
                    InformationDBBean informationDBBean = new InformationDBBean();
                    String message = content.content.text;
                    informationDBBean.content = message;
                    informationDBBean.flag = "1";
                    // Unlike the large-message path, this id has no message id part. Two short
                    // messages stored in the same millisecond therefore get the same id.
                    informationDBBean.inforId = HaierApplication.getIntenst().getUserId_2() + "_" + "pushInfo" + System.currentTimeMillis();
                    informationDBBean.isDelede = "1";
                    informationDBBean.time = TimeUtils.getFormatDate2();
                    // The stored title falls back to a resource string, but the dialogs below use
                    // content.title.text as is and are skipped when content.title is null.
                    String titleString = null;
                    if (content.title != null) {
                        titleString = content.title.text;
                    }
                    if (TextUtils.isEmpty(titleString)) {
                        titleString = context.getString(R.string.string_pushMessage_noTitle);
                    }
                    informationDBBean.title = titleString;
                    boolean isNeedAddToDB = false;
                    if ("00".equals(minGroupCodeString)) {//00代表无交互且入库
                        isNeedAddToDB = true;
                        if (content.title != null) {
                            showDialogMessage(context, codeString, content.title.text, message, flag);
                        }

                    } else if ("01".equals(minGroupCodeString)) {//01代表发送系统通知
                        isNeedAddToDB = true;
                        if (codeString.endsWith("00021")) {
                            SharedPreferencesUtil.getinstance(context).setBoolean("haier_isHaveNewBlog", true);
                            BBSPushMessageBean pushBean = new BBSPushMessageBean();
                            BBSPushMessageBean pushBean1 = pushBean.parseJSON(new Gson(), informationDBBean.content);
                            informationDBBean.content = pushBean1.message;
                            informationDBBean.title = context.getString(R.string.string_general_app_name);
                            if (RunningDataUtil.isHaveStartApp) {
                                Intent intent = new Intent("com.galdarix.action.refresh.bbs.entry.button");
                                context.sendBroadcast(intent);
                                notifyMessage(context, informationDBBean, intent);
                            } else {
                                Intent mIntent = new Intent(context, SplashActivity.class);
                                notifyMessage(context, informationDBBean, mIntent);
                            }

                        } else {
                            Intent mIntent = new Intent();
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            mIntent.setClass(context, InformationDitalActivity.class);
                            mIntent.putExtra("msgInfo", informationDBBean);
                            notifyMessage(context, informationDBBean, mIntent);
                        }


                    } else if ("02".equals(minGroupCodeString)) {//02代表有交互显示
                        // Leave/return gating works as in the large-message path: the
                        // LocationService flag is set before the dialog, and the record is stored
                        // only when the dialog is shown.
                        if ("000200012".equals(codeString.trim())) {//离家
                            if (!LocationService.isHaveDoLeave(context)) {
                                if (content.title != null) {
                                    LocationService.haveDoLeave(context);
                                    isNeedAddToDB = true;
                                    showOptionDialogMessage(context, codeString.trim(), content.title.text, message, actionListener, flag);
                                }
                            }
                        } else if ("000200013".equals(codeString.trim())) {//回家
                            if (!LocationService.isHaveDoBack(context)) {
                                if (content.title != null) {
                                    LocationService.haveDoBack(context);
                                    isNeedAddToDB = true;
                                    showOptionDialogMessage(context, codeString.trim(), content.title.text, message, actionListener, flag);
                                }
                            }
                        } else {
                            isNeedAddToDB = true;
                            if (content.title != null) {
                                showOptionDialogMessage(context, codeString, content.title.text, message, actionListener, flag);
                            }
                        }

                    }
                    if (isNeedAddToDB) {
                        try {
                            HaierAirDBUtil.addInformation(context, informationDBBean);
                        } catch (Exception e) {
                            if (e != null)
                                e.printStackTrace();
                        }
                    }

                } else if ("01".equals(bigGroupCodeString)) {//01代表同步数据
                    // The sync body here is the message's content text, reached through the same
                    // objects checked for null above.
                    handleSyncMessage(context, codeString, messageBean.body.messageContent.content.text);
                }
            } else if ("marketing".equals(typeString)) {//营销消息体
            }
        } else if ("1".equals(pushDataResult.msgtype)) {//例如{"msgtype":"1","msg":""}的推送
        }
    }

    /**
     * Shows a query/cancel choice for an interactive push. From an activity it is an AlertDialog
     * whose buttons report the code to actionListener. Otherwise it posts a notification that
     * opens PushMessageDialogActivity with the code, title and message.
     */
    private static void showOptionDialogMessage(final Context context, final String codeString, String title, String message, final PushMessageActionListener actionListener, int flag) {
        if (flag == FROM_ACTIVITY) {
            try {
                // show() needs a context that can host a window. If it throws, the error is
                // printed and neither a dialog nor a notification appears.
                new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                        .setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null listener makes both buttons just close the dialog.
                                if (actionListener != null) {
                                    actionListener.onQueryButtonClick(codeString);
                                }
                            }
                        }).setNegativeButton(R.string.string_general_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (actionListener != null) {
                            actionListener.onCancelButtonClick(codeString);
                        }
                    }
                }).show();
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context,
                    PushMessageDialogActivity.class);
            intent.putExtra("_push_code", codeString);
            intent.putExtra("_push_message", message);
            intent.putExtra("_push_title", title);
            // Type 101 marks the two-button form for PushMessageDialogActivity, while
            // showDialogMessage sends 100 for the plain form.
            intent.putExtra("_push_type", 101);

            // The counter is raised and wrapped before use: 99999 becomes 100000 and is reset to
            // 0, so this path posts ids from 0 to 99999.
            messageId++;
            if (messageId > 99999) {
                messageId = 0;
            }
            // A separate request code per post keeps Android from handing back an earlier
            // PendingIntent whose intent matches, since extras play no part in that match. This is
            // why each notification keeps its own code, title and message.
            PendingIntent mPendIntent = PendingIntent.getActivity(context, messageId, intent, 0);
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification mNotify = new Notification();

            mNotify.icon = R.drawable.icon_general_notify_app;
            mNotify.tickerText = message;
            // FLAG_AUTO_CANCEL removes the notification once it is tapped, and DEFAULT_SOUND plays
            // the default notification sound.
            mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotify.defaults = Notification.DEFAULT_SOUND;

            mNotify.setLatestEventInfo(context, title, message, mPendIntent);
            mNotifyManager.notify(messageId, mNotify);
        }
    }

    /**
     * Shows an information push with one confirm button. From an activity it is an AlertDialog,
     * and otherwise a notification opening PushMessageDialogActivity with type 100.
     * handleUsdkWarnList also uses it for warnings, with an empty code.
     */
    private static void showDialogMessage(Context context, final String codeString, final String title, String message, int flag) {
        if (flag == FROM_ACTIVITY) {
            Log.e(TAG, "showDialogMessage");
            try {
                // The confirm button has a null listener, so a tap only closes the dialog.
                // setCancelable(true) lets the back key close it too.
                new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.string_general_query, null)
                        .show();
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }

            }
        } else {
            Log.e(TAG, "show NotificationManager");
            Intent intent = new Intent(context,
                    PushMessageDialogActivity.class);
            intent.putExtra("_push_code", codeString);
            intent.putExtra("_push_message", message);
            intent.putExtra("_push_title", title);
            intent.putExtra("_push_type", 100);
            // Here the wrap check comes after the post. Starting from 99999, this notification
            // gets id 100000 and the next post gets 1.
            messageId++;
            PendingIntent mPendIntent = PendingIntent.getActivity(context, messageId, intent, 0);
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification mNotify = new Notification();
            //设置点击之后Notification消失
            mNotify.icon = R.drawable.icon_general_notify_app;
            mNotify.tickerText = message;
            mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
            //设置显示方式
            mNotify.defaults = Notification.DEFAULT_SOUND;
            mNotify.setLatestEventInfo(context, title, message, mPendIntent);
            mNotifyManager.notify(messageId, mNotify);
            if (messageId > 99999) {
                messageId = 0;
            }
        }
    }

    /**
     * Implemented by callers of handleBusinessMessage to act on the two buttons of an interactive
     * push. Each button receives that push's category code.
     */
    public interface PushMessageActionListener {
        public void onQueryButtonClick(String code);

        public void onCancelButtonClick(String code);
    }

    /**
     * 发送系统通知
     */
    public static void notifyMessage(Context context, InformationDBBean informationDBBean, Intent intent) {

        // Posts a system notification for a stored information record. Both the pending intent and
        // the notification use the shared counter, and the given intent is launched as an activity
        // when tapped.
        if (informationDBBean == null) {
            return;
        }
        // A notification is skipped only when both title and content are empty. One of them alone
        // is enough to post.
        if (TextUtils.isEmpty(informationDBBean.title)
                && TextUtils.isEmpty(informationDBBean.content)) {
            return;
        }
        // Like the dialog paths, this path raises the id before posting, so it never takes the id
        // of the notification posted last. All three paths share the one static counter.
        messageId++;
        if (messageId > 99999) {
            messageId = 0;
        }

        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists,
        // so a reused request code after the wrap still opens the newest record.
        PendingIntent mPendIntent = PendingIntent.getActivity(context, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotify = new Notification();
        //设置点击之后Notification消失
        mNotify.icon = R.drawable.icon_general_notify_app;
        mNotify.tickerText = informationDBBean.content;
        mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
        //设置显示方式
        mNotify.defaults = Notification.DEFAULT_SOUND;
        mNotify.setLatestEventInfo(context, informationDBBean.title, informationDBBean.content, mPendIntent);
        mNotifyManager.notify(messageId, mNotify);
    }


    /**
     * For each MAC in the map it selects the warning text table by device type and calls that
     * family's stopWarn. It then either clears the device's warning or stores and possibly shows
     * it. One warning-type broadcast is sent at the end if any record was stored.
     */
    public static void handleUsdkWarnList(Context context, HashMap<String, ArrayList<uSDKDeviceAlarm>> warnHashMap, int flag) {
        if (context == null || warnHashMap == null) {
            return;
        }
        // MACs without known device settings are skipped, so alarms from devices this app does not
        // hold are ignored.
        Set<String> macSet = warnHashMap.keySet();
        Gson gson = new Gson();
        boolean isNeedRefreshUi = false;
        for (String macString : macSet) {
            DeviceSettings deviceSettings = HaierApplication.getIntenst().getDeviceSettingsByDeviceMac(macString);
            if (deviceSettings == null || deviceSettings.device == null) {
                continue;
            }
            HashMap<String, String> tempHashMap = null;
            Log.e(TAG, "设备报警mac:" + macString);
            // The device type picks the code-to-text table and the stopWarn call. Per the code's
            // comments, the first group is air conditioners and 113 and 121 are purifiers. 114,
            // 122 and 123 use the AT table, and any other type leaves the table null.
            int currentDevice = deviceSettings.device.getCurrentDevice();
            switch (currentDevice) {
                //空调类ac
                case 111:
                case 112:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                    tempHashMap = UsdkConst.WARN_MAP_AC;
                    // stopWarn runs for every listed device of a known type, before its alarms are
                    // examined and whether or not any alarm remains.
                    ACConstMethod.stopWarn(context, macString);
                    break;
                //空气净化类ap			
                case 113:
                    tempHashMap = UsdkConst.WARN_MAP_AP;
                    APConstMethod.stopWarn(context, macString);
                    break;
                //新空气净化类ap
                case 121:
                    tempHashMap = UsdkConst.WARN_MAP_AP;
                    APNewConstMethod.stopWarn(context, macString);
                    break;
                case 114:
                case 122:
                case 123:
                    tempHashMap = UsdkConst.WARN_MAP_AT;
                    ATConstMethod.stopWarn(context, macString);
                    break;
                default:
                    break;
            }
            // Each known alarm code adds an item to warnContentBeans and a numbered line to
            // stringBuffer. index ends one past the count of matched codes.
            ArrayList<uSDKDeviceAlarm> alarms = warnHashMap.get(macString);
            StringBuffer stringBuffer = new StringBuffer();
            ArrayList<DeviceWarnContentBean.DeviceWarnContentItemBean> warnContentBeans = new ArrayList<DeviceWarnContentBean.DeviceWarnContentItemBean>();
            if (alarms != null && alarms.size() > 0) {
                int index = 1;
                boolean isWarnRemoved = false;
                for (uSDKDeviceAlarm alarm : alarms) {
                    if (alarm == null) {
                        continue;
                    }
                    String codeString = alarm.getAlarmMessage();
                    Log.e(TAG, "设备报警mac :" + macString + ",codeString" + codeString);
                    if (TextUtils.isEmpty(codeString)) {
                        continue;
                    }
                    //报警解除
                    if ("502000".equals(codeString)) {
                        // Per the code's comments, these codes mean the alarm is cleared. The loop
                        // stops at the first one, so any alarms gathered before it are discarded
                        // and later ones are not read.
                        Log.e(TAG, "设备报警解除mac :" + macString);
                        isWarnRemoved = true;
                        // Clearing the shown flag lets the next warning for this MAC show its
                        // dialog again.
                        SharedPreferencesUtil.getinstance(context).setBoolean("haveShowedWarn|" + macString, false);
                        break;
                    }
                    //报警解除
                    else if ("521000".equals(codeString)) {
                        Log.e(TAG, "设备报警解除mac :" + macString);
                        isWarnRemoved = true;
                        SharedPreferencesUtil.getinstance(context).setBoolean("haveShowedWarn|" + macString, false);
                        break;

                    }
                    //报警解除
                    else if ("521000".equals(codeString)) {
                        Log.e(TAG, "设备报警解除mac :" + macString);
                        isWarnRemoved = true;
                        SharedPreferencesUtil.getinstance(context).setBoolean("haveShowedWarn|" + macString, false);
                        break;

                    }
                    // Clear codes are checked before the table, so a device of unknown type can
                    // still have its warning cleared. Its other codes are skipped.
                    if (tempHashMap == null) {
                        Log.e(TAG, "tempHashMap is null");
                        continue;
                    }
                    // Codes missing from the table are dropped without a trace and do not advance
                    // index.
                    if (tempHashMap.containsKey(codeString)) {
                        warnContentBeans.add(new DeviceWarnContentBean.DeviceWarnContentItemBean(tempHashMap.get(codeString), codeString, alarm.getAlarmTimestamp(), macString, currentDevice));
                        // Two known alarms build "1、text A\n2、text B\n" and leave index at 3.
                        stringBuffer.append(index).append("、");
                        stringBuffer.append(tempHashMap.get(codeString)).append("\n");
                        Log.e(TAG, "设备报警mac :" + macString + ",设备警报codeString=" + codeString + ",time=" + alarm.getAlarmTimestamp() + ",index=" + index);
                        index++;
                    }
                }
                if (isWarnRemoved) {
                    RunningDataUtil.deviceWarnHashMap.remove(macString);
                    new Thread() {
                        @Override
                        public void run() {

                            try {
                                HaierAirDBUtil.deleteInformationById(context, new StringBuilder().append(HaierApplication.getIntenst().getUserId_2()).append("_").append(macString).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    // The clear path sends its own broadcast at once, independent of
                    // isNeedRefreshUi.
                    Intent intent = new Intent("com.galdarix.action.pushmessage");
                    intent.putExtra(KEY_INTENT_PUSH_TYPE, TYPE_PUSH_WARN);
                    context.sendBroadcast(intent);
                } else {
                    if (warnContentBeans.size() > 0) {
                        Log.e(TAG, "warnContentBeans.size()>0");
                        DeviceWarnContentBean contentBean = new DeviceWarnContentBean();
                        contentBean.warnContentItemBeans = warnContentBeans;
                        contentBean.device = currentDevice;
                        contentBean.deviceName = deviceSettings.device.name;
                        contentBean.groupName = deviceSettings.groupName;

                        InformationDBBean informationDBBean = new InformationDBBean();
                        informationDBBean.content = gson.toJson(contentBean);
                        informationDBBean.flag = "3";
                        // The id depends only on user and MAC, so each device has one warning
                        // record id that the clear path can delete.
                        informationDBBean.inforId = new StringBuilder().append(HaierApplication.getIntenst().getUserId_2()).append("_").append(macString).toString();
                        informationDBBean.isDelede = "1";
                        informationDBBean.time = TimeUtils.getFormatDate2();
                        informationDBBean.title = context.getString(R.string.string_pushMessage_warnTitle);
                        // The in-memory map is updated before storage, so it holds the warning
                        // even if the insert below fails.
                        RunningDataUtil.deviceWarnHashMap.put(macString, contentBean);

                        try {
                            HaierAirDBUtil.addInformation(context, informationDBBean);
                            // The final refresh broadcast is requested only when a record was
                            // stored without an exception.
                            isNeedRefreshUi = true;
                        } catch (Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                        }
                        // The dialog shows once per MAC until a clear code resets this flag. Later
                        // alarm lists still update the record but stay silent.
                        if (SharedPreferencesUtil.getinstance(context).getBoolean("haveShowedWarn|" + macString)) {
                            Log.e(TAG, "设备macString=" + macString + "haveShowedWarn,so this time don't show");
                        } else {
                            SharedPreferencesUtil.getinstance(context).setBoolean("haveShowedWarn|" + macString, true);
                            Log.e(TAG, "设备macString=" + macString + "didn't showed,so this time need showing!");
                            // index is 2 only when exactly one known alarm matched, so the dialog
                            // appears for a single alarm and never for several. The shown flag is
                            // still set in both cases.
                            if (index <= 2) {
                                Log.e(TAG, "index <= 2,the warn is showing");
                                // substring(2) drops the "1、" prefix. "1、text A\n" becomes "text
                                // A\n".
                                if (stringBuffer != null && stringBuffer.length() > 2) {
                                    showDialogMessage(context, "", informationDBBean.title, stringBuffer.substring(2), flag);
                                } else {
                                    showDialogMessage(context, "", informationDBBean.title, stringBuffer.toString(), flag);
                                }
                            } else {
                                Log.e(TAG, "index > 2,the warn is not show");
                            }
                        }
                    } else {
                        Log.e(TAG, "warnContentBeans is null");
                    }
                }

            } else {
                // An empty or missing alarm list drops only the in-memory warning. The stored
                // record, the shown flag and the broadcast are left as they are.
                Log.e(TAG, "alarms is null");
                RunningDataUtil.deviceWarnHashMap.remove(macString);
            }

        }
        // One broadcast covers every device that had a record stored in this call.
        if (isNeedRefreshUi) {
            Intent intent = new Intent("com.galdarix.action.pushmessage");
            intent.putExtra(KEY_INTENT_PUSH_TYPE, TYPE_PUSH_WARN);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends a data-sync push as the push-message broadcast with type 401, its category code and
     * its raw content. A null context sends nothing.
     */
    private static void handleSyncMessage(Context context, String codeString, String infoString) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.galdarix.action.pushmessage");
        intent.putExtra(KEY_INTENT_PUSH_CODE, codeString);
        intent.putExtra(KEY_INTENT_PUSH_INFO, infoString);
        intent.putExtra(KEY_INTENT_PUSH_TYPE, TYPE_PUSH_SYNC);
        context.sendBroadcast(intent);
    }
}
