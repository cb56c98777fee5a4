/*
 * Creates a filecache folder inside the app's internal cache directory and remembers its absolute
 * path.
 */
package com.minofen.appbasemodule.prefs;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录：应用私有缓存下的 filecache 目录，供 CacheManager 的文件缓存使用
 */
public class StorageManager {

    public static final StorageManager INSTANCE = new StorageManager();

    private String cacheDir;

    private StorageManager() {
    }

    public void init(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "filecache");
        // A folder that already exists is fine; the result of mkdirs is not checked.
        dir.mkdirs();
        cacheDir = dir.getAbsolutePath();
    }

    /**
     * Null until init runs.
     */
    public String getCacheDir() {
        return cacheDir;
    }
}
