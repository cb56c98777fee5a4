package com.galravel.insurance.module.sign.ui.activity;

import h.d0.j_2;

public final class NameValidator {

    /**
     * Null is never valid. The pattern admits Latin letters, the range 4E00–9FA5 and the middle
     * dot.
     */
    public static final boolean isValidName(String str) {
        if (str == null) {
            return false;
        } else {
            return new j_2("^[a-zA-Z\\u4e00-\\u9fa5·]+$").e(str);
        }
    }
}
