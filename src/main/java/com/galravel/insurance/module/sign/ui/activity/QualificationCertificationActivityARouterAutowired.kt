/*
 * Runs when QualificationCertificationActivity calls ARouter inject in onCreate. It fetches a
 * SerializationService and fills the activity's signService from the "/sign/service" route.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.sign.service.SignService

// ARouter finds this injector by the target class name plus "$$ARouter$$Autowired"
class `QualificationCertificationActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws unless the target is that activity.
        val t = target as QualificationCertificationActivity
        // signService stays null if the route gives no SignService.
        t.signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }

}
