/*
 * Decodes pictures from file paths at reduced size and writes them as JPEG files into the app
 * image directory, one after another on an AsyncTask background thread. saveImages starts the
 * task. For each path, the task calls decodeSampledBitmap and then saveBitmap with the path's list
 * index, and collects the written paths in the helper's savedPaths list. When the loop ends, it
 * hands that list to the listener on the main thread. Both static methods can also be called on
 * their own.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.minofen.appbasemodule.prefs.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageSaveHelper {
    private List<String> savedPaths = new ArrayList<>();
    /**
     * 保存bitmap到本地
     */
    public static String saveBitmap(Bitmap bitmap,  int index) {
        File appDir = new File(StoragePaths.INSTANCE.getImageDir());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String path = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date();
            String fileName = sdf.format(currentTime);
            // The timestamp only has one-second resolution, so the index is what keeps pictures
            // saved in the same second apart; the same index in the same second overwrites the
            // earlier file.
            fileName = appDir.getPath() + "/"+ fileName + "-" + index + ".jpg";
            path = fileName;
            FileOutputStream fos = new FileOutputStream(fileName);
            try {
                // Quality is 90 of 100. A failed compress becomes an IOException so it leaves
                // through the same catch as a write error; a null bitmap from a failed decode also
                // ends in that catch.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
            } finally {
                fos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null for any failure and never a partly written path.
            path = null;
        }
        return path;
    }

    public static Bitmap decodeSampledBitmap(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; the flag is
        // cleared before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        options.inJustDecodeBounds = false;
        int samplesize = 1;
        // 拍摄出图的宽度和高度，主要用于压缩尺寸
        int width = options.outWidth;
        int height = options.outHeight;
        //限定图片的大小，防止OOM（out of memory异常）
        if (width >= height && width > 720) {
            samplesize = (int) (width / 720f);
        } else if (width < height && height > 1280) {
            samplesize = (int) (height / 1280f);
        }
        options.inSampleSize = samplesize;
        // Returns null when the file cannot be decoded, and saveBitmap then returns null for it.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
        return bitmap;
    }


    public void saveImages(Context context, List<String> paths, OnImagesSavedListener listener) {
        // Each call starts a new task, and the listener hears nothing until that task has gone
        // through the whole list.
        new SaveImagesTask(context, paths, listener).execute();
    }


    class SaveImagesTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;
        private List<String> paths;

        private OnImagesSavedListener  listener;
        SaveImagesTask(Context context, List<String> paths, OnImagesSavedListener listener){
            this.context = context;
            this.paths = paths;
            this.listener = listener;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Integer doInBackground(Void... params) {
            // Runs off the main thread; paths are processed in list order, and the loop index
            // becomes the file-name suffix.
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bitmap = ImageSaveHelper.decodeSampledBitmap(paths.get(i));
                String path = ImageSaveHelper.saveBitmap(bitmap, i);
                // savedPaths belongs to the helper, not the task, so results from every saveImages
                // call on one instance build up in the list handed to the listener. A picture that
                // could not be saved is left out.
                if (path != null) {
                    savedPaths.add(path);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread after doInBackground; the Integer result is always null and
            // is not used.
            listener.onImagesSaved(savedPaths);
        }
    }

    public interface OnImagesSavedListener {
        void onImagesSaved(List<String> paths);
    }
}
