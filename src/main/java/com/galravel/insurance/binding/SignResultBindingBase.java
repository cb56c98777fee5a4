/*
 * Declares the sign result layout's view references and its single variable for SignResultBinding.
 * The twelve views are final and assigned once by the protected constructor. signResult is written
 * through the abstract setSignResult, whose implementation also flags the change and requests a
 * rebind. agentCodeLabel, agentNameLabel, identityName and button are held here for callers, but
 * SignResultBinding's executeBindings never writes to them.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.SignResult;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class SignResultBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TextView agentCodeLabel;
    @NonNull
    public final TextView agentCodeText;
    @NonNull
    public final TextView agentNameLabel;
    @NonNull
    public final TextView agencyNameText;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView certNoLabel;
    /**
     * Shows the masked certificate number; its visibility comes directly from the result's
     * identityVisible value.
     */
    @NonNull
    public final TextView certNoText;
    @NonNull
    public final TextView identityName;
    @NonNull
    public final TextView nameText;
    /**
     * Visible only when applyStage is SUCCESS.
     */
    @NonNull
    public final ConstraintLayout successLayout;
    @NonNull
    public final SimpleDraweeView certificationImage;
    @NonNull
    public final TextView certificationText;
    // variables
    @Nullable
    protected SignResult signResult;

    /**
     * Views are assigned in parameter order, which differs from the bindings slot order, so each
     * argument must be matched by name.
     */
    protected SignResultBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView agentCodeLabel
            , TextView agentCodeText
            , TextView agentNameLabel
            , TextView agencyNameText
            , Button button
            , TextView certNoLabel
            , TextView certNoText
            , TextView identityName
            , TextView nameText
            , ConstraintLayout successLayout
            , SimpleDraweeView certificationImage
            , TextView certificationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agentCodeLabel = agentCodeLabel;
        this.agentCodeText = agentCodeText;
        this.agentNameLabel = agentNameLabel;
        this.agencyNameText = agencyNameText;
        this.button = button;
        this.certNoLabel = certNoLabel;
        this.certNoText = certNoText;
        this.identityName = identityName;
        this.nameText = nameText;
        this.successLayout = successLayout;
        this.certificationImage = certificationImage;
        this.certificationText = certificationText;
    }

    /**
     * SignResultBinding's implementation stores the value, marks bit 0x1 and requests a rebind, so
     * views change on the next pass, not during the call.
     */
    public abstract void setSignResult(@Nullable SignResult SignResult);
}
