/*
 * Loads a URL into a full-size Bitmap through Glide and reports success or failure to a callback.
 * The callback's default methods let callers implement either of two method pairs.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 按 URL 加载 Bitmap（Glide），结果在主线程回调
 */
public class ImageLoader {

    /**
     * Callers override either onLoaded/onFailed or onBitmapLoaded/onBitmapFailed; the first pair
     * hands on to the second.
     */
    public interface BitmapCallback {
        /**
         * Overriding onLoaded replaces this hand-off, so onBitmapLoaded is then not called.
         */
        default void onLoaded(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }

        default void onFailed() {
            onBitmapFailed();
        }

        default void onBitmapLoaded(Bitmap bitmap) {
        }

        default void onBitmapFailed() {
        }
    }

    public static void loadBitmap(String url, Context context, final BitmapCallback callback) {
        // Glide ties the request to the lifecycle of context, and once that lifecycle ends neither
        // callback may run. A CustomTarget built without a size asks for the original dimensions.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onFailed();
            }

            // Nothing is held here, so the callback gets no notice when Glide clears the bitmap.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
