package com.galravel.insurance.sign.interceptor;

import android.content.Context;

import com.galravel.insurance.sign.service.SignService;
import com.minofen.appbasemodule.utils.LogUtils;

/**
 * 鉴权拦截器
 */
public final class SignServiceInterceptor implements f.a.a.a.d.f.a {

    private SignService signService;

    @Override
    public void b(Context context) {
        Object browserService = f.a.a.a.e.a.c().a("/sign/service").A();
        signService = browserService instanceof SignService ? (SignService) browserService : null;
    }

    @Override
    public void o(f.a.a.a.d.a postcard, f.a.a.a.d.b.a callback) {

        LogUtils.logWithTag("SignService","process() called with: postcard = " + postcard + ", callback = " + callback);
        LogUtils.log("SignInterceptor" + (signService == null ? null : Boolean.valueOf(signService.isAuthenticated())));

        boolean shouldRedirect = signService != null && !signService.isAuthenticated();

        if (!shouldRedirect) {
            if(callback != null){callback.a(postcard);} // continue to next interceptor
        } else {
            if (callback != null) {callback.b(new Exception("没有完成认证，需要先完成认证"));}

            if (signService != null) {signService.sign(null, null);}
        }

    }
}
