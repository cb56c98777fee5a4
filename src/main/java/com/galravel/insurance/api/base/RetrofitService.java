package com.galravel.insurance.api.base;

import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.network.ssl.SslUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minofen.appbasemodule.device.DeviceUtils;
import com.minofen.appbasemodule.utils.LogUtils;

import j.a0;
import j.c0;
import j.e0;
import j.w;
import j.x;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import l.n;

public class RetrofitService<Service> {
    private final static String TAG = "a";
    public static n retrofit;
    /**
     * Retrofit service
     */
    protected Service service;
    /**
     * okHttpClient
     */
    public static a0 okHttpClient;

    public RetrofitService() {
        initRetrofit();
        service = createService(getServiceClass());
    }


    @SuppressWarnings("unchecked")
    private Class<Service> getServiceClass() {
        Type type = getClass().getGenericSuperclass();
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<Service>) actualTypeArguments[0];
    }

    x tokenInterceptor= new x() {
        @Override
        public e0 a(x.a chain) throws IOException {

            c0 newRequest = chain.S().h()
                    .a("token", UserProfile.getUserProfile().getToken())
                    .a("t", "android")
                    .a("v", DeviceUtils.getAppVersion())
                    .a("osVersion", DeviceUtils.getOsVersion())
                    .a("osDevice", DeviceUtils.getOsDevice())
                    .a("Content-Type", "application/json")
                    .a("Accept", "application/json")
                    .a("appFlag", "baoa")
                    .a("Accept-Encoding", "identity")
                    .a("Connection", "close")
                    .b();
            return chain.a(newRequest);
        }
    };

    x redirectInterceptor= new x() {
        @Override
        public e0 a(x.a chain) throws IOException {

            c0 oldRequest = chain.S();
            c0.a newRequestBuilder = oldRequest.h();

            String host = ApiEnvironment.getApiUrl();
            w baseURL = w.l(host);

            w oldUrl = oldRequest.i();
            String redirectUrl = oldUrl.p("redirect");
            w.a newUrl = null;
            if (redirectUrl == null || redirectUrl.isEmpty()) {
                newUrl = oldUrl.j().q(baseURL.s()).g(baseURL.h()).m(baseURL.n());
            } else {
                newUrl = oldUrl.k(redirectUrl);
            }
            LogUtils.debug(TAG, "intercept: " + newUrl.c());
            return chain.a(newRequestBuilder.h(newUrl.c()).b());
        }
    };

    private void initOkHttp() {
        SslUtils.SslConfig sslConfig = SslUtils.createDefaultSslConfig();

        a0.a builder;
        j.j0.a loggingInterceptor = new j.j0.a();
        loggingInterceptor.d(j.j0.a.a_2.NONE);
        builder = new a0.a().I(7000, TimeUnit.MILLISECONDS)
                .c(7000, TimeUnit.MILLISECONDS)
                .K(sslConfig.socketFactory,sslConfig.trustManager)
                .H(SslUtils.hostnameVerifier)
                .a(redirectInterceptor);

        okHttpClient = builder.a(tokenInterceptor)
                .a(loggingInterceptor)
                .J(true)
                .b();
    }

    private n buildRetrofit(a0 okHttpClient) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        n retrofit = new n.b_2()
                .f(okHttpClient)
                .a(l.q.a.a.d(gson))
                .b(ApiEnvironment.getApiUrl())
                .d();


        return retrofit;
    }

    private void initRetrofit() {
        if (retrofit != null)
            return;
        initOkHttp();
        retrofit = buildRetrofit(okHttpClient);
    }

    protected <T> T createService(Class<T> clazz) {
        return retrofit.d(clazz);
    }
}
