/*
 * ARouter interceptor that shows the guide page once per app version. It compares the running app
 * version with the one stored in CacheManager. On a mismatch it stores the new version, clears the
 * saved token, hands the postcard to the WebViewHost, interrupts the route and opens /main/guide;
 * otherwise it lets the route continue.
 */
package com.galravel.insurance.api.base.interceptor;

import android.content.Context;
import android.util.Log;

import com.galravel.insurance.webview.bridge.WebViewHost;
import com.galravel.insurance.appbase.CacheManager;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.appbasemodule.security.DeviceUtils;

import java.util.Objects;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GuideInterceptor implements IInterceptor {

  public static final Companion Companion = new Companion(null);
  private WebViewHost intentService;

  @Override public void init(Context context) {
    // The host is looked up once here; if the route does not yield a WebViewHost, the field stays
    // null and process skips that step.
    Object navigation = ARouter.getInstance().build("/main/intentService").navigation();
    intentService = navigation instanceof WebViewHost ? (WebViewHost) navigation : null;
  }

  @Override public void process(final Postcard postcard, final InterceptorCallback callback) {
    Log.i("GuideInterceptor", "process\t" + postcard);
    String version = DeviceUtils.getAppVersion() ;
    CacheManager instance = CacheManager.instance;
    // a changed app version shows the guide again and logs the user out
    if (!Objects.equals(version, instance.get("", "local_version"))) {
      Log.i("GuideInterceptor", "onInterrupt");
      // The version is written before the guide opens, so the next routing finds a match and
      // continues.
      instance.put("", "local_version", DeviceUtils.getAppVersion());
      clearToken();
      if (intentService != null) {
          intentService.setWebView(postcard);
      }
      if (callback != null) {
        callback.onInterrupt(null);
      }
      // greenChannel skips the interceptors, so this navigation does not come back into process.
      ARouter.getInstance()
          .build("/main/guide")
          .greenChannel()
          .navigation();
    } else {
      Log.i("GuideInterceptor", "onContinue");
      if (callback != null) {
        callback.onContinue(postcard);
      }
    }
  }

  private void clearToken() {
    UserProfile userProfile = UserProfile.getUserProfile();
    // The cleared profile is saved right away, so later reads of UserProfile see no token.
    userProfile.setToken(null);
    UserProfile.saveUserProfile(userProfile);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
