/*
 * Holds the views of a user profile layout, namely name, phone, address and ID-card rows with an
 * avatar and icons, plus a bindable userInfo. Subclasses supply setUserInfo and decide how a new
 * value reaches the views. getUserInfo returns whatever was last stored in the field, which is
 * null until a subclass writes it.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.user.bean.UserBaseInfo;

public abstract class UserProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final LinearLayout realNameLayout;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final LinearLayout addressLayout;
    @NonNull
    public final LinearLayout idCardLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView idCardText;
    /**
     * Protected so a subclass setter can write it directly; getUserInfo reads it back.
     */
    @Bindable
    protected UserBaseInfo userInfo;

    /**
     * Abstract, so storing the value, marking it dirty and refreshing the views are all left to
     * the subclass.
     */
    public abstract void setUserInfo(@Nullable UserBaseInfo userInfo);
    @Nullable
    public UserBaseInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Each view argument is stored unchanged in the public final field of the same name, and
     * _localFieldCount is passed to ViewDataBinding as the number of observed fields.
     */
    protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView nameText
            , View divider
            , ImageView avatar
            , ImageView editIcon
            , ImageView arrowIcon
            , LinearLayout realNameLayout
            , LinearLayout phoneLayout
            , LinearLayout addressLayout
            , LinearLayout idCardLayout
            , RelativeLayout rootLayout
            , TextView phoneText
            , TextView addressText
            , TextView idCardText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.divider = divider;
        this.avatar = avatar;
        this.editIcon = editIcon;
        this.arrowIcon = arrowIcon;
        this.realNameLayout = realNameLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.idCardLayout = idCardLayout;
        this.rootLayout = rootLayout;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.idCardText = idCardText;
    }
}
