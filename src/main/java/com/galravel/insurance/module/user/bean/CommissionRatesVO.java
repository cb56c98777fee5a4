/*
 * Serializable holder for eight string values, one of them an email. The constructor starts every
 * field as an empty string, and every setter rejects null through
 * Intrinsics.checkNotNullParameter, which throws. As a result, values set through this API are
 * never null. Fields restored by Java deserialization do not pass through this class's constructor
 * or setters.
 */
package com.galravel.insurance.module.user.bean;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CommissionRatesVO implements Serializable {

    @NotNull
    private String email;
    @NotNull
    private String fyc;
    @NotNull
    private String fyp;
    @NotNull
    private String nlc;
    @NotNull
    private String rfyc;
    @NotNull
    private String internalStandardPremium;
    @NotNull
    private String preCommission;
    @NotNull
    private String paidCommission;

    /**
     * Fixed version id, so serialized instances stay readable as long as the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public final String getEmail() {
        return this.email;
    }

    /**
     * Throws on null, so pass an empty string to clear a value; the setters below follow the same
     * rule.
     */
    public final void setEmail(@NotNull String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final String getFyc() {
        return this.fyc;
    }

    public final void setFyc(@NotNull String fyc) {
        Intrinsics.checkNotNullParameter(fyc, "<set-?>");
        this.fyc = fyc;
    }

    public final String getFyp() {
        return this.fyp;
    }

    public final void setFyp(@NotNull String fyp) {
        Intrinsics.checkNotNullParameter(fyp, "<set-?>");
        this.fyp = fyp;
    }

    public final String getNlc() {
        return this.nlc;
    }

    public final void setNlc(@NotNull String nlc) {
        Intrinsics.checkNotNullParameter(nlc, "<set-?>");
        this.nlc = nlc;
    }

    public final String getRfyc() {
        return this.rfyc;
    }

    public final void setRfyc(@NotNull String rfyc) {
        Intrinsics.checkNotNullParameter(rfyc, "<set-?>");
        this.rfyc = rfyc;
    }

    public final String getInternalStandardPremium() {
        return this.internalStandardPremium;
    }

    public final void setInternalStandardPremium(@NotNull String internalStandardPremium) {
        Intrinsics.checkNotNullParameter(internalStandardPremium, "<set-?>");
        this.internalStandardPremium = internalStandardPremium;
    }

    public final String getPreCommission() {
        return this.preCommission;
    }

    public final void setPreCommission(@NotNull String preCommission) {
        Intrinsics.checkNotNullParameter(preCommission, "<set-?>");
        this.preCommission = preCommission;
    }

    public final String getPaidCommission() {
        return this.paidCommission;
    }

    public final void setPaidCommission(@NotNull String paidCommission) {
        Intrinsics.checkNotNullParameter(paidCommission, "<set-?>");
        this.paidCommission = paidCommission;
    }


    public CommissionRatesVO() {
        this.email = "";
        this.fyc = "";
        this.fyp = "";
        this.nlc = "";
        this.rfyc = "";
        this.internalStandardPremium = "";
        this.preCommission = "";
        this.paidCommission = "";
    }


}
