package com.galravel.insurance.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.minofen.appbasemodule.prefs.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：Base64 编解码、缩放与拼图（海报）、相册 Uri 转路径、按 EXIF 旋转
 */
public class BitmapUtils {
    private static final BitmapUtils INSTANCE = new BitmapUtils();
    private static final int MAX_DECODE_SIDE = 1600;

    private String lastPath;
    private Bitmap lastBitmap;

    public static BitmapUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the bitmap decodeFile keeps, before a memory-hungry encode.
     */
    public static void prepare() {
        INSTANCE.lastPath = null;
        INSTANCE.lastBitmap = null;
    }

    /**
     * Decodes the file, sampled down so that its longer side stays near 1600 px; the last result is
     * kept and handed out again for the same path. Null when the file can't be decoded.
     */
    public Bitmap decodeFile(String path) {
        if (path != null && path.equals(lastPath)) {
            return lastBitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        lastBitmap = BitmapFactory.decodeFile(path, options);
        lastPath = lastBitmap != null ? path : null;
        return lastBitmap;
    }

    /**
     * The file's bytes as Base64 (no line breaks); null when it can't be read.
     */
    public static String imageToBase64(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static String encodeImageBase64(String path) {
        return imageToBase64(path);
    }

    /**
     * JPEG of the bitmap as Base64 (no line breaks); null for null.
     */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 image data, with or without a "data:image/...;base64," prefix; null if it isn't one.
     */
    public static Bitmap stringToBitmap(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap decodeBase64(String data) {
        return stringToBitmap(data);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A copy of base with overlay drawn at (left, top); without an overlay, a plain copy.
     */
    public static Bitmap overlayBitmap(Bitmap base, Bitmap overlay, int left, int top) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            new Canvas(result).drawBitmap(overlay, left, top, null);
        }
        return result;
    }

    /** The caption under the poster's QR code: small dark grey text, baseline at y. */
    public static Bitmap drawWatermark(Bitmap bitmap, String text, int x, int y) {
        return drawText(bitmap, text, x, y, 30, Color.DKGRAY, false);
    }

    /** The agent's name on a poster: large bold black text, baseline at y. */
    public static Bitmap drawBoldText(Bitmap bitmap, String text, int x, int y) {
        return drawText(bitmap, text, x, y, 44, Color.BLACK, true);
    }

    /** The agent's phone on a poster: grey text, baseline at y. */
    public static Bitmap drawGrayText(Bitmap bitmap, String text, int x, int y) {
        return drawText(bitmap, text, x, y, 34, Color.GRAY, false);
    }

    private static Bitmap drawText(Bitmap bitmap, String text, int x, int y, float size, int color, boolean bold) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            new Canvas(result).drawText(text, x, y, paint);
        }
        return result;
    }

    /**
     * A readable file path for a picked image: the file itself for file: URIs, the media store's
     * path when it is readable, otherwise a copy in the app's cache. Null if the content can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // 没有 _data 列（如文档提供者）：下面复制一份
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the file's EXIF orientation asks for.
     */
    public static int getExifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * The path of an upright copy (in the photo directory) turned by degrees; the path itself when
     * there is nothing to turn or the image can't be read.
     */
    public static String rotateImage(int degrees, String path) {
        Bitmap bitmap = degrees == 0 ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = new File(StoragePaths.INSTANCE.getPhotoDir(), "rotated_" + new File(path).getName());
        try (OutputStream out = new FileOutputStream(file)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
