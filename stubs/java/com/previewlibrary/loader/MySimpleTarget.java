package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for ZoomPreviewPicture's load callback (the library is not served): the image loader
 * reports to the preview page through it.
 */
public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
