/*
 * Reports analytics to two SDKs side by side. reportClick sends each click twice: once under the
 * fixed event "t_user_click" with the action code in a map, and once under the code itself.
 * startEvent and endEvent bracket a timed event and pass its duration to MobclickAgent. A false
 * enabled flag or a null context makes any call do nothing.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventReporter {
    public final static String ACTION_CODE_KEY = "actioncode";

    public static void reportClick(Context context, String actionCode){
        if(enabled == false){
            return;
        }
        if(context == null){
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ACTION_CODE_KEY, actionCode);

        MobEvent.onEvent(context, "t_user_click", map);
        MobclickAgent.onEvent(context, actionCode);
    }

    public static void startEvent(Context context, String eventCode, String eventLabel){
        if(!enabled){
            return;
        }

        if(context == null){
            return;
        }

        MobEvent.onEventStart(context, eventCode, eventLabel);
        startTime = System.currentTimeMillis();

    }

    public static void endEvent(Context context, String eventCode, String eventLabel){
        if(!enabled){
            return;
        }

        if(context == null){
            return;
        }

        MobEvent.onEventEnd(context, eventCode, eventLabel);

        HashMap<String, String> map = new HashMap<String, String>();

        // Measured from the single shared startTime, so the duration is counted from the latest
        // startEvent that got past its checks, whatever its event code.
        long duration = System.currentTimeMillis() - startTime;

        int du = (int)duration;
        MobclickAgent.onEventValue(context, eventCode, map, du);

    }

    private static  long startTime;

    private static boolean enabled = true;
}
