/*
 * ARouter interceptor that lets a route through only while UserProfile holds a non-empty token.
 * Without one it interrupts the route with an exception, gives the postcard to the WebViewHost
 * found at init, and opens /main/login. greenChannel keeps that login navigation from passing
 * through the interceptors again.
 */
package com.galravel.insurance.api.base.interceptor;

import android.content.Context;

import com.galravel.insurance.webview.bridge.WebViewHost;
import com.galravel.insurance.module.user.bean.UserProfile;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 路由拦截器，拦截需要登录的页面
 */
public final class LoginInterceptor implements IInterceptor {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private WebViewHost intentService;

    @Override
    public void init(Context context) {
        Object navigation = ARouter.getInstance().build("/main/intentService").navigation();
        this.intentService = navigation instanceof WebViewHost ? (WebViewHost) navigation : null;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        CharSequence token = UserProfile.getUserProfile().getToken();
        // A null token and an empty token are treated alike; any other value, even blank spaces,
        // counts as logged in.
        if (token == null || token.length() == 0) {
            if (callback != null) {
                callback.onInterrupt(new Exception("请先登录"));
            }
            if (this.intentService != null) {
                this.intentService.setWebView(postcard);
            }
            ARouter.getInstance().build("/main/login").greenChannel().navigation();
            // The return keeps onContinue from being called after the interrupt.
            return;
        }
        if (callback != null) {
            callback.onContinue(postcard);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
