/*
 * Stores each value as one Java-serialized file, named by its key, inside a folder the caller
 * gives, and reads it back the same way.
 */
package com.minofen.appbasemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件缓存：每个 key 一个文件，值以 Java 序列化保存（值须可序列化）
 */
public class FileCacheUtils {

    public static boolean contains(String dir, String key) {
        // True for any existing file, even one that get cannot deserialize.
        return new File(dir, key).isFile();
    }

    /**
     * Null when the key is absent or its file cannot be read back.
     */
    public static Object get(String dir, String key) {
        // The key is used directly as the file name, so it must be a valid name inside dir.
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.log("FileCacheUtils", "get " + key + ": " + e);
            return null;
        }
    }

    public static boolean put(String dir, String key, Object value) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        // An existing file for the key is overwritten. A value that is not serializable ends in
        // the catch and returns false.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            LogUtils.log("FileCacheUtils", "put " + key + ": " + e);
            return false;
        }
    }
}
