/*
 * Turns uSDK business push payloads into stored Information records and Android notifications.
 * handleBusinessMessage parses the JSON payload; for message type "1" it fetches the full messages
 * through CommonService. notifyBigDataMessageJoson then stores each message that passes its
 * category check through DatabaseManager and posts a notification via showOptionDialogMessage. The
 * static messageId counter is shared by every notification method as notification id or
 * PendingIntent request code, and wraps to 0 once it passes 99999. showBackLeaveMessage picks a
 * notification or a dialog activity depending on whether the top task activity belongs to this
 * package.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.talderel.www.uHomeHaierGoodAir.Information;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.HandleGeoFenceDialog;
import com.talderel.www.uHomeHaierGoodAir.bean.Message;
import com.talderel.www.uHomeHaierGoodAir.bean.MessageResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.netProvider.CommonService;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    /**
     * Caller-origin flags; showDialogMessage acts only on FROM_ACTIVITY, and the push path passes
     * FROM_SERVICE.
     */
    public final static int FROM_ACTIVITY=1000;
    public final static int FROM_SERVICE=1001;
    private static final String TAG = MessageManager.class.getSimpleName();
    private CommonService commonService;
    /**
     * Static, so the count is shared across all MessageManager instances and all static notify
     * methods.
     */
    private static int messageId=0;
    public MessageManager(){
        commonService = new CommonService();
    }

    public interface PushMessageActionListener {
        void onQueryButtonClick(String url);
        void onCancelButtonClick(String url);
    }

    /**
     * Thin pass-through to CommonService; the result or error arrives only through callback.
     */
    public void getLongMessages(Context context, String userId, String type, String messageIds, String flag, IUiCallback<MessageResult> callback) {
        commonService.getLongMessages(context, userId, type, messageIds, flag, callback);
    }

    /**
     * The payload bytes are decoded with the platform default charset. getString throws
     * JSONException when "msgtype" or "msg" is absent, which the catch below only prints. Type "0"
     * is just logged, "1" starts a fetch, and any other type is ignored.
     */
    public void handleBusinessMessage(final Context context ,uSDKBusinessMessage businessMessage,final String userId,final int flag,final PushMessageActionListener actionListener){
        byte[] message=businessMessage.getMessageContent();
        if(message!=null && message!=null){
            try {
                String pushContent=new String(message);
                JSONObject jsonMsg = new JSONObject(pushContent);
                final String msgType = jsonMsg.getString("msgtype");
                final String msgIdS = jsonMsg.getString("msg");

                if("0".equals(msgType)){
                    HaierDebug.log(TAG,"msgType = 0");
                }else if("1".equals(msgType)){
                    // Fetches with type "M" and an empty flag, passing the "msg" value as the
                    // message id list; the method's own flag is forwarded to the notifier instead.
                    getLongMessages(context, userId, "M", msgIdS, "", new IUiCallback<MessageResult>() {
                        @Override
                        public void onSuccess(MessageResult data) {
                            data.getMessages();
                            notifyBigDataMessageJoson(context, data,actionListener,flag);
                        }

                        @Override
                        public void onFailure(BaseException error) {

                        }
                    });
                }
            } catch (JSONException e1) {
                if(e1!=null) e1.printStackTrace();
            }catch (Exception e){
                if(e!= null) e.printStackTrace();
            }
        }
    }





    /**
     * Shows a plain dialog with one confirm button only when flag is FROM_ACTIVITY, otherwise does
     * nothing. Any exception from building or showing it, for example with a context that cannot
     * host a window, is printed rather than thrown.
     */
    private static void showDialogMessage(Context context, final String codeString, final String title, final String message, final int flag) {
        if(flag==FROM_ACTIVITY){
            Log.e(TAG, "showDialogMessage");
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.string_conform, null)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Quietly returns on a null result or a null message list, and skips null messages or bodies.
     */
    private static void notifyBigDataMessageJoson(final Context context, MessageResult messageResult, final PushMessageActionListener actionListener, final int flag){
        if(messageResult==null) return;
        if(messageResult.getMessages()==null) return;
        for(Message message :messageResult.getMessages()){
            if(message!=null && message.getBody()!=null){
                final String contentTypeString = message.getBody().getCategory();
                // Only categories containing "|" are handled; the code is the text before the
                // first "|".
                if (!TextUtils.isEmpty(contentTypeString) && contentTypeString.contains("|")) {
                    final String codeString = contentTypeString.substring(0, contentTypeString.indexOf("|"));
                    // The code must be longer than 6 characters: "0102030|x" gives "0102030" (7)
                    // and is stored and notified, while "010203|x" (6) is skipped.
                    if (!TextUtils.isEmpty(codeString) && codeString.length() > 6) {
                        String dongtai = codeString.substring(0, 2);
                        String shebeizhong = codeString.substring(2, 4);
                        Information informationDBBean =createInformation(context,message);
                        // The record is inserted before the notification is posted, so it is
                        // stored even if posting fails.
                        DatabaseManager.getInstance(context).insertInformation(informationDBBean);
                        showOptionDialogMessage(context,"",informationDBBean.getTitle(),informationDBBean.getContent(),actionListener,FROM_SERVICE);
                    }
                }
            }
        }
    }
    /**
     * Builds the stored record from the message body. userId comes from HaierPreference, not from
     * the caller, and inforId is userId + "_pushInfo" + current millis. Flag and isDelede are
     * always "1", and an empty title falls back to a string resource.
     */
    private static Information createInformation(Context context,Message message){
        Information informationDBBean =new Information();
        String message1= message.getBody().getContent();
        informationDBBean.setContent(message1);
        informationDBBean.setFlag("1");
        informationDBBean.setUserId(HaierPreference.getInstance(context).getUserId());
        informationDBBean.setInforId(HaierPreference.getInstance(context).getUserId()+"_pushInfo"+System.currentTimeMillis());
        informationDBBean.setIsDelede("1");
        informationDBBean.setTime(TimeUtils.getFormatDate2());
        String titleString=message.getBody().getTitle();
        if(TextUtils.isEmpty(titleString)){
            titleString=context.getString(R.string.string_pushMessage_noTitle);
        }
        informationDBBean.setTitle(titleString);
        return informationDBBean;
    }
    /**
     * Skips info that has neither a title nor content. It uses the current id and increments
     * afterwards, unlike the other show methods, which increment first. Tapping it opens notifyIntent.
     */
    public static void notifyMessage(Context context,Information info,Intent notifyIntent){
        if(info == null || (TextUtils.isEmpty(info.getTitle())&&TextUtils.isEmpty(info.getContent()))) {
            return;
        }
        if(messageId>99999){
            messageId=0;
        }
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotify = new Notification();
        mNotify.icon = R.drawable.ic_launcher;
        mNotify.tickerText = info.getContent();
        mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotify.defaults = Notification.DEFAULT_SOUND;
        // Without notifyIntent the notification has no tap action. With one, messageId as request
        // code plus FLAG_UPDATE_CURRENT keeps intents of different ids apart while refreshing
        // extras on a reused id.
        PendingIntent mPendIntent = notifyIntent == null ? null : PendingIntent.getActivity(context, messageId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotify.setLatestEventInfo(context, info.getTitle(), info.getContent(), mPendIntent);
        // Posting under an id already shown replaces that notification.
        mNotifyManager.notify(messageId, mNotify);
        messageId ++;
    }


    public static void showOptionDialogMessage(Context context, final String codeString, final String title, final String message, final PushMessageActionListener actionListener, final int flag) {
        // Broadcasts the new-message action first so receivers can refresh before the notification
        // appears.
        Intent intent=new Intent("com.galdarix.goodair2.new.message");
        context.sendBroadcast(intent);
        Intent intent2=new Intent("com.galdarix.goodair2.new.message.notify_click");
        // Request code 0 and no flags, so every notification from this method shares one
        // PendingIntent that broadcasts the notify_click action.
        PendingIntent mPendIntent = PendingIntent.getBroadcast(context, 0,intent2, 0);
        // Increments before use: 99999 becomes 100000 and is then reset, so this method posts
        // under 0 next.
        messageId ++;
        if(messageId>99999){
            messageId=0;
        }
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotify = new Notification();
        mNotify.icon = R.drawable.welcome_icon;
        mNotify.tickerText = message;
        mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotify.defaults = Notification.DEFAULT_SOUND;
        mNotify.setLatestEventInfo(context, title, message, mPendIntent);
        mNotifyManager.notify(messageId, mNotify);
    }


    /**
     * Reads the top activity of the most recent running task. If its class name does not start
     * with this package name, a notification is posted whose tap broadcasts the backleave action
     * with mac, content and status extras. Otherwise the dialog activity opens directly.
     */
    public static void showBackLeaveMessage(Context context,String status,String mac, final String content, final String message){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        final String packageName=context.getPackageName();
        final String classname=cn.getClassName();
        if(!classname.startsWith(packageName)){
            Intent backleaveIntent=new Intent("com.galdarix.goodair2.new.backleave_message");
            backleaveIntent.putExtra("mac", mac);
            backleaveIntent.putExtra("content", content);
            backleaveIntent.putExtra("status", status);
            // Uses messageId before it is incremented; FLAG_UPDATE_CURRENT makes a repeated
            // request code carry the newest extras.
            PendingIntent mPendIntent = PendingIntent.getBroadcast(context, messageId,backleaveIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            Log.d("GeoFenceService", "MessageManager showBackLeaveMessage content="+content+" mac="+mac+" status="+status);
            messageId ++;
            if(messageId>99999){
                messageId=0;
            }
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification mNotify = new Notification();
            mNotify.icon = R.drawable.wuran;
            mNotify.tickerText = message;
            mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotify.defaults = Notification.DEFAULT_SOUND;
            // content becomes the notification title and message its body text.
            mNotify.setLatestEventInfo(context, content, message, mPendIntent);
            mNotifyManager.notify(messageId, mNotify);
        }else{
            openDialog(context,status,content,mac);
        }

    }
    /**
     * Opens HandleGeoFenceDialog, passing the mac value under the "_push_time" key.
     * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as a service.
     */
    private static void openDialog(Context context,String status,String content ,String mac){
        Intent intent=new Intent(context,HandleGeoFenceDialog.class);
        intent.putExtra("_push_message", content);
        intent.putExtra("_push_time", mac);
        intent.putExtra("_push_status", status);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



}
