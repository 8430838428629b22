package com.galdarix.uhome.base.handler;

import com.galdarix.uhome.base.json.BasicNotify;

/** Handles one kind of notification pushed up from native code. */
public interface NotifyHandler {
    void handleNotify(BasicNotify notify);
}
