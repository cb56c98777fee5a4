package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.galravel.insurance.api.base.interceptor.GuideInterceptor;
import com.galravel.insurance.api.base.interceptor.LoginInterceptor;
import com.galravel.insurance.sign.interceptor.SignServiceInterceptor;

import java.util.Map;

/**
 * Interceptors by priority, lowest first (normally generated): the guide after an app update, then
 * the login gate, then the signing gate.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, GuideInterceptor.class);
        interceptors.put(2, LoginInterceptor.class);
        interceptors.put(3, SignServiceInterceptor.class);
    }
}
