package com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

/**
 * 删除定时开关机的结果
 */
public class TimeDeleteOpenCloseResult extends BaseBResult {
}
