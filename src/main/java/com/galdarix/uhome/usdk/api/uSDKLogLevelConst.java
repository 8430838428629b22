package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;

public enum uSDKLogLevelConst {
    USDK_LOG_NONE(Logger.LEVEL_NONE),
    USDK_LOG_DEBUG(Logger.LEVEL_DEBUG),
    USDK_LOG_ERROR(Logger.LEVEL_ERROR);

    private final int level;

    uSDKLogLevelConst(int level) {
        this.level = level;
    }

    /** The Logger level this setting stands for. */
    public int getLevel() {
        return level;
    }
}
