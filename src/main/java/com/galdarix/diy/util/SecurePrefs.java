/*
 * A static key-value store over Android SharedPreferences. It is backed by a
 * SecuredPreferenceStore instance or, if obtaining that throws, by a plain private preferences
 * file. init must run before any other call, because prefs and editor stay null until then. Each
 * put writes through the one shared editor and applies at once. The object methods store
 * Java-serialized objects as Base64 strings.
 */
package com.galdarix.diy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;


import telvanix.online.securedpreferencestore.SecuredPreferenceStore;
import telvanix.online.securedpreferencestore.ResetStoreOnFailure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SecurePrefs
{
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;

    private static final String EMPTY = "";
    private static String prefsName = "diy-mall";

    public static void init(Context context)
    {
        // Guarding on editor makes repeat calls do nothing, so the context passed to the first
        // call decides the backing store.
        if (null == editor)
        {
            try
            {
                // The handler is set before getSharedInstance so that it is in place when the
                // store is opened.
                SecuredPreferenceStore.setRecoveryHandler(new ResetStoreOnFailure());
                prefs = SecuredPreferenceStore.getSharedInstance(context.getApplicationContext());
            }
            catch (Exception e)
            {
                // fall back to plain preferences when the secured store is unavailable
                prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }

            // One editor is kept and reused by every put and remove.
            editor = prefs.edit();
        }
    }

    public static void putString(String key, String value)
    {
        editor.putString(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value)
    {
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value)
    {
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value)
    {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void remove(String key)
    {
        editor.remove(key);
        editor.apply();
    }

    public static String getString(String key, String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    /**
     * An absent key reads as an empty string. getIntOrZero, getLongOrZero and getBooleanOrFalse
     * follow the same pattern with 0, 0L and false.
     */
    public static String getStringOrEmpty(String key)
    {
        return getString(key, EMPTY);
    }

    public static int getInt(String key, int defaultValue)
    {
        return prefs.getInt(key, defaultValue);
    }

    public static int getIntOrZero(String key)
    {
        return getInt(key, 0);
    }

    public static long getLongOrZero(String key)
    {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue)
    {
        return prefs.getLong(key, defaultValue);
    }

    public  static boolean getBooleanOrFalse(String key)
    {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putObject(String key, Object obj)
    {
        // A null key or object writes nothing and leaves any stored value in place.
        if (obj == null || key == null) return;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try
        {
            // obj and everything it references must be Serializable. Otherwise an IOException is
            // thrown and the method returns without storing anything.
            new ObjectOutputStream(byteArrayOutputStream).writeObject(obj) ;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }

        // Base64 turns the serialized bytes into a string, since preferences hold no raw byte
        // arrays.
        editor.putString(key, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        editor.apply();
    }

    /**
     * Returns null when the key is absent or when the stored string cannot be read back into an
     * object.
     */
    public Object getObject(String key)
    {
        Object obj = null;
        String encoded = prefs.getString(key, null);

        if (encoded != null)
        {
            byte[] bytes = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

            try
            {
                obj = new ObjectInputStream(bis).readObject();
            }
            catch (StreamCorruptedException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        return obj;
    }
}
