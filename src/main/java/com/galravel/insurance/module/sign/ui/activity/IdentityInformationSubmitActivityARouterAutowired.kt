package com.galravel.insurance.module.sign.ui.activity

import com.galravel.insurance.sign.service.SignService
import f.a.a.a.d.e.f_2
import f.a.a.a.d.f.h_2
import f.a.a.a.e.a

class `IdentityInformationSubmitActivity$$ARouter$$Autowired` : h_2 {
    private var serializationService: f_2? = null
    /**
     * Throws ClassCastException for any other target; a null service lookup leaves signService
     * null.
     */
    override fun inject(target: Any) {
        serializationService = a.c().g(f_2::class.java)
        target as IdentityInformationSubmitActivity
        target.signService = a.c().a("/sign/service").A() as SignService?
    }
}
