/*
 * Builds one process-wide OkHttpClient and Retrofit, held in static fields, and gives each
 * subclass a Retrofit proxy for the interface named by its type argument. The first constructed
 * instance builds the client, and later ones find retrofit already set and only create their
 * proxy. Each request passes three interceptors in the order they were added: the redirect
 * interceptor picks the target host, the header interceptor adds headers, and then the logging
 * interceptor runs. Responses are converted with a lenient Gson, and callbacks are posted to the
 * main thread.
 */
package com.galravel.insurance.api.base;

import android.os.Handler;
import android.os.Looper;

import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.network.ssl.SslUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minofen.appbasemodule.security.DeviceUtils;
import com.minofen.appbasemodule.utils.LogUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService<Service> {
    private final static String TAG = "a";
    public static Retrofit retrofit;
    /**
     * Retrofit service
     */
    protected Service service;
    /**
     * okHttpClient
     */
    public static OkHttpClient okHttpClient;

    public RetrofitService() {
        // Field initializers have already run at this point, so both interceptors exist when
        // initRetrofit registers them. The shared client keeps the interceptors of whichever
        // instance built it.
        initRetrofit();
        service = createService(getServiceClass());
    }


    @SuppressWarnings("unchecked")
    private Class<Service> getServiceClass() {
        // This works only for a subclass declared with a concrete argument, such as one extending
        // RetrofitService<SomeApi>. A direct new RetrofitService<SomeApi>() has Object as its
        // generic superclass, so the cast below throws ClassCastException.
        Type type = getClass().getGenericSuperclass();
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<Service>) actualTypeArguments[0];
    }

    Interceptor tokenInterceptor= new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            // addHeader appends, so a header of the same name already set on the call is kept
            // alongside these values rather than replaced. The token is read from UserProfile on
            // every request, so a new login takes effect without rebuilding the client.
            Request newRequest = chain.request().newBuilder()
                    .addHeader("token", UserProfile.getUserProfile().getToken())
                    .addHeader("t", "android")
                    .addHeader("v", DeviceUtils.getAppVersion())
                    .addHeader("osVersion", DeviceUtils.getOsVersion())
                    .addHeader("osDevice", DeviceUtils.getOsDevice())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .addHeader("appFlag", "baoa")
                    .addHeader("Accept-Encoding", "identity")
                    .addHeader("Connection", "close")
                    .build();
            return chain.proceed(newRequest);
        }
    };

    Interceptor redirectInterceptor= new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request oldRequest = chain.request();
            Request.Builder newRequestBuilder = oldRequest.newBuilder();

            // The API URL is read on each request, so a changed ApiEnvironment sends calls to a
            // new host even though Retrofit's base URL was fixed when it was built.
            String host = ApiEnvironment.getApiUrl();
            HttpUrl baseURL = HttpUrl.get(host);

            HttpUrl oldUrl = oldRequest.url();
            String redirectUrl = oldUrl.queryParameter("redirect");
            HttpUrl.Builder newUrl = null;
            if (redirectUrl == null || redirectUrl.isEmpty()) {
                newUrl = oldUrl.newBuilder().scheme(baseURL.scheme()).host(baseURL.host()).port(baseURL.port());
            } else {
                newUrl = oldUrl.newBuilder(redirectUrl);
            }
            LogUtils.debug(TAG, "intercept: " + newUrl.build());
            return chain.proceed(newRequestBuilder.url(newUrl.build()).build());
        }
    };

    private void initOkHttp() {
        SslUtils.SslConfig sslConfig = SslUtils.createDefaultSslConfig();

        OkHttpClient.Builder builder;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Reads and connects each time out after 7000 ms.
        builder = new OkHttpClient.Builder().readTimeout(7000, TimeUnit.MILLISECONDS)
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslConfig.socketFactory,sslConfig.trustManager)
                .hostnameVerifier(SslUtils.hostnameVerifier)
                .addInterceptor(redirectInterceptor);

        okHttpClient = builder.addInterceptor(tokenInterceptor)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    private Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(ApiEnvironment.getApiUrl())
                // 回调在主线程执行（与 Retrofit 在 Android 上的默认行为一致）
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();


        return retrofit;
    }

    private void initRetrofit() {
        // Only the static retrofit is checked, so after ApiManager.release clears it, the next
        // instance rebuilds both the client and Retrofit.
        if (retrofit != null)
            return;
        initOkHttp();
        retrofit = buildRetrofit(okHttpClient);
    }

    protected <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
