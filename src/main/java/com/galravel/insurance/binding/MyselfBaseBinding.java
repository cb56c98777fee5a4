/*
 * Abstract base for a profile-screen binding. The constructor keeps twenty-five looked-up views in
 * public final fields. A single protected variable holds the user info to display. MyselfBinding
 * implements setUserInfo to store the value, mark it dirty and request a rebind, while getUserInfo
 * simply reads the value back.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.user.bean.UserBaseInfo;

public abstract class MyselfBaseBinding extends ViewDataBinding {

    /**
     * Null until setUserInfo stores a value; MyselfBinding reads it in executeBindings for the
     * avatar, name and company texts.
     */
    protected UserBaseInfo userInfo;

    public final LinearLayout fourLayout;
    public final LinearLayout threeLayout;
    public final ImageView inviteImage;
    public final View inviteDivider;
    public final ImageView verificationStatus;
    public final LinearLayout backgroundLayout;
    public final LinearLayout moneyLayout;
    public final LinearLayout oneLayout;
    public final LinearLayout twoLayout;
    public final RecyclerView recyclerView;
    public final ImageView headImage;
    public final ImageButton messageButton;
    public final ImageView settingImage;
    public final TextView tipsMonthText;
    public final TextView messageNumText;
    public final TextView fourText;
    public final TextView fourTipsText;
    public final TextView oneText;
    public final TextView oneTipsText;
    public final TextView moneyThreeText;
    public final TextView moneyThreeTipsText;
    public final TextView moneyTwoText;
    public final TextView moneyTwoTipsText;
    public final TextView nameText;
    public final TextView companyText;

    /**
     * inviteDivider is typed as a plain View, so any view type in the layout fits it. Many
     * parameters share the TextView and LinearLayout types, so their order must match the
     * subclass's arguments exactly.
     */
    protected MyselfBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout fourLayout, LinearLayout threeLayout, ImageView inviteImage,
            View inviteDivider, ImageView verificationStatus, LinearLayout backgroundLayout,
            LinearLayout moneyLayout, LinearLayout oneLayout, LinearLayout twoLayout,
            RecyclerView recyclerView, ImageView headImage, ImageButton messageButton,
            ImageView settingImage, TextView tipsMonthText, TextView messageNumText,
            TextView fourText, TextView fourTipsText, TextView oneText, TextView oneTipsText,
            TextView moneyThreeText, TextView moneyThreeTipsText, TextView moneyTwoText,
            TextView moneyTwoTipsText, TextView nameText, TextView companyText) {
        super(bindingComponent, root, localFieldCount);
        this.fourLayout = fourLayout;
        this.threeLayout = threeLayout;
        this.inviteImage = inviteImage;
        this.inviteDivider = inviteDivider;
        this.verificationStatus = verificationStatus;
        this.backgroundLayout = backgroundLayout;
        this.moneyLayout = moneyLayout;
        this.oneLayout = oneLayout;
        this.twoLayout = twoLayout;
        this.recyclerView = recyclerView;
        this.headImage = headImage;
        this.messageButton = messageButton;
        this.settingImage = settingImage;
        this.tipsMonthText = tipsMonthText;
        this.messageNumText = messageNumText;
        this.fourText = fourText;
        this.fourTipsText = fourTipsText;
        this.oneText = oneText;
        this.oneTipsText = oneTipsText;
        this.moneyThreeText = moneyThreeText;
        this.moneyThreeTipsText = moneyThreeTipsText;
        this.moneyTwoText = moneyTwoText;
        this.moneyTwoTipsText = moneyTwoTipsText;
        this.nameText = nameText;
        this.companyText = companyText;
    }

    public abstract void setUserInfo(UserBaseInfo userInfo);

    /**
     * Returns the stored reference with no copy, so it is null before any setUserInfo call.
     */
    public UserBaseInfo getUserInfo() {
        return userInfo;
    }

}
