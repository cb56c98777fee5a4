package com.previewlibrary.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Stand-in for ZoomPreviewPicture's page (the library is not served): one picture, loaded through the
 * registered IZoomMediaLoader. Apps subclass it (GPreviewBuilder.setUserFragment); transformIn() runs
 * when the page the preview opened at enters.
 */
public class BasePhotoFragment extends Fragment {
    public static final String KEY_SING_FLING = "isSingleFling";
    public static final String KEY_DRAG = "isDrag";
    private static final String KEY_ITEM = "key_item";
    private static final String KEY_TRANS_PHOTO = "is_trans_photo";

    protected ImageView imageView;

    public static BasePhotoFragment getInstance(Class<?> fragmentClass, IThumbViewInfo item, boolean transIn, Bundle options) {
        BasePhotoFragment fragment;
        try {
            fragment = (BasePhotoFragment) fragmentClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            fragment = new BasePhotoFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        args.putBoolean(KEY_TRANS_PHOTO, transIn);
        if (options != null) {
            args.putBoolean(KEY_SING_FLING, options.getBoolean(KEY_SING_FLING));
            args.putBoolean(KEY_DRAG, options.getBoolean(KEY_DRAG));
        }
        fragment.setArguments(args);
        return fragment;
    }

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments().getParcelable(KEY_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is a plain ImageView with no pinch or double-tap zoom, unlike the library's page,
        // which is built on a zoomable photo view.
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        final GestureDetector gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return close(args.getBoolean(KEY_SING_FLING));
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Closing needs a quick downward fling here, while the library's drag option
                // follows the finger and shrinks the picture as it is pulled down.
                return close(args.getBoolean(KEY_DRAG) && velocityY > Math.abs(velocityX));
            }
        });
        view.setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
        String url = getBeanViewInfo().getUrl();
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable != null ? errorDrawable : new ColorDrawable(Color.DKGRAY));
            }
        };
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
        }
        if (args.getBoolean(KEY_TRANS_PHOTO)) {
            transformIn();
        }
    }

    private boolean close(boolean allowed) {
        if (allowed && getActivity() != null) {
            // The activity finishes at once, without the library's exit animation back to the
            // thumbnail.
            getActivity().finish();
        }
        return allowed;
    }

    /**
     * The entering page fades in.
     */
    public void transformIn() {
        // This fade replaces the library's enter transition, which zooms the picture out from the
        // thumbnail's on-screen bounds.
        imageView.setAlpha(0f);
        imageView.animate().alpha(1f).setDuration(300).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }
}
