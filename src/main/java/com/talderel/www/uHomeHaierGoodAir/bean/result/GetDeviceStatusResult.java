package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 设备在线状态的查询结果(retCode/retInfo)
 */
public class GetDeviceStatusResult extends BaseBResult {
}
