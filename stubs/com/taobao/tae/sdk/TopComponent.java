// Stand-in for com.taobao.tae.sdk.TopComponent (Taobao TAE sign-in SDK; no registry serves it).
// A plain stand-in: there is no Taobao open platform here, so a call gets no answer (null).
package com.taobao.tae.sdk;

import com.taobao.tae.sdk.model.Result;

import java.util.Map;

public final class TopComponent {
    private static final TopComponent INSTANCE = new TopComponent();

    private TopComponent() {
    }

    public static TopComponent getInstance() {
        return INSTANCE;
    }

    public Result<String> invoke(Map<String, String> parameters) {
        return null;
    }
}
