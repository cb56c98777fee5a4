/*
 * Adapts Glide to the preview library's loader interface, so preview images and GIFs load through
 * Glide. Each display call binds the request to the fragment's activity and attaches a listener
 * that tells the library's MySimpleTarget whether the load failed or finished. clearMemory and
 * onStop pass memory and lifecycle events straight to Glide.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Preview-library loader backed by Glide; displayImage handles a plain Drawable, displayGifImage a
 * GifDrawable.
 */
public class GlideImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Fragment fragment, String originPath, ImageView imageView, MySimpleTarget loader) {
        Glide.with(fragment.getActivity())
                .load(originPath)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The loader gets null rather than an error drawable; returning false lets
                        // Glide still apply its own failure handling to the target.
                        loader.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to put the drawable into imageView itself;
                        // the loader only learns that loading finished.
                        loader.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void clearMemory(Context context) {
        // Only Glide's in-memory cache is dropped; disk cache entries stay.
        Glide.get(context).clearMemory();
    }

    @Override
    public void onStop(Fragment fragment) {
        // Pauses the requests Glide has tied to the fragment's activity.
        Glide.with(fragment.getActivity()).onStop();
    }

    /**
     * DATA keeps the original GIF bytes on disk rather than decoded output, and dontAnimate turns
     * off the transition when the GIF appears.
     */
    @Override
    public void displayGifImage(Fragment fragment, String originPath, ImageView imageView, final MySimpleTarget loader) {
        // Same flow as displayImage, except that the listener and result are typed to GifDrawable
        // and the disk cache strategy and dontAnimate are applied.
        Glide.with(fragment.getActivity()).asGif()
                .load(originPath).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate()
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        loader.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        loader.onResourceReady();
                        return false;
                    }
                }).into(imageView);

    }

}
