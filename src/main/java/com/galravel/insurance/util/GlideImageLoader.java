package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.previewlibrary.h.a;

/**
 * Preview-library loader backed by Glide; a handles a plain Drawable, d the class from Glide's gif
 * resource package.
 */
public class GlideImageLoader implements a {
    @Override
    public void a(Fragment fragment, String originPath, ImageView imageView, com.previewlibrary.h.b_2 loader) {
        // getActivity() returns null once the fragment is detached, so call this only while it is
        // attached.
        com.bumptech.glide.b_2.v(fragment.getActivity())
                .s(originPath)
                .y0(new com.bumptech.glide.o.e_2<Drawable>() {
                    @Override
                    public boolean b(com.bumptech.glide.load.o.q_2 e, Object model, com.bumptech.glide.o.j.h_2<Drawable> target, boolean isFirstResource) {
                        loader.b(null);
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, com.bumptech.glide.o.j.h_2<Drawable> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                        loader.a();
                        return false;
                    }
                })
                .w0(imageView);
    }

    @Override
    public void b(Context context) {
        com.bumptech.glide.b_2.c(context).b();
    }

    @Override
    public void c(Fragment fragment) {
        // Calls onStop directly on the object obtained for the fragment's activity.
        com.bumptech.glide.b_2.v(fragment.getActivity()).onStop();
    }

    @Override
    public void d(Fragment fragment, String originPath, ImageView imageView, final com.previewlibrary.h.b_2 loader) {
        // Same flow as a, except that the listener and result are typed to the gif resource class
        // and f and g are applied.
        com.bumptech.glide.b_2.v(fragment.getActivity()).n()
                .A0(originPath).f(com.bumptech.glide.load.o.j_2.d).g()
                .y0(new com.bumptech.glide.o.e_2<com.bumptech.glide.load.resource.gif.b_2>() {
                    @Override
                    public boolean b(com.bumptech.glide.load.o.q_2 e, Object model, com.bumptech.glide.o.j.h_2<com.bumptech.glide.load.resource.gif.b_2> target, boolean isFirstResource) {
                        loader.b(null);
                        return false;
                    }

                    @Override
                    public boolean a(com.bumptech.glide.load.resource.gif.b_2 resource, Object model, com.bumptech.glide.o.j.h_2<com.bumptech.glide.load.resource.gif.b_2> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                        loader.a();
                        return false;
                    }
                }).w0(imageView);

    }

}
