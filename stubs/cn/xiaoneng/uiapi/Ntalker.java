// Stand-in for cn.xiaoneng.uiapi.Ntalker (Xiaoneng/Ntalker customer-chat SDK; no registry serves
// it). A plain stand-in: there is no chat service here, so no chat window opens, no message is
// sent and the listener is never called. Only the members the code calls.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

public final class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    private XNSDKListener listener;

    private Ntalker() {
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public void login(String userId, String userName, int userLevel) {
    }

    public void logout() {
    }

    public void startChat(Context context, String settingId, String groupName, String kefuId,
            Class<?> chatActivity, ChatParamsBody params) {
    }

    public void sendTextMessage(String text) {
    }
}
