/*
 * Fixed set of identity document types, each pairing a code string with a display label, plus a
 * lookup from code to label.
 */
package com.galravel.insurance.module.sign.ui.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum  CertType {
    CERT("CERT", "身份证"),
    PERMITFORHONGKONGMACAO("PERMIT_FOR_HONGKONGMACAO", "港澳居民来往内地通行证"),
    TAIWAN("TAIWAN", "台湾居民来往大陆通行证");

    public static final Companion companion = new Companion(null);

    private final String code;

    private final String label;

    private CertType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getCode() {
        return this.code;
    }


    public static final class Companion {

        private Companion() {
        }

        /**
         * Linear search for the first constant whose code equals the argument, returning its
         * label, or null when none matches (null included). Codes can differ from constant names:
         * PERMITFORHONGKONGMACAO must be looked up as PERMIT_FOR_HONGKONGMACAO.
         */
        public final String getLabelByCode(String code) {
            CertType[] values = CertType.values();

            Object obj = null;

            for (Object element : values) {
                if (Intrinsics.areEqual(((CertType) element).getCode(), code)) {
                    obj = element;
                    break;
                }
            }

            CertType certType = (CertType) obj;

            return certType == null ? null : certType.getLabel();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
