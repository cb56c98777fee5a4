/*
 * Lets the user choose between the album and the camera. newInstance puts an optional title into
 * the arguments, and initViews shows it or hides the title view when it is null or empty. All
 * three buttons route to onClick, which always dismisses. If a listener is set, onClick then calls
 * onGallerySelected or onCameraSelected. The cancel button calls nothing.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.gmfs.xs.R;

/**
 * 图片来源选择：相册或拍照
 */
public class PhotoSourceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Callers override one of the two name pairs: onGallerySelected/onCameraSelected hand on to
     * onPickFromAlbum/onTakePhoto.
     */
    public interface OnSourceSelectedListener {
        /**
         * By default this forwards to onPickFromAlbum, so overriding either name receives album
         * picks. Overriding onGallerySelected without calling through means onPickFromAlbum is not
         * called.
         */
        default void onGallerySelected() {
            onPickFromAlbum();
        }

        default void onCameraSelected() {
            onTakePhoto();
        }

        /**
         * Empty by default, so a listener that overrides neither album method ignores the choice.
         */
        default void onPickFromAlbum() {
        }

        default void onTakePhoto() {
        }
    }

    private OnSourceSelectedListener onSourceSelectedListener;

    public static PhotoSourceDialog newInstance(String title) {
        PhotoSourceDialog dialog = new PhotoSourceDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSourceSelectedListener(OnSourceSelectedListener listener) {
        this.onSourceSelectedListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_photo_source;
    }

    @Override
    protected void initViews(View view) {
        String title = getArguments().getString("title");
        TextView titleView = view.findViewById(R.id.tv_photo_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_photo_album).setOnClickListener(this);
        view.findViewById(R.id.tv_photo_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onSourceSelectedListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_photo_album) {
            onSourceSelectedListener.onGallerySelected();
        } else if (v.getId() == R.id.tv_photo_camera) {
            onSourceSelectedListener.onCameraSelected();
        }
    }
}
