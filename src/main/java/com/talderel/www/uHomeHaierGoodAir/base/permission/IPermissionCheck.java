package com.talderel.www.uHomeHaierGoodAir.base.permission;

import android.support.v4.app.ActivityCompat;

import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * 权限请求方式
 */
public interface IPermissionCheck extends ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * 根据Rationale简单权限请求
	 * 
	 * @param activity
	 * @param permission
	 * @param requestCode
	 * @param rationale
	 * @param callback
	 */
	public abstract void requestPermissionsWithRationale(BaseActivity activity, String permission,
			int requestCode, String rationale, IRequestPermissionResult callback);

	/**
	 * 简单权限请求
	 * 
	 * @param activity
	 * @param permission
	 * @param requestCode
	 * @param callback
	 */
	public abstract void requestPermission(BaseActivity activity, String permission, int requestCode,
			IRequestPermissionResult callback);

	/**
	 * 多权限同时请求
	 * 
	 * @param activity
	 * @param permissions
	 * @param requestCode
	 * @param callback
	 */
	public abstract void requestPermissions(BaseActivity activity, String[] permissions,
			int requestCode, IRequestPermissionResult callback);

	/**
	 * 检查是否有授权
	 * 
	 * @param activity
	 * @param permission
	 * @return
	 */
	public abstract boolean checkIfHasPermission(BaseActivity activity, String permission);

}
