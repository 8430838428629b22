/*
 * Drives SoftAP device configuration through one shared service. startService and stopService run
 * native init and uninit on the dispatcher's work handler, and change the started flag only when
 * the native call reports OK. The config, AP-list and smart-link error operations build requests
 * bound to the native bridge and hand them to RequestSender. Every result reaches the caller
 * through the callback executor, and a null callback is only logged. The config and query
 * operations answer ERR_MODULE_UNSTARTED until a start has succeeded, so startService must
 * complete first.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadManager;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProgressHandler;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.base.service.RequestSender;
import com.galdarix.uhome.config.json.ApInfo;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.SmartLinkErrInfoGetReq;
import com.galdarix.uhome.config.json.req.SoftapAplistGetReq;
import com.galdarix.uhome.config.json.req.SoftapConfigReq;
import com.galdarix.uhome.config.json.resp.SmartLinkErrInfoGetResp;
import com.galdarix.uhome.config.json.resp.SoftapAplistGetResp;
import com.galdarix.uhome.config.model.ApEntry;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.model.DeviceConfigInfoCallback;
import com.galdarix.uhome.config.model.EncryptionTypeMapper;

import java.util.ArrayList;
import java.util.List;

public class SoftApConfigService {

	/**
	 * One bridge singleton serves two purposes: it is attached to each request so the request can
	 * reach the native layer, and it is called directly for init and uninit.
	 */
	private SoftApNativeBridge sender;

	/**
	 * Set to true only after native init reports OK and back to false only after uninit reports
	 * OK; it is written on the work handler thread.
	 */
	private boolean started;

	private SoftApConfigService() {
		this.sender = SoftApNativeBridge.getInstance();
		// SoftAP protocol registration runs once, when the holder first builds the instance,
		// before this service builds any request.
		ConfigProtocol.registerSoftAP();
		started = false;
	}

	public static SoftApConfigService getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The JVM initializes this holder class on the first getInstance call, so the instance is
	 * built lazily and only once.
	 */
	private static class SingletonHolder {
		private static SoftApConfigService INSTANCE = new SoftApConfigService();
	}

	public void startService(final ErrorCallback callback) {

		// When already started, the method reports OK without calling native code again, so
		// repeated starts do not reinitialize.
		if (started) {
			ThreadManager.getCallbackExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onCallback(ErrorConst.RET_USDK_OK);
					} else {
						Logger.warn("startService callback is null,so give up callback");
					}
				}
			});
		} else {
			MessageDispatcher.getInstance().getWorkHandler().post(new Runnable() {
				@Override
				public void run() {
					Logger.debug("SoftApConfigService startService");
					// Native init runs on the work handler rather than the caller's thread; the
					// bridge turns a ConfigException into its error id.
					int ret = sender.initSoftAp();
					Logger.debug("SoftApConfigService startService ret %d.", ret);
					final ErrorConst errorConstById = ErrorConst
							.getErrorConstById(ret);
					// A failed init leaves started false, so a later startService retries the
					// native init.
					if (errorConstById == ErrorConst.RET_USDK_OK) {
						started = true;
					}
					// The result is queued on the callback executor, so callbacks never run on the
					// work handler.
					ThreadManager.getCallbackExecutor().execute(new Runnable() {
						@Override
						public void run() {
							if (null != callback) {
								callback.onCallback(errorConstById);
							} else {
								Logger.warn("startService callback is null,so give up callback");
							}
						}
					});
				}
			});
		}
	}

	public void stopService(final ErrorCallback callback) {

		// Stopping a service that was never started is reported as OK, not as an error.
		if (!started) {
			ThreadManager.getCallbackExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onCallback(ErrorConst.RET_USDK_OK);
					} else {
						Logger.warn("stopService callback is null,so give up callback");
					}
				}
			});
		} else {
			MessageDispatcher.getInstance().getWorkHandler().post(new Runnable() {

				@Override
				public void run() {
					Logger.debug("SoftApConfigService stopService");
					int ret = sender.uninitSoftAp();
					Logger.debug("SoftApConfigService stopService ret %d.", ret);
					final ErrorConst errorConstById = ErrorConst
							.getErrorConstById(ret);
					// After a failed uninit, started stays true, so the other operations keep
					// working and stop can be tried again.
					if (errorConstById == ErrorConst.RET_USDK_OK) {
						started = false;
					}
					ThreadManager.getCallbackExecutor().execute(new Runnable() {
						@Override
						public void run() {
							if (null != callback) {
								callback.onCallback(errorConstById);
							} else {
								Logger.warn("stopService callback is null,so give up callback");
							}
						}
					});
				}
			});
		}
	}

	public void configDeviceBySoftAp(final DeviceConfigInfo deviceConfigInfo,
			boolean needAuthorByPhone, final ErrorCallback callback,
			final ProgressHandler progressHandler) {

		// The unstarted check comes before the null-config check; either case is answered through
		// the executor without sending anything.
		if (!started) {
			ThreadManager.getCallbackExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onCallback(ErrorConst.ERR_MODULE_UNSTARTED);
					} else {
						Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
					}
				}
			});
		} else if (deviceConfigInfo == null) {
			Logger.warn("configDeviceBySoftAp deviceConfigInfo is null.");
			ThreadManager.getCallbackExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onCallback(ErrorConst.ERR_USDK_INVALID_PARAM);
					} else {
						Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
					}
				}
			});
		} else {

			// Any exception while copying the config, such as a null getDhcpType, becomes
			// ERR_USDK_INVALID_PARAM, and the method returns before onStart is called.
			SoftapConfigReq req = new SoftapConfigReq();
			try {
				req.setNativeSender(sender);
				req.setTypeId(deviceConfigInfo.getTypeId());
				req.setApPassword(deviceConfigInfo.getApPassword());
				req.setApSsid(deviceConfigInfo.getApSsid());
				// needAuthorByPhone true maps to security 1, and false maps to 0.
				req.setSecurity(needAuthorByPhone ? 1 : 0);
				req.setMainDomain(deviceConfigInfo.getMainDomain());
				req.setMainDomainPort(deviceConfigInfo.getMainDomainPort());
				req.setCountry(deviceConfigInfo.getCountry());
				req.setDhcpType(deviceConfigInfo.getDhcpType().name());
				req.setAssistantDomain(deviceConfigInfo.getAssistantDomain());
				req.setAssistantDomainPort(deviceConfigInfo.getAssistantDomainPort());
				// The static address fields, the password and the room name are always sent as
				// empty strings, whatever the config holds.
				req.setIp("");
				req.setMask("");
				req.setGateway("");
				req.setDns("");
				req.setPassword("");
				req.setRoomName("");

			} catch (Exception e) {
				Logger.error("configDeviceBySoftAp Error" + e.getMessage());
				ThreadManager.getCallbackExecutor().execute(new Runnable() {
					@Override
					public void run() {
						if (null != callback) {
							callback.onCallback(ErrorConst.ERR_USDK_INVALID_PARAM);
						} else {
							Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
						}
					}
				});
				return;
			}

			// onStart fires on the caller's thread, and only after the request has been built.
			if (null != progressHandler) {
				progressHandler.onStart();
			}

			// This call passes 15 with the request, while the two query methods use the overload
			// without that argument.
			RequestSender.getInstance().send(req, 15, new ResponseCallback() {
				@Override
				public void onResponse(final BasicResp resp) {
					// onFinish runs on the thread that delivers the response, before the callback
					// is queued, and carries the config's trace info.
					if (null != progressHandler) {
						progressHandler.onFinish(resp.getErrNo(),
								deviceConfigInfo.getTraceInfo());
					}
					ThreadManager.getCallbackExecutor().execute(new Runnable() {
						@Override
						public void run() {
							if (null != callback) {
								callback.onCallback(ErrorConst.getErrorConstById(resp
										.getErrNo()));
							} else {
								Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
							}
						}
					});
				}
			});

		}

	}

	public void getSoftApDeviceConfigInfo(
			final DeviceConfigInfoCallback callback, final ProgressHandler progressHandler) {
		if (!started) {
			ThreadManager.getCallbackExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onCallback(null, ErrorConst.ERR_MODULE_UNSTARTED);
					} else {
						Logger.warn("getSoftApDeviceConfigInfo callback is null,so give up callback");
					}
				}
			});

		} else {
			// The request carries nothing but the bridge.
			SoftapAplistGetReq req = new SoftapAplistGetReq();
			req.setNativeSender(sender);

			if (null != progressHandler) {
				progressHandler.onStart();
			}

			RequestSender.getInstance().send(req, new ResponseCallback() {
				@Override
				public void onResponse(BasicResp resp) {
					// The info is filled from the response before the error code is checked, and
					// the progress handler receives it either way.
					final DeviceConfigInfo deviceInfo = new DeviceConfigInfo();
					fillApList((SoftapAplistGetResp) resp, deviceInfo);

					if (null != progressHandler) {
						progressHandler.onFinish(resp.getErrNo(), deviceInfo);
					}

					final ErrorConst errorConstById = ErrorConst
							.getErrorConstById(resp.getErrNo());
					// On failure the caller gets null instead of the filled info; on success it
					// gets the filled object with RET_USDK_OK.
					if (errorConstById != ErrorConst.RET_USDK_OK) {
						ThreadManager.getCallbackExecutor().execute(new Runnable() {
							@Override
							public void run() {
								if (null != callback) {
									callback.onCallback(null, errorConstById);
								} else {
									Logger.warn("getSoftApDeviceConfigInfo callback is null,so give up callback");
								}
							}
						});
					} else {
						ThreadManager.getCallbackExecutor().execute(new Runnable() {
							@Override
							public void run() {
								if (null != callback) {
									callback.onCallback(deviceInfo,
											ErrorConst.RET_USDK_OK);
								} else {
									Logger.warn("getSoftApDeviceConfigInfo callback is null,so give up callback");
								}
							}
						});
					}
				}
			});
		}

	}

	/**
	 * Converts each ApInfo into an ApEntry in list order, then stores the entries together with
	 * the response's header fields in one setSoftApInfo call; for example, a response listing
	 * three networks yields three entries in the same order.
	 */
	private void fillApList(SoftapAplistGetResp resp, DeviceConfigInfo deviceInfo) {
		// The list is presized to the AP count, and an empty AP list gives an empty entry list.
		List<ApEntry> apEntries = new ArrayList<ApEntry>(resp.getApList().size());
		for (ApInfo apInfo : resp.getApList()) {
			apEntries.add(new ApEntry(apInfo.getSsid(), apInfo.getPower(),EncryptionTypeMapper.fromEncryptionType(apInfo.getEncryptionType())));
		}
		deviceInfo.setSoftApInfo(resp.geteProtocolVer(), resp.getTypeId(), resp.getMac(), resp.getIp(), resp.getRoomName(), apEntries);
	}

	public void getSmartLinkConfigErrorInfo(final ErrorCallback callback,
			final ProgressHandler progressHandler) {

		if (!started) {
			ThreadManager.getCallbackExecutor().execute(new Runnable() {
				@Override
				public void run() {
					if (null != callback) {
						callback.onCallback(ErrorConst.ERR_MODULE_UNSTARTED);
					} else {
						Logger.warn("getSmartLinkConfigErrorInfo callback is null,so give up callback");
					}
				}
			});
		} else {
			SmartLinkErrInfoGetReq req = new SmartLinkErrInfoGetReq();
			req.setNativeSender(sender);

			if (null != progressHandler) {
				progressHandler.onStart();
			}
			RequestSender.getInstance().send(req, new ResponseCallback() {
				@Override
				public void onResponse(final BasicResp resp) {

					// The cast requires RequestSender to answer this request with a
					// SmartLinkErrInfoGetResp.
					final SmartLinkErrInfoGetResp smartLinkErrInfoGetResp = (SmartLinkErrInfoGetResp) resp;
					Logger.info("getSmartLinkConfigErrorInfo done,result is "
							+ smartLinkErrInfoGetResp.getSmartlinkErrNo());
					ThreadManager.getCallbackExecutor().execute(new Runnable() {
						@Override
						public void run() {

							// Unlike the config operation, onFinish runs here on the callback
							// executor, with the smart-link error number boxed as its result.
							if (null != progressHandler) {
								progressHandler
										.onFinish(smartLinkErrInfoGetResp.getErrNo(),
												Integer.valueOf(smartLinkErrInfoGetResp
														.getSmartlinkErrNo()));
							}

							if (null != callback) {
								// The top-level errNo selects the ErrorConst, and the smart-link
								// error number is attached to it as the second error id before
								// delivery.
								ErrorConst errorConstById = ErrorConst
										.getErrorConstById(smartLinkErrInfoGetResp
												.getErrNo());
								errorConstById
										.setSecondErrorId(smartLinkErrInfoGetResp
												.getSmartlinkErrNo());
								callback.onCallback(errorConstById);
							} else {
								Logger.warn("getSmartLinkConfigErrorInfo callback is null,so give up callback");
							}
						}
					});
				}
			});

		}

	}

}
