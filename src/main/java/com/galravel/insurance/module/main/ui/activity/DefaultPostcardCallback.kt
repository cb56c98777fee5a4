/*
 * A NavCallback with empty onArrival and onFound, used as a navigation callback that does nothing
 * on those events.
 */
package com.galravel.insurance.module.main.ui.activity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class DefaultPostcardCallback : NavCallback() {
    override fun onArrival(postcard: Postcard) {
    }

    override fun onFound(postcard: Postcard) {
    }
}
