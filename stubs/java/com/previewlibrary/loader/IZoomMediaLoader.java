package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for ZoomPreviewPicture's image-loader plug-in (the library is not served): the app hands in
 * the loader that fills the preview pages.
 */
public interface IZoomMediaLoader {

    void displayImage(Fragment fragment, String path, ImageView imageView, MySimpleTarget target);

    void clearMemory(Context context);

    void onStop(Fragment fragment);

    void displayGifImage(Fragment fragment, String path, ImageView imageView, MySimpleTarget target);
}
