package com.previewlibrary.enitity;

import android.os.Parcelable;

/**
 * Stand-in for ZoomPreviewPicture's picture item (the library is not served): what a preview page shows.
 */
public interface IThumbViewInfo extends Parcelable {

    String getUrl();
}
