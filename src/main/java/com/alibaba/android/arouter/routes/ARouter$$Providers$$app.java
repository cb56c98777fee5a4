/*
 * Registers three provider classes with ARouter, each keyed by the full name of the interface it
 * serves, so a lookup by that interface type resolves to the class listed here. Each entry also
 * carries a route path and a group, and the group is the path's first segment, such as "main" for
 * "/main/intentService".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galravel.insurance.sign.service2.GsonSerializer;
import com.galravel.insurance.sign.service2.SignServiceImpl;
import com.galravel.insurance.webview.bridge.impl.WebViewHostImpl;

import java.util.Map;

/**
 * Providers found by interface, as ARouter.navigation(Class) looks them up (normally generated).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.galravel.insurance.webview.bridge.WebViewHost", RouteMeta.build(RouteType.PROVIDER, WebViewHostImpl.class, "/main/intentService", "main", null, -1, Integer.MIN_VALUE));
        providers.put("com.galravel.insurance.sign.service.SignService", RouteMeta.build(RouteType.PROVIDER, SignServiceImpl.class, "/sign/service", "sign", null, -1, Integer.MIN_VALUE));
        // Keyed by ARouter's own SerializationService interface, so GsonSerializer is the class
        // ARouter finds when it asks for that service.
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, GsonSerializer.class, "/sign/json", "sign", null, -1, Integer.MIN_VALUE));
    }
}
