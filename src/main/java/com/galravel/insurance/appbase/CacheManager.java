/*
 * Stores and reads objects in a file cache directory, naming each entry by the MD5 hash of module
 * followed by key; init must run before the other methods so the directory is known.
 */
package com.galravel.insurance.appbase;

import android.content.Context;

import com.minofen.appbasemodule.prefs.StorageManager;
import com.minofen.appbasemodule.security.HashUtil;
import com.minofen.appbasemodule.utils.FileCacheUtils;

public class CacheManager {

    public static final CacheManager instance = new CacheManager();
    private String cacheStore;

    private CacheManager() {
    }

    private String md5Key(String module) {
        return HashUtil.hashString(module, HashUtil.Algorithm.MD5.toString());
    }

    public boolean contains(String module, String key) {
        // The two parts are joined without a separator, so ("user", "info") and ("use", "rinfo")
        // address the same entry.
        String md5Key = md5Key(module + key);
        return FileCacheUtils.contains(cacheStore, md5Key);
    }

    public <T> T get(String module, String key) {
        String md5Key = md5Key(module + key);
        Object value = FileCacheUtils.get(cacheStore, md5Key);
        T retVal = null;
        if (value != null) {
            // Unchecked cast: a stored value of another type fails with ClassCastException where
            // the caller assigns the result.
            retVal = (T) value;
        }

        return retVal;
    }

    public void init(Context context) {
        StorageManager instance = StorageManager.INSTANCE;
        instance.init(context);
        cacheStore = instance.getCacheDir();
    }

    public boolean put(String module, String key, Object value) {
        String md5Key = md5Key(module + key);
        return FileCacheUtils.put(cacheStore, md5Key, value);
    }

}
