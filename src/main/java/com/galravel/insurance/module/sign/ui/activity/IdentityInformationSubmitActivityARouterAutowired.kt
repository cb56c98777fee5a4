/*
 * Fills routed fields on the activity. When ARouter injects into
 * IdentityInformationSubmitActivity, it looks up the "/sign/service" provider and assigns it to
 * signService.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.sign.service.SignService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IdentityInformationSubmitActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails this cast with ClassCastException.
        target as IdentityInformationSubmitActivity
        target.signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }
}
