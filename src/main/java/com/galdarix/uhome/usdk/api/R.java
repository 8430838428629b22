package com.galdarix.uhome.usdk.api;

public final class R {
    public static final class string {
        public static final int app_name = 2131689952;
    }


    public static final class array {
        public static final int hostname;

        static {
            hostname = 2130903050;
        }
    }
}
