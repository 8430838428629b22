/*
 * Wraps an operation outcome as an UpDeviceError plus a text description, either given directly or
 * derived from an SDK uSDKErrorConst code.
 */
package com.galdarix.uhome.updevice;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * 设备操作的执行结果，包含错误码和错误信息
 *
 */
public class UpDeviceResult {
	/**
	 * 执行结果错误码，可以根据错误码对前端进行对应操作
	 */
	private final UpDeviceError error;
	/**
	 * 执行结果详情描述，一般可以作为错误描述
	 */
	private final String description;

	public UpDeviceResult(UpDeviceError error, String description) {
		this.error = error;
		this.description = description;
	}

	public UpDeviceResult(uSDKErrorConst sdkError) {
		// The description joins the constant's name with its id in parentheses, so a timeout reads
		// as ERR_USDK_TIMEOUT followed by its id.
		description = sdkError.name() + " (" + sdkError.getErrorId() + ")";
		// RET_USDK_OK maps to OK, ERR_USDK_TIMEOUT to TIMEOUT, invalid-param and not-support to
		// INVALID, and every other code to FAIL, so this constructor never yields LOWPOWER.
		switch (sdkError) {
		case RET_USDK_OK:
			error = UpDeviceError.OK;
			break;
		case ERR_USDK_TIMEOUT:
			error = UpDeviceError.TIMEOUT;
			break;
		case ERR_USDK_INVALID_PARAM:
		case ERR_USDK_NOT_SUPPORT:
			error = UpDeviceError.INVALID;
			break;
		default:
			error = UpDeviceError.FAIL;
			break;
		}
	}

	public UpDeviceError getError() {
		return error;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "UpDeviceResult: " + error.name() + " " + description;
	}

}
