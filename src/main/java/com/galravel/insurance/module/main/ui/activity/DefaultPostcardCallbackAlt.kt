package com.galravel.insurance.module.main.ui.activity

import f.a.a.a.d.a
import f.a.a.a.d.b.b_2

/**
 * Same empty overrides; passed only in navigateToMain's navigation call.
 */
class DefaultPostcardCallbackAlt : b_2() {
    override fun a(postcard: a) {}

    override fun b(postcard: a) {}
}
