/*
 * A NavCallback whose onArrival and onFound do nothing; LoadingActivity passes it when navigating
 * to the main screen.
 */
package com.galravel.insurance.module.main.ui.activity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class DefaultPostcardCallbackAlt : NavCallback() {
    override fun onArrival(postcard: Postcard) {}

    override fun onFound(postcard: Postcard) {}
}
