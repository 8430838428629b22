// Stand-in for cn.xiaoneng.uiapi.XNSDKListener (Xiaoneng/Ntalker customer-chat SDK; no registry
// serves it). The chat SDK's callbacks, as the code implements them.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
    void onChatMsg(boolean isSelfMsg, String settingId, String userName, String msgContent, long msgTime,
            boolean isUnread);

    void onUnReadMsg(String settingId, String userName, String msgContent, int unreadCount);

    void onClickMatchedStr(String matchedStr, String settingId);

    void onClickUrlorEmailorNumber(int type, String content);

    void onClickShowGoods(int type, int position, String id, String name, String price, String imageUrl,
            String url, String extra);

    void onError(int errorCode);
}
