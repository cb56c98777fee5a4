/*
 * Saves an image given as a web address or as Base64 data. Anything that doesn't start with http
 * is decoded in place, while addresses are loaded through ImageLoader and saved in its callback.
 * Both paths end in save, which shows a toast.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.minofen.appbasemodule.utils.BitmapSaver;
import com.minofen.appbasemodule.utils.ImageLoader;

/**
 * 保存网页里的一张图片（网络地址或 base64 数据）到相册目录，与预览保存同一目录
 */
public class DonwloadSaveImg {

    public static void saveImage(final Context context, String url) {
        // A null url goes to ImageLoader, not to Base64 decoding. A data: prefix is stripped by
        // stringToBitmap.
        if (url != null && !url.startsWith("http")) {
            save(context, BitmapUtils.stringToBitmap(url));
            return;
        }
        ImageLoader.loadBitmap(url, context, new ImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                save(context, bitmap);
            }

            @Override
            public void onFailed() {
                save(context, null);
            }
        });
    }

    private static void save(Context context, Bitmap bitmap) {
        try {
            BitmapSaver.saveToAlbum(context, bitmap, context.getExternalCacheDir().getAbsolutePath() + "/moment");
            Toast.makeText(context, "保存到相册成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "保存到相册失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
