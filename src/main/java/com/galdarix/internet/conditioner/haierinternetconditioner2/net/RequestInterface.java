package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import com.galdarix.internet.conditioner.haierinternetconditioner2.exception.AppException;

import java.io.InputStream;

/** Answer of a RequestSender request: the body, or the failure. */
public interface RequestInterface {

    void onReqSuccess(InputStream in);

    void onReqError(AppException error);
}
