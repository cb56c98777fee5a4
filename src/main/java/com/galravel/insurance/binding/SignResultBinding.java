/*
 * Displays a signing result from one SignResult variable. setSignResult stores it, sets bit 0x1
 * and requests a rebind. When that bit or the invalidate-all bit 0x2 is set, executeBindings reads
 * every field of the result at once, masks the certificate number, derives two visibilities from
 * applyStage and writes all bound views in one batch. CERTIFICATION shows the reminder text,
 * certification image and certification text; SUCCESS shows successLayout; any other stage, or a
 * null result, hides all of them. The root and reminder text are private here; the other views
 * come from SignResultBindingBase.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.SignStage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

public class SignResultBinding extends SignResultBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.identityname, 10);
        sViewsWithIds.put(R.id.agentCodeLabel, 11);
        sViewsWithIds.put(R.id.agentNameLabel, 12);
        sViewsWithIds.put(R.id.contractButton, 13);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Kept here rather than in the base class; its text is the result's reminder and its
     * visibility follows the CERTIFICATION check.
     */
    @NonNull
    private final TextView reminderText;
    /**
     * Bit 0x1 means result changed and 0x2 means full invalidation. Bits 0x4/0x8 and 0x10/0x20 are
     * set only on the local copy to record the two stage comparisons. The value is -1 until the
     * constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public SignResultBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 to 9 are found by layout tag and 10 to 13 by the ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSignResult(@Nullable SignResult SignResult) {
        this.signResult = SignResult;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    // Variables are set through the typed setters and no observable fields are watched.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The read and the reset share one lock with setSignResult, so a result set during
            // this pass marks the flags again instead of being lost.
            this.dirtyFlags = 0;
        }
        com.galravel.insurance.module.sign.entry.SignStage applyStage = null;
        com.galravel.insurance.module.sign.entry.SignResult SignResult = this.signResult;
        java.lang.String AgentName = null;
        java.lang.String CertNo = null;
        int AgentNameViewVISIBLEJavaLangObjectNull = 0;
        int reminderTextVISIBLEJavaLangObjectNull = 0;
        java.lang.String AgencyFullName = null;
        java.lang.String ImageUrl = null;
        boolean applyStageCERTIFICATION = false;
        int identityVisible = 0;
        boolean applyStageSUCCESS = false;
        java.lang.String Name = null;
        java.lang.String CertNo1 = null;
        java.lang.String Reminder = null;

        // 0x3 covers both causes of a rebind, so any pass started by setSignResult or
        // invalidateAll rewrites every bound view below.
        long dirtyFlagsAndBinding = dirtyFlags & 0x3L;
        if (dirtyFlagsAndBinding != 0) {
            // With a null result every local keeps its default: strings are null, identityVisible
            // is 0 and applyStage is null.
            if (SignResult != null) {
                // read signResult.CertNo
                CertNo = SignResult.getCertNo();
                // read signResult.Name
                Name = SignResult.getName();
                ImageUrl = SignResult.getImageUrl();
                // read signResult.AgencyFullName
                AgencyFullName = SignResult.getAgencyFullName();
                // The value shown in agentCodeText comes from getAgentCodeValue.
                AgentName = SignResult.getAgentCodeValue();
                // read signResult.IdentityVisible
                identityVisible = SignResult.getIdentityVisible();
                // read signResult.Reminder
                Reminder = SignResult.getReminder();
                // read signResult.applyStage
                applyStage = SignResult.getApplyStage();
            }

            // certificate number with its middle part masked
            CertNo1 = com.galravel.insurance.util.CommonUtilsKt.maskByRegex(CertNo, 3, 4);

            // read signResult.applyStage == SignStage.CERTIFICATION
            applyStageCERTIFICATION = (applyStage) == (SignStage.CERTIFICATION);
            // read signResult.applyStage == SignStage.SUCCESS
            applyStageSUCCESS = (applyStage) == (SignStage.SUCCESS);

            // Example: applyStage SUCCESS makes the CERTIFICATION check false and the SUCCESS
            // check true, so the reminder, certification image and certification text become GONE
            // while successLayout becomes VISIBLE.
            if (applyStageCERTIFICATION) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
            if (applyStageSUCCESS) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }

            // read signResult.applyStage == SignStage.CERTIFICATION ? Visibility.VISIBLE : Visibility.GONE
            reminderTextVISIBLEJavaLangObjectNull = (applyStageCERTIFICATION) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read signResult.applyStage == SignStage.SUCCESS ? Visibility.VISIBLE : Visibility.GONE
            AgentNameViewVISIBLEJavaLangObjectNull = (applyStageSUCCESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch binding
        if ((dirtyFlagsAndBinding) != 0) {
            TextViewBindingAdapter.setText(this.agentCodeText, AgentName);
            TextViewBindingAdapter.setText(this.agencyNameText, AgencyFullName);
            // identityVisible goes straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE. Its default of 0 equals View.VISIBLE, so a null result leaves the
            // certificate label and number shown.
            this.certNoLabel.setVisibility(identityVisible);
            this.certNoText.setVisibility(identityVisible);
            TextViewBindingAdapter.setText(this.certNoText, CertNo1);
            TextViewBindingAdapter.setText(this.reminderText, Reminder);
            this.reminderText.setVisibility(reminderTextVISIBLEJavaLangObjectNull);

            TextViewBindingAdapter.setText(this.nameText, Name);
            // successLayout follows the SUCCESS check, while the reminder, image and certification
            // text share the CERTIFICATION one. A single stage can't match both, so the two groups
            // are never visible together.
            this.successLayout.setVisibility(AgentNameViewVISIBLEJavaLangObjectNull);
            this.certificationImage.setVisibility(reminderTextVISIBLEJavaLangObjectNull);
            // The image URL is applied even when certificationImage is hidden, so the image is
            // already set if the stage later changes.
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setImageUrl(this.certificationImage, ImageUrl);
            this.certificationText.setVisibility(reminderTextVISIBLEJavaLangObjectNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which the 0x3 mask accepts, so the next pass
            // rebinds everything.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    private SignResultBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts follow SignResultBindingBase's parameter order rather than slot order: slot 11 is
        // agentCodeLabel, slot 8 is agentCodeText, slot 13 is the button and slot 1 is
        // certificationImage.
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[9]
                , (Button) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[2]
        );
        // Clears the layout tags of slots 1 to 9 once mapping has located those views.
        this.agentCodeText.setTag(null);
        this.agencyNameText.setTag(null);
        this.certNoLabel.setTag(null);
        this.certNoText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reminderText = (TextView) bindings[3];
        this.reminderText.setTag(null);
        this.nameText.setTag(null);
        this.successLayout.setTag(null);
        this.certificationImage.setTag(null);
        this.certificationText.setTag(null);

        setRootTag(root);
        // invalidate target such that bindings will be
        // called on the next frame.
        invalidateAll();
    }
}
