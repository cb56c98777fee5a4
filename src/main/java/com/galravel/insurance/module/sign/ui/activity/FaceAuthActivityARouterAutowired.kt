/*
 * Populates FaceAuthActivity's identityInfo and signService when ARouter.inject is called on that
 * activity.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.sign.service.SignService
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody

// Fills the routed fields of FaceAuthActivity from its intent and the router
class `FaceAuthActivity$$ARouter$$Autowired`: ISyringe{

    private var serializationService: SerializationService? = null

    /**
     * target must be a FaceAuthActivity, or the cast throws. The TypeWrapper keeps the full target
     * type for parsing the "object" extra. Without a SerializationService, identityInfo is left
     * untouched and only an error is logged.
     */
    override fun inject(target: Any){
        // The serialization service is looked up again on every inject call.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FaceAuthActivity
        if(null != serializationService)
        {
            substitute.identityInfo = serializationService?.parseObject(
                substitute.intent.getStringExtra("object"),
                object : TypeWrapper<IndentityInfoRequestBody>() {}.type
            )
        }
        else
        {
            Log.e("ARouter::", "You want automatic inject the field 'identityInfo' in class 'FaceAuthActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
        // signService is resolved from the /sign/service path whether or not parsing succeeded,
        // and may be null.
        substitute.signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }
}
