package com.pelrivik.android.base.utils;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties (a hidden API) by reflection.
 */
public class SystemPropertyUtils {
    /** The property's value, or defaultValue when it is unset, empty or cannot be read. */
    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
