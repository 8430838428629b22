package com.galdarix.uhome.base.json;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps the protocol key of a package ({"<key>": {...}}) to the class it is read into, and keeps
 * which response class answers which request class.
 */
public final class ProtocolProcessor {
    private static final ConcurrentHashMap<String, Class<?>> PROTOCOLS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class<?>, Class<?>> CHECKERS = new ConcurrentHashMap<>();

    private ProtocolProcessor() {
    }

    public static void registerProtocol(String key, Class<?> type) {
        PROTOCOLS.put(key, type);
    }

    public static void registerProtocolChecker(Class<?> reqType, Class<?> respType) {
        CHECKERS.put(reqType, respType);
    }

    /** The response class registered for a request class, or null. */
    public static Class<?> getResponseType(Class<?> reqType) {
        return CHECKERS.get(reqType);
    }

    /** The package read into its registered class; null for an unknown key or bad JSON. */
    public static Object parse(String userPackage) {
        JsonObject root = JsonObject.parse(userPackage);
        if (root == null) {
            return null;
        }
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Class<?> type = PROTOCOLS.get(key);
            if (type != null) {
                return JsonUtil.fromJson(root.getJsonObject(key), type);
            }
        }
        Logger.warn("no protocol registered for <%s>", userPackage);
        return null;
    }
}
