package com.talderel.www.uHomeHaierGoodAir.net;

/**
 * A view served by an account presenter: every failed call reports its mode (login, smscode,
 * verification, quit, ...) and a detail.
 */
public interface IBaseView {

    void onFailure(String mode, String msg);
}
