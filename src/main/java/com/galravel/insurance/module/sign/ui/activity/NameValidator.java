/*
 * True only for one or more ASCII letters, CJK ideographs U+4E00–U+9FA5 or middle dots; null
 * fails.
 */
package com.galravel.insurance.module.sign.ui.activity;

import kotlin.text.Regex;

public final class NameValidator {

    public static final boolean isValidName(String str) {
        if (str == null) {
            return false;
        } else {
            return new Regex("^[a-zA-Z\\u4e00-\\u9fa5·]+$").matches(str);
        }
    }
}
