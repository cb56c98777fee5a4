package com.galravel.insurance.module.main.ui.activity

import com.galravel.insurance.webview.bridge.WebViewHost
import f.a.a.a.d.e.f_2
import f.a.a.a.d.f.h_2
import f.a.a.a.e.a

class `LoadingActivity$$ARouter$$Autowired` : h_2 {

    private var serializationService: f_2? = null

    /**
     * The target must be a LoadingActivity, or the cast throws.
     */
    override fun inject(target: Any?) {
        serializationService = a.c()
            .g(f_2::class.java)
        val substitute = target as LoadingActivity
        // Looks up the "/main/intentService" route and stores the result in intentService.
        substitute.intentService =
          a.c()
            .a("/main/intentService").A() as WebViewHost?
    }
}
