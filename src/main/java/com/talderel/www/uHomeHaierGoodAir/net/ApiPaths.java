package com.talderel.www.uHomeHaierGoodAir.net;

/**
 * Addresses of the account (OAuth) server.
 */
public class ApiPaths {

    /** The account server's base address. */
    public static final String BASE_URL = "https://appserver.example:7263/";

    /** The app's client secret at the account server; not part of the source. */
    public static final String APP_SECRET = "";

    /** The web page where a forgotten password is reset. */
    public static final String FORGET_PASSWORD_URL = BASE_URL + "password/forget";
}
