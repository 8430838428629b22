package com.galdarix.uhome.account.api.interfaces;

import java.util.Map;

/** The account service's HTTP calls (JSON bodies, with the given headers). */
public interface IRequest {
    void httpsPost(String url, String body, Map<String, String> headers, IAccountListener listener);

    void httpsGet(String url, Map<String, String> headers, IAccountListener listener);

    void httpsDelete(String url, String body, Map<String, String> headers, IAccountListener listener);

    void sendRequestPic(String url, String body, Map<String, String> headers, IAccountListener listener);
}
