package com.galravel.insurance.api.base.interceptor;

import android.content.Context;
import android.util.Log;

import com.galravel.insurance.webview.bridge.WebViewHost;
import com.galravel.insurance.appbase.CacheManager;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.appbasemodule.device.DeviceUtils;

import java.util.Objects;

import h.y.d.g_2;

public final class GuideInterceptor implements f.a.a.a.d.f.a {

  public static final Companion Companion = new Companion(null);
  private WebViewHost intentService;

  @Override public void b(Context context) {
    Object navigation = f.a.a.a.e.a.c().a("/main/intentService").A();
    intentService = navigation instanceof WebViewHost ? (WebViewHost) navigation : null;
  }

  @Override public void o(final f.a.a.a.d.a postcard, final f.a.a.a.d.b.a callback) {
    Log.i("GuideInterceptor", "process\t" + postcard);
    String version = DeviceUtils.getAppVersion() ;
    CacheManager instance = CacheManager.instance;
    // a changed app version shows the guide again and logs the user out
    if (!Objects.equals(version, instance.get("", "local_version"))) {
      Log.i("GuideInterceptor", "onInterrupt");
      instance.put("", "local_version", DeviceUtils.getAppVersion());
      clearToken();
      if (intentService != null) {
          intentService.setWebView(postcard);
      }
      if (callback != null) {
        callback.b(null);
      }
      f.a.a.a.e.a.c()
          .a("/main/guide")
          .y()
          .A();
    } else {
      Log.i("GuideInterceptor", "onContinue");
      if (callback != null) {
        callback.a(postcard);
      }
    }
  }

  private void clearToken() {
    UserProfile userProfile = UserProfile.getUserProfile();
    userProfile.setToken(null);
    UserProfile.saveUserProfile(userProfile);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(g_2 marker) {
      this();
    }
  }
}
