/*
 * Hands out named app-specific folders, preferring external files storage and falling back to
 * internal files storage, and creates each folder on request.
 */
package com.minofen.appbasemodule.prefs;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录，都在应用专属目录下（外部存储不可用时用内部存储），不需要存储权限。
 * Java 调用方既写 StoragePaths.INSTANCE 也写 StoragePaths.Companion，两者是同一个对象。
 */
public class StoragePaths {

    public static final StoragePaths INSTANCE = new StoragePaths();
    public static final StoragePaths Companion = INSTANCE;

    private StoragePaths() {
    }

    /**
     * Resolved on every call, so the path follows storage availability at that moment. E.g.
     * getSecondaryDir gives <external files>/picture, or <internal files>/picture when no external
     * files directory exists. ContextHolder must be set first.
     */
    private static String dir(String name) {
        Context context = ContextHolder.INSTANCE.getContext();
        // Null when shared storage is not available.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 通用下载目录 */
    public String getPrimaryDir() {
        return dir("download");
    }

    /** 下载的图片（启动问候页等） */
    public String getSecondaryDir() {
        return dir("picture");
    }

    /** 下载的文档（PDF） */
    public String getTertiaryDir() {
        return dir("document");
    }

    /** 下载的视频 */
    public String getQuaternaryDir() {
        return dir("video");
    }

    /** 拍照和裁剪的照片 */
    public String getPhotoDir() {
        return dir("photo");
    }

    /** 保存的图片 */
    public String getImageDir() {
        return dir("image");
    }

    /** 临时文件 */
    public String getCacheDirectory() {
        Context context = ContextHolder.INSTANCE.getContext();
        // Unlike dir, this returns the cache root itself and adds no subfolder.
        File cache = context.getExternalCacheDir();
        return (cache != null ? cache : context.getCacheDir()).getAbsolutePath();
    }
}
