package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * 修改设备所在房间的结果(接口 change_class_room 返回的 changeClassResult)
 */
public class ChangeDeviceClassResult implements Serializable {
}
