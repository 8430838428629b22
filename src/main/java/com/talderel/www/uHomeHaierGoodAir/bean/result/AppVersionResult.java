package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 查询最新的应用版本 (/appVersion/{appId}/latest) 的返回
 */
public class AppVersionResult extends BaseBResult {

	private static final long serialVersionUID = 1L;

}
