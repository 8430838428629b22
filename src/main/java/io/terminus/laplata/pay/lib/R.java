package io.terminus.laplata.pay.lib;

public final class R {
    public static final class string {
        public static final int app_name=2131689952;
        public static final int register_fail=2131690818;
        public static final int register_success=2131690826;
    }

}
