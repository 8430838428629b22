/*
 * Collects shared static final values: command types, a protocol version, a config flag, two
 * package names, keys for server type, app id and app key, and a nested set of error codes. It
 * also holds SDK version and build strings, retry, timeout, interval and level numbers, and two
 * command names. The class has no behaviour of its own.
 */
package com.galdarix.uhome.base;

/**
 * Constants of uSDK project
 */

public class BaseConstants {

    /**
     * The command type values skip 4 and 5, so these names cover only 1, 2, 3, 6, 7 and 8.
     */
    public static final int COMMAND_TYPE_ONE = 1;
    public static final int COMMAND_TYPE_TWO = 2;
    public static final int COMMAND_TYPE_THREE = 3;
    public static final int COMMAND_TYPE_SIX = 6;
    public static final int COMMAND_TYPE_SEVEN = 7;
    public static final int COMMAND_TYPE_EIGHT = 8;

    public static final int DEVICE_PROTOCOL_VERSION_TWO = 2;

    /**
     * 0x81 is 129 in decimal, the number in the name.
     */
    public static final int CONFIG_FLAG_129 = 0x81;
    public static final String PACKAGE_USDK_NAME = "com.galdarix.uhome.usdk";
    public static final String PACKAGE_SMART_NAME = "com.galdarix.uhome.smart";

    public static final String SERVER_TYPE_KEY = "SERVER_TYPE";
    public static final String APP_ID_KEY = "APP_ID";
    public static final String APP_KEY_KEY = "APP_KEY";

    public static final int MODE_DEFAULT = 1;

    public static final String CLIENT_TYPE_PHONE = "Phone";

    /**
     * Every code here is negative: -1 and -2 first, then the rest, each the negated number in its
     * name, so ERR_CODE_21103 is -21103.
     */
    public static final class ErrorCodes{
        public static final int RESULT_FAILURE = -1;

        public static final int RESULT_UNKNOWN = -2;

        public static final int ERR_CODE_1001 = -1001;
        public static final int ERR_CODE_1002 = -1002;

        public static final int ERR_CODE_21103 = -21103;
        public static final int ERR_CODE_21011 = -21011;
    }

    public static final String SDK_VERSION_NAME = "4.3.02";

    public static final String SDK_BUILD_TIMESTAMP = "20170926105146";

    public static final int RETRY_LIMIT_FIVE = 5;

    public static final int STATUS_TWO = 2;

    public static final int TIMEOUT_FIFTEEN = 15;

    public static final int INTERVAL_FIVE = 5;

    public static final int TIMEOUT_SECONDS_120 = 120;

    public static final String CMD_GET_ALL_ALARM = "getAllAlarm";
    public static final String CMD_GET_ALL_PROPERTY = "getAllProperty";

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;
}
