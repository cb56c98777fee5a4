/*
 * Concrete profile binding. It maps the layout into a 26-slot array, passes the typed views to
 * MyselfBaseBinding, and binds the avatar, name and company name from the user info. setUserInfo
 * marks bit 0x1 and requests a rebind. executeBindings snapshots and clears the flags, reads the
 * three strings when bit 0x1 or 0x4 is set, and writes them to the views. Slots 0 to 3, the root
 * and the three views this binding writes to, are found by tag and have their tags cleared.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.gmfs.xs.R;

public class MyselfBinding extends MyselfBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 4 to 25. Slots 0 to 3 are left out because the root, the avatar and the
        // two texts are located by tag.
        sViewsWithIds.put(R.id.ll_bg_myself, 4);
        sViewsWithIds.put(R.id.sv_Myself_setting, 5);
        sViewsWithIds.put(R.id.sv_Myself_Message, 6);
        sViewsWithIds.put(R.id.tv_message_num_my, 7);
        sViewsWithIds.put(R.id.iv_Myself_VerificationStatus, 8);
        sViewsWithIds.put(R.id.tips_month, 9);
        sViewsWithIds.put(R.id.ll_Myself_Money, 10);
        sViewsWithIds.put(R.id.ll_One, 11);
        sViewsWithIds.put(R.id.tv_Myself_MoneyOne, 12);
        sViewsWithIds.put(R.id.tv_Myself_MoneyOneTips, 13);
        sViewsWithIds.put(R.id.ll_Two, 14);
        sViewsWithIds.put(R.id.tv_Myself_MoneyTwo, 15);
        sViewsWithIds.put(R.id.tv_Myself_MoneyTwoTips, 16);
        sViewsWithIds.put(R.id.LL_Three, 17);
        sViewsWithIds.put(R.id.tv_Myself_MoneyThree, 18);
        sViewsWithIds.put(R.id.tv_Myself_MoneyThreeTips, 19);
        sViewsWithIds.put(R.id.LL_Four, 20);
        sViewsWithIds.put(R.id.tv_Myself_Four, 21);
        sViewsWithIds.put(R.id.tv_Myself_MoneyFourTips, 22);
        sViewsWithIds.put(R.id.inviteImageView, 23);
        sViewsWithIds.put(R.id.inviteImageViewDivider, 24);
        sViewsWithIds.put(R.id.rv_Myself, 25);
    }
    // views
    private final ScrollView rootScrollView;

    public MyselfBinding(DataBindingComponent bindingComponent, View root) {
        // 26 slots cover indexes 0 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private MyselfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so localFieldCount is 0. The argument order must
        // follow MyselfBaseBinding's parameters: slot 1 becomes headImage, and slots 2 and 3
        // become nameText and companyText.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.ImageView) bindings[23]
                , (android.view.View) bindings[24]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Clears the lookup tags on the three views that executeBindings writes to.
        this.headImage.setTag(null);
        this.nameText.setTag(null);
        this.companyText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first pass runs the user-info
        // branch even if setUserInfo was never called.
        invalidateAll();
    }

    @Override
    public void setUserInfo(UserBaseInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            // Set under the lock that executeBindings uses to read and clear the flags, so this
            // bit cannot be lost between those two steps.
            mDirtyFlags |= 0x1L;
        }
        // 28 is the property id reported to change callbacks; setVariable does not accept it, so
        // the value can only arrive through this setter.
        notifyPropertyChanged(28);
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags in one locked step, so a setUserInfo call during binding
            // leaves 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserBaseInfo userInfo = this.userInfo;
        java.lang.String userInfoHeadImage = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoCompanyName = null;

        // 0x5 is the userInfo bit plus the invalidate-all bit. For example, right after
        // construction the flags are 0x4, and 0x4 & 0x5 is 4, so this branch runs.
        if ((dirtyFlags & 0x5L) != 0) {
                // With no user info, all three strings stay null and the views below are still
                // updated with null.
                if (userInfo != null) {
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.headImage
                    userInfoHeadImage = userInfo.getHeadImage();
                    // read userInfo.companyName
                    userInfoCompanyName = userInfo.getCompanyName();
                }
        }
        // Uses the same mask as the read above, so the views are written only in a pass where the
        // values were read.
        if ((dirtyFlags & 0x5L) != 0) {
            com.galravel.insurance.util.AvatarLoader.loadAvatar(this.headImage, userInfoHeadImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyText, userInfoCompanyName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone already satisfies the 0x5 mask in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag: 0x1 = userInfo, 0x4 = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
