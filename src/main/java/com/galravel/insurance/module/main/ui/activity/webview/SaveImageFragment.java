/*
 * Preview fragment that, once its enter transition runs, fetches the image of the current preview
 * item and writes it under a "moment" folder in the app's external cache directory. It then
 * reports the result with a short toast. The load is asynchronous, so the save and the toast
 * happen later in the loader's callback, using the activity captured when the transition started.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galravel.insurance.util.UserViewInfo;
import com.previewlibrary.view.BasePhotoFragment;
import com.minofen.appbasemodule.utils.BitmapSaver;
import com.minofen.appbasemodule.utils.ImageLoader;
import com.minofen.appbasemodule.utils.LogUtils;

public class SaveImageFragment extends BasePhotoFragment {

    private UserViewInfo userViewInfo;

    @Override
    public void transformIn() {
        super.transformIn();
        LogUtils.debug("aaaaaaa", "onClick: ");
        // The result of getBeanViewInfo() is cast to UserViewInfo. Any other type throws
        // ClassCastException.
        userViewInfo = (UserViewInfo) getBeanViewInfo();
        // The activity is captured once so the callback keeps using this reference. If no activity
        // is attached, nothing is loaded.
        final Activity activity = getActivity();
        if (activity != null) {
            ImageLoader.loadBitmap(userViewInfo.getUrl(), getActivity(), new ImageLoader.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // Any exception from saving lands in the catch, including a null external
                    // cache directory. The catch shows the failure toast and returns, so the
                    // success toast below is skipped.
                    try {
                        if (activity != null) {
                            BitmapSaver.saveBitmap(activity, bitmap,
                                    activity.getExternalCacheDir().getAbsolutePath() + "/moment");
                        }
                    } catch (Exception e) {
                        if (activity != null) {
                            Toast.makeText(activity, "保存到相册失败!", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if (activity != null) {
                        Toast.makeText(activity, "保存到相册成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
