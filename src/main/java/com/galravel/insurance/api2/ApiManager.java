/*
 * Lazily created singleton that constructs four service implementations once and hands out the
 * same instances through its getters. getInstance uses double-checked locking on a volatile field,
 * so only one thread builds the instance. release drops the singleton and the shared Retrofit, so
 * the next getInstance constructs fresh implementations, and any RetrofitService built afterwards
 * rebuilds the client with the current API URL. References that callers already hold stay as they
 * were.
 */
package com.galravel.insurance.api2;

import com.galravel.insurance.api.base.RetrofitService;
import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.api.main.MainApiImpl;
import com.galravel.insurance.net.sign.SignApiImpl;
import com.galravel.insurance.net.sign.SignRepository;
import com.galravel.insurance.net.upload.UploadService;
import com.galravel.insurance.net.upload.UploadServiceImpl;
import com.galravel.insurance.user.service.UserService;
import com.galravel.insurance.user.service.UserServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {

    private static volatile ApiManager sInstance;

    private Map<Class, Object> serviceCache = new HashMap<>();

    private UserService networkProvider;
    private MainApi dataProvider;
    private UploadService storageProvider;
    private SignRepository syncProvider;

    private ApiManager() {
        networkProvider = new UserServiceImpl();
        dataProvider = new MainApiImpl();
        storageProvider = new UploadServiceImpl();
        syncProvider = new SignApiImpl();
    }

    public static ApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ApiManager();
                }
            }
        }
        return sInstance;
    }

    public static void release() {
        sInstance = null;
        RetrofitService.retrofit = null;
    }

    public MainApi getDataProvider() {
        return dataProvider;
    }

    public UploadService getStorageProvider() {
        return storageProvider;
    }

    public SignRepository getSyncProvider() {
        return syncProvider;
    }

    public UserService getNetworkProvider() {
        return networkProvider;
    }

    // 调用方使用的名称

    public SignRepository getSignApi() {
        // Each of these three returns the same object as its counterpart above: getSignApi as
        // getSyncProvider, getUserService as getNetworkProvider, and getProfileService as
        // getStorageProvider.
        return syncProvider;
    }

    public UserService getUserService() {
        return networkProvider;
    }

    public UploadService getProfileService() {
        return storageProvider;
    }
}
