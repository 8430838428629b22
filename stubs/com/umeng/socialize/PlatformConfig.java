// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK; no registry serves it).
// The base of the project's platform settings, with the platform type it implements.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class PlatformConfig {

    /** One sign-in or share platform's settings. */
    public interface Platform {
        SHARE_MEDIA getName();

        boolean isConfigured();

        boolean isAuthrized();

        void parse(JSONObject jsonObject);
    }
}
