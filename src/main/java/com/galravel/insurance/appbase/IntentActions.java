/*
 * Intent action and extra names built by prefixing the app's package name, computed once when the
 * class is first loaded.
 */
package com.galravel.insurance.appbase;

public class IntentActions {

    /**
     * Reading AppBaseApplication.getContext() here means the class must first be loaded after
     * onCreate has stored the context, otherwise class loading fails with a NullPointerException.
     */
    public static final String WEBVIEW_ACTION = AppBaseApplication.getContext().getPackageName() + ".webview";

    public final static String IMAGE_SELECT_ALL_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.all";
    public final static String IMAGE_SELECT_GALLERY_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.gallery";
    public final static String IMAGE_SELECT_CAPTURE_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.capture";
    // 调用方的另一套名字：同一组选图动作；裁剪拍照即带 crop 的拍照
    public final static String ACTION_IMAGE_GET_ALL = IMAGE_SELECT_ALL_ACTION;
    public final static String ACTION_IMAGE_GET_GALLERY = IMAGE_SELECT_GALLERY_ACTION;
    public final static String ACTION_IMAGE_GET_CAPTURE = IMAGE_SELECT_CAPTURE_ACTION;
    public final static String ACTION_CROP_PHOTO = IMAGE_SELECT_CAPTURE_ACTION;

    public final static String WECHAT_PAY_RESULT_ACTION = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_ACTION";
    public final static String WECHAT_PAY_RESULT_EXTRA = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_EXTRA";
}
