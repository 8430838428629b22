/*
 * Callback for permission requests; the constants repeat PackageManager's values so implementers
 * can compare grantResults entries without importing it.
 */
package com.talderel.www.uHomeHaierGoodAir.base.permission;

import android.content.pm.PackageManager;

/**
 * 授权结果回调
 *
 */
public interface IRequestPermissionResult {

	public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
	public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;

	public void onPermissionResult(int requestCode, int[] grantResults);

}
