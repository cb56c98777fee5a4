/*
 * Lets ARouter fill the signService field of an IdentityInformationActivity with the service
 * registered at the "/sign/service" path.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.sign.service.SignService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IdentityInformationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast is unchecked, so passing any other object throws ClassCastException.
        val substitute = `object` as IdentityInformationActivity
        substitute.signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }
}
