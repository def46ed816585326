/*
 * Holds one in-memory map of keyed cache entries for app, Build and ID values, and persists the
 * whole map as a single JSON string through ConfigFileStore under StoreKey. get loads the map
 * lazily on first use. put replaces the entry for its key and then rewrites the entire store, but
 * has no effect until a get has created the map. Read and write errors are swallowed, leaving
 * whatever was loaded in memory.
 */
package com.yd.saas.zj.plug.internal.deviceinfo;

import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.ConfigFileStore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存存储
 * 管理设备信息缓存，避免重复采集
 */
public class CacheStore {

    // 存储键
    public final String StoreKey = "YD_ZJ_EPSILON";

    // 缓存键常量（应用类）
    public static final int KEY_APP_NAME = 1001;
    public static final int KEY_PACKAGE_NAME = 1002;

    // 缓存键常量（ID 类）
    public static final int KEY_ANDROID_ID = 3001;
    public static final int KEY_IMEI = 3002;
    public static final int KEY_OAID = 3003;

    // 缓存键常量（Build 类）
    public static final int KEY_BUILD_MODEL = 2001;
    public static final int KEY_BUILD_BRAND = 2002;
    public static final int KEY_BUILD_MANUFACTURER = 2003;
    public static final int KEY_BUILD_PRODUCT = 2004;
    public static final int KEY_BUILD_DEVICE = 2005;
    public static final int KEY_BUILD_BOARD = 2006;
    public static final int KEY_BUILD_HARDWARE = 2007;

    /**
     * Null until the first load. Keyed by Entry.key, so a second put with the same key replaces
     * the first.
     */
    public HashMap<Integer, Entry> entries;

    public CacheStore() {
    }

    /**
     * 获取单例实例
     */
    public static CacheStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取缓存条目
     *
     * @param key 缓存键
     * @return 缓存条目，不存在返回 null
     */
    public synchronized Entry get(int key) {
        // load only reads storage while the map is null, so an empty map left by an earlier load
        // is not read again.
        if (entries == null || entries.isEmpty()) {
            load();
        }
        return entries != null ? entries.get(key) : null;
    }

    /**
     * 写入缓存条目
     *
     * @param entry 缓存条目
     */
    public synchronized void put(Entry entry) {
        // Before any get the map is null, so the entry is dropped without being saved. Every
        // caller in this package calls get before put.
        if (entries == null) {
            return;
        }
        entries.put(entry.key, entry);
        // Each put serializes every entry, so the cost of a write grows with the number of stored
        // keys.
        save();
    }

    /**
     * 从本地加载缓存
     */
    public final void load() {
        if (entries == null) {
            entries = new HashMap<>();
            String data = ConfigFileStore.readConfig(StoreKey);
            if (Codec.isNotBlank(data)) {
                try {
                    // The stored form is an array of objects where "a" is the key, "b" the value
                    // and "c" the expiry time, matching what save writes.
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        Entry entry = new Entry();
                        entry.key = obj.getInt("a");
                        entry.value = obj.opt("b");
                        entry.expireTime = obj.getLong("c");
                        // A malformed element aborts the loop. Entries parsed before it stay in
                        // the map; the rest are lost once the next save rewrites the store.
                        entries.put(entry.key, entry);
                    }
                } catch (Throwable ignored) {
                    // 解析失败，忽略
                }
            }
        }
    }

    /**
     * 保存缓存到本地
     */
    public final void save() {
        if (entries == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Entry entry : entries.values()) {
                JSONObject obj = new JSONObject();
                obj.put("a", entry.key);
                obj.put("b", entry.value);
                obj.put("c", entry.expireTime);
                array.put(obj);
            }
            ConfigFileStore.writeConfig(StoreKey, array.toString());
        } catch (Throwable ignored) {
            // 保存失败，忽略
        }
    }

    /**
     * 单例持有者
     */
    public static class Holder {
        /**
         * Class-loading rules create this single instance on first access to Holder, safely across
         * threads.
         */
        public static final CacheStore INSTANCE = new CacheStore();

        public static CacheStore instance() {
            return INSTANCE;
        }
    }

    /**
     * 缓存条目
     */
    public static class Entry {
        public int key;              // 缓存键
        public Object value;         // 缓存值
        /**
         * Callers in this package write 0 for entries with no expiry, and compare non-zero values
         * against System.currentTimeMillis().
         */
        public long expireTime;      // 过期时间（毫秒时间戳）
    }
}
