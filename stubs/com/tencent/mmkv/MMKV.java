package com.tencent.mmkv;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MMKV (its AAR needs libmmkv.so): one process-wide key-value map behind
 * defaultMMKV(). Values are kept as given and read back; a missing key (or one written as another
 * type) gives the default.
 */
public class MMKV {

    private static final MMKV DEFAULT = new MMKV();

    /**
     * Values live in memory only and are lost with the process, whereas MMKV writes every value to
     * a file under its root directory.
     */
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public static String initialize(Context context) {
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    private Object get(String key, Object defaultValue) {
        Object value = values.get(key);
        return value != null && value.getClass() == defaultValue.getClass() ? value : defaultValue;
    }

    private boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean decodeBool(String key) {
        return (Boolean) get(key, false);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return (Integer) get(key, defaultValue);
    }

    public long decodeLong(String key) {
        return (Long) get(key, 0L);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            values.remove(key);
        }
    }
}
