package com.galdarix.uhome.control.cloud.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.library.common.util.StringUtil;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.BaseNative;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Stands in for the cloud control library (native), which is not part of this build: it keeps the
 * user's session with the cloud gateway (the stand-in server), which announces the user's business
 * messages when the user starts. Device login and control through the cloud answer
 * ERR_USDK_NOT_SUPPORT.
 */
public class CloudControlNative extends BaseNative {

    /**
     * This field is never assigned in Java code and is read as is by getHandle.
     */
    private long handle;

    @Override
    protected int getTo() {
        // 1 is the same target value that CloudControlService.isValidEvent accepts.
        return 1;
    }

    public static String resolveIpByName(String hostname) {
        return NetworkUtil.resolveIpByName(hostname);
    }

    /** Device login and control through the cloud are not available. */
    private static final int NOT_AVAILABLE = ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId();

    /** The user token, gateway host and port, as CloudManager.create hands them to userCreate. */
    private String token;
    private String gateway;
    private int port;

    public long getHandle() {
        return handle;
    }

    public int userCreate(long handleId, String clientId, String appKey,
                            String appSecret, int clientType) {
        token = appKey;
        gateway = appSecret;
        port = clientType;
        return ErrorConst.RET_USDK_OK.getErrorId();
    }

    public void userDelete() {}

    /** Starts the session; the gateway's answer comes later, on the library's own thread. */
    public int userStart() {
        final String user = token;
        final String address = "http://" + gateway + ":" + port + "/messages";
        new Thread(new Runnable() {
            @Override
            public void run() {
                announceMessages(user, address);
            }
        }, "cloud-user").start();
        return ErrorConst.RET_USDK_OK.getErrorId();
    }

    /** Asks the gateway for the user's business messages and hands each one up hex-coded. */
    private void announceMessages(String user, String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestProperty("accessToken", user);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("cloud gateway refused the user: %d", connection.getResponseCode());
                return;
            }
            String body;
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                body = in.useDelimiter("\\A").next();
            }
            JsonArray messages = JsonObject.parse(body).getJsonArray("messages");
            for (int i = 0; messages != null && i < messages.size(); i++) {
                callback(new JsonObject().put("business_message_notify", new JsonObject()
                        .put("message", StringUtil.bytesToHex(messages.getString(i).getBytes("UTF-8")))).toJsonString());
            }
        } catch (Exception e) {
            Logger.warn("cloud gateway not reached: %s", e.toString());
        }
    }

    public int userStop() { return ErrorConst.RET_USDK_OK.getErrorId(); }

    public int devLogin(String deviceId, String deviceSecret) { return NOT_AVAILABLE; }

    public int devLogout(String deviceId) { return NOT_AVAILABLE; }

    public int devControl(String event_json_str) { return NOT_AVAILABLE; }
}
