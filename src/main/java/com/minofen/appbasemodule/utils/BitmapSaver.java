/*
 * Writes a bitmap to a path as a full-quality JPEG, creating the folder if needed, then broadcasts
 * a media-scan request for the file. saveToAlbum and saveBitmap build a time-named path and go
 * through save.
 */
package com.minofen.appbasemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片：写成 JPEG 文件并通知媒体库扫描，使其出现在相册里
 */
public class BitmapSaver {

    /**
     * Writes to path, replacing any file there. A failed write throws IllegalStateException.
     */
    public static File save(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // A folder that cannot be made shows up as the write failure below.
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        // try-with-resources closes the file, even on failure, before the scan broadcast runs.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false, so it is turned into an IOException to
            // share the catch. JPEG keeps no transparency.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * A new file in dir, named by the current time.
     */
    public static File saveToAlbum(Context context, Bitmap bitmap, String dir) {
        // E.g. dir /a/image gives /a/image/<millis>.jpg.
        return save(context, bitmap, dir + File.separator + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Alias of saveToAlbum.
     */
    public static File saveBitmap(Activity activity, Bitmap bitmap, String dir) {
        return saveToAlbum(activity, bitmap, dir);
    }
}
