/*
 * Fills a user profile layout from one UserBaseInfo variable. setUserInfo stores it, sets bit 1
 * and requests a rebind. When bit 1 or the invalidate-all bit 2 is set, executeBindings reads
 * seven values from the info and, in one batch, writes six text views and loads the avatar. Five
 * of those text views are private to this class; arrowIcon and addressText are inherited from
 * UserProfileBinding, along with the toolbar and row views passed to its constructor.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.gmfs.xs.R;

public class UserInfoBinding extends UserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.txt_web_title, 10);
        sViewsWithIds.put(R.id.devider, 11);
        sViewsWithIds.put(R.id.ll_PersonalInfo_Avatar, 12);
        sViewsWithIds.put(R.id.identified, 13);
        sViewsWithIds.put(R.id.ll_myContract, 14);
        sViewsWithIds.put(R.id.ll_detail, 15);
        sViewsWithIds.put(R.id.ll_ecard, 16);
        sViewsWithIds.put(R.id.tv_PersonalInfo_Logout, 17);
        sViewsWithIds.put(R.id.dev, 18);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView phoneView;
    @NonNull
    private final TextView companyNameView;
    @NonNull
    private final TextView agencyNameView;
    @NonNull
    private final TextView companyPositionView;
    private final TextView agentCodeView;
    /**
     * Bit 1 means userInfo changed and bit 2 means full invalidation. The value is -1 until the
     * constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1L;

    public UserInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: 0 to 7 are found by layout tag and 8 to 18 by the ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    @Override
    public void setUserInfo(@Nullable UserBaseInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized (this) {
            // Setting the bit under the same lock that executeBindings uses keeps the flag from
            // being cleared before this change is drawn.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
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
            // Zeroing inside the lock means a setUserInfo call during this pass marks the flags
            // again and triggers another pass.
            this.dirtyFlags = 0;
        }
        com.galravel.insurance.module.user.bean.UserBaseInfo UserInfo = this.userInfo;
        java.lang.String Phonejava = null;
        java.lang.String AgencyName = null;
        java.lang.String AgentCode = null;
        java.lang.String CompanyPosition = null;
        java.lang.String Address = null;
        java.lang.String CompanyName = null;
        java.lang.String HeadImage = null;

        // Mask 3 accepts either cause, so every pass rewrites all the bound views together.
        long dirtyFlagsAndBinding = dirtyFlags & 3;
        if (dirtyFlagsAndBinding != 0) {
            // read variable
            if (UserInfo != null) {
                Phonejava = UserInfo.getPhone();
                CompanyName = UserInfo.getCompanyName();
                AgencyName = UserInfo.getAgencyName();
                AgentCode = UserInfo.getAgentCode();
                CompanyPosition = UserInfo.getCompanyPosition();
                // The local named Address holds getName() and ends up in addressText.
                Address = UserInfo.getName();;
                HeadImage = UserInfo.getHeadImage();
            }
        }
        // batch binding
        if (dirtyFlagsAndBinding != 0) {
            // The head image reaches arrowIcon through AvatarLoader.loadAvatar rather than a
            // binding adapter.
            com.galravel.insurance.util.AvatarLoader.loadAvatar(this.arrowIcon, HeadImage);
            TextViewBindingAdapter.setText(this.phoneView, Phonejava);
            TextViewBindingAdapter.setText(this.companyNameView, CompanyName);
            TextViewBindingAdapter.setText(this.agencyNameView, AgencyName);
            TextViewBindingAdapter.setText(this.companyPositionView, CompanyPosition);
            TextViewBindingAdapter.setText(this.agentCodeView, AgentCode);
            TextViewBindingAdapter.setText(this.addressText, Address);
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
            // Replaces any pending bits with 2, which mask 3 accepts, so the next pass rewrites
            // every bound view.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private UserInfoBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Cast order must match UserProfileBinding's constructor. Slot 18 comes first, and of the
        // tagged slots only 1 and 2 are passed up; slots 0 and 3 to 7 stay private here.
        super(bindingComponent, root, 0
                , (TextView) bindings[18]
                , (View) bindings[11]
                , (ImageView) bindings[13]
                , (ImageView) bindings[9]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[8]
                , (TextView) bindings[17]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
        );
        // Clears the layout tags once mapping has located each tagged view.
        this.arrowIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneView = (TextView) bindings[3];
        this.phoneView.setTag(null);
        this.companyNameView = (TextView) bindings[4];
        this.companyNameView.setTag(null);
        this.agencyNameView = (TextView) bindings[5];
        this.agencyNameView.setTag(null);
        this.companyPositionView = (TextView) bindings[6];
        this.companyPositionView.setTag(null);
        this.agentCodeView = (TextView) bindings[7];
        this.agentCodeView.setTag(null);
        this.addressText.setTag(null);

        setRootTag(root);
        // invalidate target such that bindings will be
        // called on the next frame.
        invalidateAll();
    }
}
