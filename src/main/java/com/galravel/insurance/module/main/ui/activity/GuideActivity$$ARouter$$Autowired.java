/*
 * Fills GuideActivity's intentService by resolving the "/main/intentService" route through ARouter
 * and casting the result to WebViewHost. GuideActivity.onCreate triggers this through
 * ARouter.getInstance().inject(this).
 */
package com.galravel.insurance.module.main.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.webview.bridge.WebViewHost;

public class GuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideActivity substitute = (GuideActivity)target;
    // skipToSplash treats a null intentService as having no service and falls back to
    // SplashActivity.
    substitute.intentService = (WebViewHost)ARouter.getInstance().build("/main/intentService").navigation();
  }
}
