package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;

/**
 * Addresses of the servers that are not tied to one environment of BaseService.
 */
public class ServerConfig {

    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /** The user centre (profile, nickname) lives on the account server that issues the tokens. */
    public String getUserCenterUrl() {
        return ApiPaths.BASE_URL;
    }

    /** Family (ufm) and IFTTT scene services; callers append paths without a leading "/". */
    public String getUwsBaseUrl() {
        return "http://uhome.example:7260/";
    }
}
