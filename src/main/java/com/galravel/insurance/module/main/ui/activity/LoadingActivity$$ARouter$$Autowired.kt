/*
 * Fills LoadingActivity's injectable field when ARouter's inject is called on the activity. It
 * first looks up the SerializationService, then sets intentService to whatever the
 * "/main/intentService" route returns, cast to WebViewHost.
 */
package com.galravel.insurance.module.main.ui.activity

import com.galravel.insurance.webview.bridge.WebViewHost
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoadingActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // inject only accepts a LoadingActivity; any other target makes this cast throw.
        val substitute = target as LoadingActivity
        substitute.intentService =
          ARouter.getInstance()
            .build("/main/intentService").navigation() as WebViewHost?
    }
}
