/*
 * Hands out a fixed web address for its view, and offers two private DES helpers that run in
 * opposite directions. encode encrypts UTF-8 text, Base64-encodes the bytes and writes each "+" as
 * "%2b". decode reverses that: it restores "+", Base64-decodes, decrypts and trims the text. Both
 * helpers build their key the same way from the given key string.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import Decoder.BASE64Encoder;

import android.util.Base64;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 *   Description：获取创客的url
 */
public class ChuangKePresenter {

    private BaseView mBaseView;

    public ChuangKePresenter(BaseView baseView) {
        this.mBaseView = baseView;
    }

    public String getChuangKeUrl() {
        // The address is a constant, so the call reads no state.
        return "http://ck.vendor.example/m/index.html";
    }

    private String encode(String key, String mi) throws Exception {
        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if the key has fewer than
        // 8 bytes.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key secretKey = keyFactory.generateSecret(desKeySpec);
        Cipher enCipher = Cipher.getInstance("DES");
        enCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] pasByte = enCipher.doFinal(mi.getBytes("UTF-8"));
        BASE64Encoder base64Encoder = new BASE64Encoder();
        String result = base64Encoder.encode(pasByte);
        // 将"+"转义为"%2b"
        while(result.contains("+")){
            result = result.replace("+","%2b");
        }
        return result;
    }

    private String decode(String key, String mi) throws Exception {
        // 还原转义的"+"
        while(mi.contains("%2b")){
            mi = mi.replace("%2b","+");
        }
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key secretKey = keyFactory.generateSecret(desKeySpec);
        //注意这里的DES设置
        Cipher deCipher = Cipher.getInstance("DES/ECB/NoPadding");
        deCipher.init(Cipher.DECRYPT_MODE, secretKey);
        // Flag 0 is Base64.DEFAULT, and with NoPadding the decoded length must be a multiple of 8
        // bytes.
        byte[] pasByte = deCipher.doFinal(Base64.decode(mi.getBytes("UTF-8"), 0));
        // The platform charset builds the text, and trim drops any characters at or below a space
        // at either end.
        return new String(pasByte).trim();
    }

}
