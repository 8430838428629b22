/*
 * Talks to the home router over HTTP to bind this app to it, then discover, add and list smart
 * devices through it. discoverDevice, addDevices and listDevices each first run
 * checkWiFiEnvironment. That check reads router info, rejects firmware below the minimum and
 * stores the router MAC in HiWifiConfig. If no client secret is saved for that MAC, it fetches a
 * local token and posts a bind request whose returned secret is persisted. Only after the check
 * reports support is the real call built: a JSON body with method, app id, client id and vendor
 * data, posted to the call URL with the router MAC and an MD5 signature over the saved secret.
 * HiWifiConfig is the state shared between these asynchronous steps.
 */
package com.galdarix.uhome.base.hiwifi;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.json.FunctionItem;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import okhttp3.Response;
import com.galdarix.library.http.HttpClient2;
import com.galdarix.library.http.StringCallback;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HiWifiService {


    /**
     * support is true only when the firmware is accepted and a non-empty client secret for the
     * router either already existed or was just obtained by binding.
     */
    public interface CheckCallback {

        void onResult(boolean support, ErrorConst error);
    }

    /**
     * Failures are not reported as errors here; they arrive as an empty list, or as a partly
     * filled list if parsing stopped midway.
     */
    public interface DiscoverCallback {

        void onDevices(List<HiWifiDevice> devices);
    }

    /**
     * Field initializers run before the constructor body, so this client already exists when the
     * constructor fires its first request.
     */
    private HttpClient2 httpClient = HttpClient2
            .create(15L, TimeUnit.SECONDS);

    /**
     * The holder class makes creation lazy; that first creation also starts a router check from
     * the constructor.
     */
    public static HiWifiService getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static HiWifiService INSTANCE = new HiWifiService();
    }

    /**
     * Constructing the service sends the router-info request at once and runs the whole check
     * chain, which may bind and persist a secret; the result is only logged. The chain reads
     * HiWifiConfig's secret map and client id, so HiWifiConfig.init must have run before
     * construction.
     */
    public HiWifiService() {
        // 检查一次路由器环境，版本低于要求时直接返回不支持
        checkWiFiEnvironment(new CheckCallback() {
            @Override
            public void onResult(final boolean support, final ErrorConst error) {
                Logger.debug("HiWifiService Router Support -> (%s)", support);
            }
        });
    }

    /**
     * the way to confirm ability of SDK supporting HiWifi
     */
    public void checkWiFiEnvironment(final CheckCallback check) {
        // First step of the chain, a GET to the router-info URL. Each failure path reports (false,
        // error) and stops. On success the router MAC is stored before checkIsBind, because the
        // secret lookup there is keyed by that MAC.
        httpClient.get(HiWifiConstants.ROUTER_INFO_URL, null, new StringCallback() {
            @Override
            public void onFailure(Response request, final Exception e) {
                Logger.info("checkWiFiEnvironment error , onError !" + e);
                check.onResult(false, ErrorConst.ERR_INTERNAL);
            }

            @Override
            public void onSuccess(Response request, String response) {
                if (TextUtils.isEmpty(response)) {
                    Logger.info("checkWiFiEnvironment error , response is null or empty!");
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    return;
                }
                Logger.info("checkWiFiEnvironment get response <%s>!", response);
                // The outer code must be 0 before the app data string is parsed as JSON for
                // version and mac.
                HiWifiResp hiResp = FunctionItem.parseObject(response, HiWifiResp.class);
                if (hiResp.getCode() != 0) {
                    Logger.info("checkWiFiEnvironment error code : ", hiResp.getCode());
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    return;
                }
                //check the router version
                final JsonObject dataObject = FunctionItem.parseJsonObject(hiResp.getAppData());
                String routerVersion = dataObject.getString("version");
                if (!isVersionSupported(routerVersion)) {
                    Logger.info("checkWiFiEnvironment error,router version not support <v:%s>!", routerVersion);
                    check.onResult(false, ErrorConst.ERR_USDK_ROUTER_VERSION_TOO_LOW);
                    return;
                }
                String mac = dataObject.getString("mac");
                if (TextUtils.isEmpty(mac)) {
                    Logger.info("checkWiFiEnvironment error,router mac not found !");
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    return;
                }
                HiWifiConfig.getInstance().setRouterMac(mac);
                checkIsBind(check);
            }
        });
    }

    private void checkIsBind(CheckCallback check) {
        // A secret already saved for this router MAC reports support immediately. Only when none
        // exists does the chain go on to token generation and binding.
        String clientSecret = HiWifiConfig.getInstance().getClientSecret();
        Logger.info("checkIsBind, get clientSecret is %s", TextUtils.isEmpty(clientSecret) ? "empty" : "set");
        if (!TextUtils.isEmpty(clientSecret)) {
            Logger.info("This router already Bind .");
            check.onResult(true, ErrorConst.ERR_INTERNAL);
            return;
        }
        generateToken(check);
    }

    private Map<String, String> buildBindParams(String iotLocalToken, String mac) {
        // The timestamp field and the signature must come from this one clock reading, because the
        // signature is computed from the same value that is sent.
        final long ts = System.currentTimeMillis();
        Map<String, String> param = new HashMap<>();
        param.put("client_id", HiWifiConfig.getInstance().getClientId());
        param.put("iot_local_token", iotLocalToken);
        param.put("mac", mac);
        param.put("app_name", HiWifiConfig.getInstance().getAppName());
        param.put("timestamp", String.valueOf(ts));
        param.put("signature", buildSignature(ts, HiWifiConfig.getInstance().getAppSecret(), HiWifiConfig.getInstance().getClientId()));
        return param;
    }

    private void generateToken(CheckCallback check) {
        // Gets an IoT local token and the MAC reported with it from the router, then hands both to
        // iotBind. A non-zero code or missing app data ends the chain with (false, ERR_INTERNAL).
        httpClient.get(HiWifiConstants.GENERATE_TOKEN_URL, null, new StringCallback() {
            @Override
            public void onFailure(Response request, Exception e) {
                check.onResult(false, ErrorConst.ERR_INTERNAL);
                Logger.info("bind error , onError !" + e);
            }

            @Override
            public void onSuccess(Response request, String response) {
                if (TextUtils.isEmpty(response)) {
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    Logger.info("bind error , response is null or empty!");
                    return;
                }
                Logger.info("bind get response <%s>!", response);
                HiWifiResp resp = FunctionItem.parseObject(response, HiWifiResp.class);
                if (resp.getCode() != 0) {
                    Logger.info("bind error code : ", resp.getCode());
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    return;
                }
                JsonObject respData = FunctionItem.parseJsonObject(resp.getAppData());
                if (respData == null) {
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    Logger.info("bind error, get appData is null!");
                    return;
                }
                String iotLocalToken = respData.getString("iot_local_token");
                String mac = respData.getString("mac");
                iotBind(buildBindParams(iotLocalToken, mac), check);
            }
        });
    }

    private void iotBind(Map<String, String> params, CheckCallback check) {
        // Posts the signed bind form. Unlike the router replies, this response keeps code and
        // client_secret at the top level of the JSON rather than inside app data.
        httpClient.postForm(HiWifiConstants.IOT_BIND_URL, null, params, new StringCallback() {
            @Override
            public void onFailure(Response request, Exception e) {
                check.onResult(false, ErrorConst.ERR_INTERNAL);
                Logger.info("iotBind error , onError !" + e);
            }

            @Override
            public void onSuccess(Response request, String str) {
                if (TextUtils.isEmpty(str)) {
                    check.onResult(false, ErrorConst.ERR_INTERNAL);
                    Logger.info("iotBind error , response is null or empty!");
                } else {
                    Logger.info("iotBind get response!");
                    final JsonObject data = FunctionItem.parseJsonObject(str);
                    if (data.getInteger("code") != 0) {
                        Logger.info("iotBind error, msg <%s>!", data.getString("msg"));
                        check.onResult(false, ErrorConst.ERR_INTERNAL);
                    } else {
                        String secret = data.getString("client_secret");
                        // The secret is saved even when empty, and saveClientSecret turns an empty
                        // value into a removal. Support is then reported only if a secret was
                        // actually received.
                        HiWifiConfig.getInstance().saveClientSecret(secret);
                        check.onResult(!TextUtils.isEmpty(secret), ErrorConst.ERR_INTERNAL);
                    }
                }
            }
        });
    }

    public void discoverDevice(final DiscoverCallback callback) {
        // When the check fails, an empty list is delivered instead of an error.
        checkWiFiEnvironment(new CheckCallback() {
            @Override
            public void onResult(boolean support, ErrorConst er) {
                if (support) {
                    fetchDevices(callback);
                } else {
                    callback.onDevices(new ArrayList<>(0));
                }
            }
        });
    }

    private void fetchDevices(final DiscoverCallback callback) {
        // Created before the request so every failure path can hand back whatever was collected so
        // far.
        final List<HiWifiDevice> devices = new ArrayList<>();

        JsonObject dataObject = new JsonObject();
        dataObject.put("method", "device.iot.discover");
        dataObject.put("app_id", HiWifiConfig.getInstance().getAppId());
        dataObject.put("client_id", HiWifiConfig.getInstance().getClientId());
        JsonObject data = new JsonObject();
        data.put("vendor", "acme");
        dataObject.put("data", data);

        // The MAC stored by the check fills dev_id. The signature and the posted body both come
        // from toString on the same unchanged object, so the signed text matches the bytes sent.
        String callUrl = String.format(Locale.getDefault(), HiWifiConstants.CALL_URL, HiWifiConfig.getInstance().getRouterMac(), sign(dataObject.toString()));
        httpClient.postJson(callUrl, null, dataObject.toString(), new StringCallback() {
            @Override
            public void onFailure(Response request, Exception e) {
                callback.onDevices(devices);
            }

            @Override
            public void onSuccess(Response request, String s) {
                try {
                    Logger.info("discoverDevice get data: %s", s);
                    HiWifiResp hiResp = FunctionItem.parseObject(s, HiWifiResp.class);
                    // Any of these three app codes drops the saved secret for this router, so the
                    // next check goes through token and bind again. The current call still returns
                    // the empty list.
                    if (hiResp.getAppCode() == HiWifiConstants.ROUTER_ERROR_100005
                            || hiResp.getAppCode() == HiWifiConstants.ROUTER_ERROR_100012
                            || hiResp.getAppCode() == HiWifiConstants.ROUTER_ERROR_100015) {
                        HiWifiConfig.getInstance().saveClientSecret(null);
                        callback.onDevices(devices);
                        return;
                    }
                    JsonObject appData = FunctionItem.parseJsonObject(hiResp.getAppData());
                    JsonArray array = appData.getJsonArray("list");
                    for (int i = 0; i < array.size(); i++) {
                        String mac = array.getJsonObject(i).getString("mac");
                        // MACs arrive with colons and are passed on without them, e.g.
                        // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                        String macFormat = mac.replaceAll(":", "");
                        String ssid = array.getJsonObject(i).getString("ssid");
                        devices.add(new HiWifiDevice(macFormat, ssid));
                    }
                    callback.onDevices(devices);
                } catch (Exception e) {
                    // Any parse error, such as a missing list, still answers the callback, with
                    // the devices added before the error.
                    callback.onDevices(devices);
                }
            }
        });
    }


    public void addDevices(final List<String> macs, final ErrorCallback callback) {
        // When unsupported, the check's own error is passed through, e.g.
        // ERR_USDK_ROUTER_VERSION_TOO_LOW for old firmware.
        checkWiFiEnvironment(new CheckCallback() {
            @Override
            public void onResult(boolean support, ErrorConst er) {
                if (support) {
                    addDevicesInternal(macs, callback);
                } else {
                    callback.onResult(er);
                }
            }
        });

    }

    private void addDevicesInternal(List<String> macs, ErrorCallback callback) {
        JsonObject dataObject = new JsonObject();
        dataObject.put("method", "device.iot.add");
        dataObject.put("app_id", HiWifiConfig.getInstance().getAppId());
        dataObject.put("client_id", HiWifiConfig.getInstance().getClientId());
        JsonObject data = new JsonObject();
        data.put("vendor", "acme");
        JsonObject arguments = new JsonObject();
        // The caller's MAC list is copied into a new ArrayList before it is wrapped in the JSON
        // array.
        arguments.put("macs", new JsonArray(new ArrayList<>(macs)));
        data.put("arguments", arguments);
        dataObject.put("data", data);

        String callUrl = String.format(Locale.getDefault(), HiWifiConstants.CALL_URL, HiWifiConfig.getInstance().getRouterMac(), sign(dataObject.toString()));

        httpClient.postJson(callUrl, null, dataObject.toString(), new StringCallback() {
            @Override
            public void onFailure(Response request, Exception e) {
                callback.onResult(ErrorConst.ERR_INTERNAL);
            }

            @Override
            public void onSuccess(Response request, String s) {
                try {
                    Logger.info("configDeviceToHiWifi get data: %s", s);
                    HiWifiResp hiResp = FunctionItem.parseObject(s, HiWifiResp.class);
                    // A zero transport code with a non-zero app code is an app-level failure and
                    // gives ERR_INTERNAL. Otherwise the transport code is translated by
                    // getErrorConstById.
                    if (hiResp.getCode() == 0 && hiResp.getAppCode() != 0) {
                        Logger.info("configDeviceToHiWifi error, app code : %s", hiResp.getAppCode());
                        callback.onResult(ErrorConst.ERR_INTERNAL);
                        return;
                    }
                    callback.onResult(ErrorConst.getErrorConstById(hiResp.getCode()));
                } catch (Exception e) {
                    callback.onResult(ErrorConst.ERR_INTERNAL);
                }
            }
        });
    }

    public void listDevices(final ErrorCallback callback) {
        // Unlike addDevices, any failed check is reported as ERR_USDK_NOT_SUPPORT, whatever error
        // the check gave.
        checkWiFiEnvironment(new CheckCallback() {
            @Override
            public void onResult(boolean support, ErrorConst er) {
                if (support) {
                    requestDeviceList(callback);
                } else {
                    callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                }
            }
        });
    }

    private void requestDeviceList(final ErrorCallback callback) {
        // Builds the same signed call shape as discovery, with method device.iot.list and no
        // arguments.
        JsonObject dataObject = new JsonObject();
        dataObject.put("method", "device.iot.list");
        dataObject.put("app_id", HiWifiConfig.getInstance().getAppId());
        dataObject.put("client_id", HiWifiConfig.getInstance().getClientId());
        JsonObject data = new JsonObject();
        data.put("vendor", "acme");
        dataObject.put("data", data);

        String callUrl = String.format(Locale.getDefault(), HiWifiConstants.CALL_URL, HiWifiConfig.getInstance().getRouterMac(), sign(dataObject.toString()));
        httpClient.postJson(callUrl, null, dataObject.toString(), new StringCallback() {
            @Override
            public void onFailure(Response request, Exception e) {
            }

            @Override
            public void onSuccess(Response request, String s) {
            }
        });
    }

    private int parseVersionPart(String v) {
        String[] subVersions = v.split("\\.");
        v = subVersions[0].concat(subVersions[1]);
        return Integer.parseInt(v);
    }

    private boolean isVersionSupported(String version) {
        // A version is accepted if its major is above the minimum, or if its major equals the
        // minimum and its minor is at least the minimum minor. With 1.4 as the minimum, "1.4.2"
        // and "2.0" pass, "1.3.9" fails, and "1" fails the length check. A non-numeric part throws
        // NumberFormatException.
        String[] subVersions = version.split("\\.");
        if (subVersions.length < 2) {
            return false;
        }
        Logger.debug("checkRouterVersionIsOk subVersions : <%s> <%s>", subVersions[0], subVersions[1]);
        return subVersions != null && subVersions.length >= 2
                && ((Integer.parseInt(subVersions[0]) > HiWifiConstants.MIN_MAJOR_VERSION)
                || (Integer.parseInt(subVersions[0]) == HiWifiConstants.MIN_MAJOR_VERSION
                && Integer.parseInt(subVersions[1]) >= HiWifiConstants.MIN_MINOR_VERSION));
    }

    // 请求签名: MD5("call" + 请求体 + clientSecret)
    private String sign(String dataStr) {
        // The secret is looked up by the current router MAC, so signing must run after the check
        // has stored both the MAC and a secret.
        String clientSecret = HiWifiConfig.getInstance().getClientSecret();
        return digest("call" + dataStr + clientSecret, "MD5");
    }

    // 绑定签名: 由时间戳倒数第2~6位与末4位算出偏移, 再与 app_secret、client_id 拼接做 SHA-1
    private String buildSignature(long timeStamp, String app_secret, String client_id) {
        // Example with 12345678901: reading backwards from the second-last digit gives x1 = 09876
        // = 9876, and reading backwards from the last digit gives x2 = 1098. Their product
        // 10843848, halved with integer division, is 5421924, so x3 = 12340256977 is put in front
        // of app_secret and client_id. The timestamp needs at least six digits.
        final String timeStampStr = String.valueOf(timeStamp);
        final int len = timeStampStr.length();
        long x1 = 0;
        for (int i = 0; i < 5; i++) {
            x1 = x1 * 10 + Long.parseLong(String.valueOf(timeStampStr.charAt(len - i - 2)));
        }
        long x2 = 0;
        for (int i = 0; i < 4; i++) {
            x2 = x2 * 10 + Long.parseLong(String.valueOf(timeStampStr.charAt(len - i - 1)));
        }
        long x3 = timeStamp - (x1 * x2 / 2);
        String s = digest(x3 + app_secret + client_id, "SHA-1");
        return s;
    }

    private String digest(String plainText, String algorithm) {
        byte[] digest = null;
        try {
            // Hashes the UTF-8 bytes of the text with the named JDK algorithm; the hex result is
            // 32 characters for MD5 and 40 for SHA-1.
            MessageDigest sha = MessageDigest.getInstance(algorithm);
            digest = sha.digest(plainText.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHex(digest);
    }

    private static final String HEX = "0123456789abcdef";

    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two lowercase hex digits, high nibble first. Masking before the shift
        // keeps negative bytes in range, so byte -1 (0xFF) gives "ff".
        for (byte b : bytes) {
            sb.append(String.valueOf(HEX.charAt((b & 0xF0) >> 4)));
            sb.append(String.valueOf(HEX.charAt((b & 0x0F))));
        }
        return sb.toString();
    }


}
