package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.sign.service.SignService
import f.a.a.a.d.e.f_2
import f.a.a.a.d.f.h_2
import f.a.a.a.e.a

class `IdentityInformationActivity$$ARouter$$Autowired` : h_2 {
    private var serializationService: f_2? = null
    override fun inject(`object`: Any?) {
        serializationService = a.c().g(f_2::class.java)
        // Throws ClassCastException if the target is not this activity.
        val substitute = `object` as IdentityInformationActivity
        // A null lookup leaves signService null.
        substitute.signService = a.c().a("/sign/service").A() as SignService?
    }
}
