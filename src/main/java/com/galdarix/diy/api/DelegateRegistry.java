package com.galdarix.diy.api;

import com.galdarix.diy.mall.api.ShareDelegate;
import com.galdarix.diy.mall.api.UserLoginDelegate;
import com.galdarix.diy.mall.api.XNChatDelegate;

/**
 * The delegates the host app hands to the mall: login, share and customer chat.
 */
public class DelegateRegistry {
    private static final DelegateRegistry INSTANCE = new DelegateRegistry();

    private ShareDelegate shareDelegate;
    private UserLoginDelegate userLoginDelegate;
    private XNChatDelegate xnChatDelegate;

    private DelegateRegistry() {
    }

    public static DelegateRegistry getInstance() {
        return INSTANCE;
    }

    public ShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public void setShareDelegate(ShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    public UserLoginDelegate getUserLoginDelegate() {
        return userLoginDelegate;
    }

    public void setUserLoginDelegate(UserLoginDelegate userLoginDelegate) {
        this.userLoginDelegate = userLoginDelegate;
    }

    public XNChatDelegate getXnChatDelegate() {
        return xnChatDelegate;
    }

    public void setXnChatDelegate(XNChatDelegate xnChatDelegate) {
        this.xnChatDelegate = xnChatDelegate;
    }
}
