/*
 * Wraps ConfigNative as a lazily built singleton whose incoming user packages go to
 * MessageDispatcher. It exposes SoftAP init, uninit and config as int error ids. Init and config
 * catch ConfigException, report it and return its id.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.config.exception.ConfigException;

public class SoftApNativeBridge implements NativeSender {
	private ConfigNative nativeApi = null;

	private SoftApNativeBridge() {
		nativeApi = new ConfigNative();
		nativeApi.setUserPackageReceive(MessageDispatcher.getInstance());
	}

	private static class SingletonHolder {
		private static SoftApNativeBridge INSTANCE = new SoftApNativeBridge();
	}

	public static SoftApNativeBridge getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public int initSoftAp() {
		int ret = ErrorConst.RET_USDK_OK.getErrorId();
		try {
			nativeApi.softAPInit();
		} catch (ConfigException e) {
			e.report();
			ret = e.getErrorId();
		}
		return ret;
	}

	public int uninitSoftAp() {
		return nativeApi.softAPUninit();
	}

	@Override
	public int softApConfig(BasicReq req) {
		int ret;
		try {
			// The request is serialized with buildJson before it reaches the native call.
			ret = nativeApi.softAPConfig(req.buildJson());
		} catch (ConfigException e) {
			e.report();
			ret = e.getErrorId();
		}

		return ret;
	}

}
