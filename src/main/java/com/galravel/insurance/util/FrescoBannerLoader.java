/*
 * Shows banner images through Fresco: n supplies a new SimpleDraweeView, and r casts each path to
 * String, parses it as a Uri and sets it on the view, so a non-String path throws
 * ClassCastException.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.a;

public class FrescoBannerLoader extends a {
  @Override
  public void r(Context context, Object path, ImageView imageView) {
    imageView.setImageURI(Uri.parse((String) path));
  }

  @Override
  public ImageView n(Context context, Object path) {
    return new SimpleDraweeView(context);
  }
}
