/*
 * Wraps one package-private mac string and gives it no accessors.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * mac地址
 */
public class Mac {
    String mac;
}
