package com.galdarix.diy.event;

/**
 * Posted when the user logs in or out.
 */
public class LoginStateEvent extends BaseEvent {
    private final boolean login;

    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
