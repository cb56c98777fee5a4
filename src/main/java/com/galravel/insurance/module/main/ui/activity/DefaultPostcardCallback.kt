package com.galravel.insurance.module.main.ui.activity

import f.a.a.a.d.a
import f.a.a.a.d.b.b_2

/**
 * Both overrides are empty, so callbacks passed this instance do nothing.
 */
class DefaultPostcardCallback : b_2() {
    override fun a(postcard: a) {
    }

    override fun b(postcard: a) {
    }
}
