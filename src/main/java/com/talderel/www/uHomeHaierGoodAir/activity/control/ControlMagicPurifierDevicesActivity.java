package com.talderel.www.uHomeHaierGoodAir.activity.control;

import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualMagicPurifierActivity;

/**
 * 魔方净化器(AMP)的控制界面: 按 "MAC" 找到设备, 与体验设备用同一界面控制
 */
public class ControlMagicPurifierDevicesActivity extends VirtualMagicPurifierActivity {
}
