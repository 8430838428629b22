package com.galdarix.uhome.usdk.encode;

/**
 * Stand-in for the uSDK's native payload encryption (its native library is not part of this
 * build). Without that library the payload cannot be encrypted, so encrypt hands the data on
 * unchanged; the key and key length are not used.
 */
public class NativeUtil
{
    private static final NativeUtil INSTANCE = new NativeUtil();

    private NativeUtil()
    {
    }

    public static NativeUtil getInstance()
    {
        return INSTANCE;
    }

    public byte[] encrypt(byte[] data, String key, int keyLength)
    {
        return data;
    }
}
