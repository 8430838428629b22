package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class SetWeekTimingInfoResultResult extends BaseBResult {

    private static final long serialVersionUID = 1L;
}
