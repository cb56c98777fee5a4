/*
 * Route interceptor that holds back navigation until the sign flow is complete. init looks up the
 * SignService by its route path once. process then either continues the postcard or interrupts it
 * and starts signing. If no SignService is registered, every route passes.
 */
package com.galravel.insurance.sign.interceptor;

import android.content.Context;

import com.galravel.insurance.sign.service.SignService;
import com.minofen.appbasemodule.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 鉴权拦截器
 */
public final class SignServiceInterceptor implements IInterceptor {

    private SignService signService;

    @Override
    public void init(Context context) {
        Object browserService = ARouter.getInstance().build("/sign/service").navigation();
        // A missing or mismatched provider leaves signService null, and process then applies no
        // sign requirement.
        signService = browserService instanceof SignService ? (SignService) browserService : null;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        LogUtils.logWithTag("SignService","process() called with: postcard = " + postcard + ", callback = " + callback);
        LogUtils.log("SignInterceptor" + (signService == null ? null : Boolean.valueOf(signService.isAuthenticated())));

        // Redirects only when a service exists and reports that signing is not yet complete.
        boolean shouldRedirect = signService != null && !signService.isAuthenticated();

        if (!shouldRedirect) {
            if(callback != null){callback.onContinue(postcard);} // continue to next interceptor
        } else {
            if (callback != null) {callback.onInterrupt(new Exception("没有完成认证，需要先完成认证"));}

            // Starts the sign flow with no context and no argument, after the route has already
            // been interrupted.
            if (signService != null) {signService.sign(null, null);}
        }

    }
}
