package com.galravel.insurance.appbase;

public class IntentActions {

    public static final String WEBVIEW_ACTION = AppBaseApplication.getContext().getPackageName() + ".webview";

    public final static String IMAGE_SELECT_ALL_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.all";
    public final static String IMAGE_SELECT_GALLERY_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.gallery";
    public final static String IMAGE_SELECT_CAPTURE_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.capture";

    public final static String WECHAT_PAY_RESULT_ACTION = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_ACTION";
    public final static String WECHAT_PAY_RESULT_EXTRA = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_EXTRA";
}
