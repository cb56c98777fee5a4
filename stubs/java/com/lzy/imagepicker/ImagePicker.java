package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;

/**
 * Stand-in for ImagePicker (com.lzy.imagepicker; not served by any registry): the picker settings, the
 * camera capture and the gallery grid (ImageGridActivity). The picked images come back as an
 * ArrayList of ImageItem under EXTRA_RESULT_ITEMS. Cropping is not offered: no caller turns it on.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean showCamera = true;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private File takeImageFile;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the gallery grid for a result; the 4-argument form keeps the current selection limit.
     */
    public static void chooisePicture(Activity activity, int requestCode, boolean crop, boolean multiMode) {
        chooisePicture(activity, requestCode, crop, multiMode, INSTANCE.selectLimit);
    }

    public static void chooisePicture(Activity activity, int requestCode, boolean crop, boolean multiMode, int selectLimit) {
        INSTANCE.setCrop(crop);
        INSTANCE.setMultiMode(multiMode);
        INSTANCE.setSelectLimit(selectLimit);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Cropping is not offered (every caller turns it off), so these two settings change nothing. */
    public void setCrop(boolean crop) {
    }

    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = Math.max(1, selectLimit);
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * Starts the camera writing to a new file (through the app's FileProvider); read it back with
     * getTakeImageFile() when the result is RESULT_OK.
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        takeImageFile = new File(dir != null ? dir : activity.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        takeImageFile.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }
}
