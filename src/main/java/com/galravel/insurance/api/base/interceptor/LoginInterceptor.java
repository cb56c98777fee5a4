package com.galravel.insurance.api.base.interceptor;

import android.content.Context;

import com.galravel.insurance.webview.bridge.WebViewHost;
import com.galravel.insurance.module.user.bean.UserProfile;

import h.y.d.g_2;

/**
 * 路由拦截器，拦截需要登录的页面
 */
public final class LoginInterceptor implements f.a.a.a.d.f.a {
    public static final Companion Companion = new Companion((g_2) null);
    private WebViewHost intentService;

    @Override
    public void b(Context context) {
        Object navigation = f.a.a.a.e.a.c().a("/main/intentService").A();
        this.intentService = navigation instanceof WebViewHost ? (WebViewHost) navigation : null;
    }

    @Override
    public void o(f.a.a.a.d.a postcard, f.a.a.a.d.b.a callback) {
        CharSequence token = UserProfile.getUserProfile().getToken();
        if (token == null || token.length() == 0) {
            if (callback != null) {
                callback.b(new Exception("请先登录"));
            }
            if (this.intentService != null) {
                this.intentService.setWebView(postcard);
            }
            f.a.a.a.e.a.c().a("/main/login").y().A();
            return;
        }
        if (callback != null) {
            callback.a(postcard);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
