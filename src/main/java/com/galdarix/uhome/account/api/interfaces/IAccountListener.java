package com.galdarix.uhome.account.api.interfaces;

import com.galdarix.uhome.account.model.RespCommonModel;

/** Result of an account request: the server's answer, its refusal, or a network error. */
public interface IAccountListener {
    void onResponseSuccess(String response);

    /** A successful answer that is a picture. */
    void onResponseSuccess(byte[] picture);

    void onResponseFailed(RespCommonModel error);

    void onHttpError(RespCommonModel error);
}
