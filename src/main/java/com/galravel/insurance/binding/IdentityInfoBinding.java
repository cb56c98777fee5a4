/*
 * Binds an identity form screen built from ten included rows: six text-input rows and four
 * image-with-title tiles. identityInfo supplies the text of four input rows and userName supplies
 * the four tile image URIs, while a full invalidate also sets fixed labels, titles, an input
 * length and editability. Only the front address row is made editable, and its text changes flow
 * back into identityInfo's address through addressWatcher. executeBindings sets the child values
 * first and then runs each child's pending bindings at once, and hasPendingBindings and
 * invalidateAll both cascade to all ten children.
 */
package com.galravel.insurance.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;

public class IdentityInfoBinding extends IdentityInfoBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final ConstraintLayout contentLayout;

    // inverse listener last registered on the address item
    private InverseBindingListener mTextWatcher;
    /**
     * Fires when the front row notifies property id 30, the id CaptchaInputBinding.setText uses;
     * each change copies that row's text into identityInfo's address, and does nothing while
     * identityInfo is null.
     */
    private ViewDataBinding.PropertyChangedInverseListener addressWatcher = new ViewDataBinding.PropertyChangedInverseListener(30) {
        @Override
        public void onChange() {
            String userInfoAddress = frontIdCardItem.getText();
            IndentityInfoRequestBody identityInfo = IdentityInfoBinding.this.identityInfo;
            if (identityInfo != null) {
                identityInfo.setAddress(userInfoAddress);
            }
        }
    };
    // bit 0x400: identityInfo, 0x800: userName, 0x1000: invalidate all
    private long dirtyFlags = -1l;

    static {
        // Slot 1, the content layout, hosts ten include tags whose bindings are placed in slots 2
        // to 11; the array holds 23 slots in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        includedLayouts.setIncludes(1,
                new String[]{"item_identify_view", "item_identify_view", "item_identify_view", "item_identify_view",
                        "item_identity_info", "item_identity_info", "item_identity_info", "item_identity_info",
                        "item_identity_info", "item_identity_info"},
                new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
                new int[]{R.layout.item_identify_view, R.layout.item_identify_view,
                        R.layout.item_identify_view, R.layout.item_identify_view,
                        R.layout.item_identity_info, R.layout.item_identity_info,
                        R.layout.item_identity_info, R.layout.item_identity_info,
                        R.layout.item_identity_info, R.layout.item_identity_info});

        // Views that have only an id take the remaining slots 12 to 22, after the included
        // bindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.identify_desc, 12);
        viewsWithIds.put(R.id.frontImage, 13);
        viewsWithIds.put(R.id.identityFrontButton, 14);
        viewsWithIds.put(R.id.frontTipText, 15);
        viewsWithIds.put(R.id.backImage, 16);
        viewsWithIds.put(R.id.identityBackButton, 17);
        viewsWithIds.put(R.id.backTipText, 18);
        viewsWithIds.put(R.id.divider, 19);
        viewsWithIds.put(R.id.sampleTextView, 20);
        viewsWithIds.put(R.id.divider1, 21);
        viewsWithIds.put(R.id.submitButton, 22);
    }

    public IdentityInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 23 slots: the scroll view, the content layout, ten included bindings,
        // then eleven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewsWithIds));
    }
    private IdentityInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
                , (CaptchaInputBindingBase) bindings[11]
                , (CaptchaInputBindingBase) bindings[10]
                , (Button) bindings[22]
                , (CaptchaInputBindingBase) bindings[7]
                , (CaptchaInputBindingBase) bindings[6]
                , (View) bindings[19]
                , (View) bindings[21]
                , (TextView) bindings[12]
                , (SimpleDraweeView) bindings[16]
                , (SimpleDraweeView) bindings[13]
                , (ImageView) bindings[17]
                , (TextView) bindings[18]
                , (ImageTextBindingBase) bindings[4]
                , (ImageTextBindingBase) bindings[3]
                , (ImageTextBindingBase) bindings[5]
                , (ImageView) bindings[14]
                , (TextView) bindings[15]
                , (ImageTextBindingBase) bindings[2]
                , (CaptchaInputBindingBase) bindings[8]
                , (TextView) bindings[20]
                , (CaptchaInputBindingBase) bindings[9]
        );
        // Registers each included binding as contained by this one, so a child's rebind request is
        // forwarded to this binding's scheduling.
        setContainedBinding(frontIdCardItem);
        setContainedBinding(backIdCardItem);
        setContainedBinding(nameItem);
        setContainedBinding(userNameItem);
        setContainedBinding(nameField);
        setContainedBinding(idNumberField);
        setContainedBinding(phoneField);
        setContainedBinding(addressField);
        this.scrollView = ((NestedScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.contentLayout = ((ConstraintLayout) bindings[1]);
        this.contentLayout.setTag(null);
        setContainedBinding(extraItem);
        setContainedBinding(signItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setUserName(@Nullable String userName)
    {
        // 更新值
        this.userName = userName;
        // Bit 0x800 drives only the four tile image URIs in executeBindings.
        synchronized (this)
        {
            dirtyFlags |= 0x800l;
        }
        // 通知值更新
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setIdentityInfo(@Nullable IndentityInfoRequestBody identityInfo) {
        // 更新值
        this.identityInfo = identityInfo;
        // Bit 0x400 drives only the text of the four rows read from identityInfo.
        synchronized (this)
        {
            dirtyFlags |= 0x400l;
        }
        // 通知值更新
        notifyPropertyChanged(14);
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
            // Snapshot and clear the flags under the lock, so a setter called while children are
            // updated is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        IndentityInfoRequestBody identityInfo = this.identityInfo;
        String userName = this.userName;
        Uri blurUri = null;

        // 0x1400 matches the identityInfo bit or the invalidate-all bit; when identityInfo is null
        // all four strings stay null and those rows receive null text.
        long isBitValue = dirtyFlags & 0x1400l;
        String userInfoAddress;
        String userInfoBirthday;
        String userInfoName;
        String userInfoCardNo;
        // Example: after setIdentityInfo(body) the flags are 0x400, so address, birthday, name and
        // cert number are read from body and the tile URIs are skipped.
        if (isBitValue != 0 && identityInfo != null) {
            userInfoAddress = identityInfo.getAddress();
            userInfoBirthday = identityInfo.getBirthday();
            userInfoName = identityInfo.getName();
            userInfoCardNo = identityInfo.getCertNo();
        } else {
            userInfoCardNo = null;
            userInfoAddress = null;
            userInfoBirthday = null;
            userInfoName = null;
        }

        long isBitUserName = dirtyFlags & 0x1800l;
        Uri defectUri;
        Uri flashUri;
        Uri standUri;
        // Each URI is built by Fresco's UriUtil from userName and one mipmap id; with flags 0x800
        // alone only the tiles change and the text rows are skipped.
        if (isBitUserName != 0) {
            standUri = UriUtil.getUriForQualifiedResource(userName, R.mipmap.ic_identity_stand);
            defectUri = UriUtil.getUriForQualifiedResource(userName, R.mipmap.ic_identity_defect);
            blurUri = UriUtil.getUriForQualifiedResource(userName, R.mipmap.ic_identity_blur);
            flashUri = UriUtil.getUriForQualifiedResource(userName, R.mipmap.ic_identity_flash);
        } else {
            flashUri = null;
            defectUri = null;
            standUri = null;
        }

        // only set on a full rebind
        long isBitUserInfo = dirtyFlags & 0x1000l;
        if (isBitUserInfo != 0) {
            frontIdCardItem.setEditable(true);
            frontIdCardItem.setLabel("地址");
            // CaptchaInputBinding applies this value as the field's maximum length, so the address
            // is limited to 60 characters.
            frontIdCardItem.setInputType(60);
            // Attaches addressWatcher to the front row and removes the listener passed as the old
            // one; mTextWatcher is updated further down this method, so on the first pass the old
            // listener is null.
            ViewDataBinding.setBindingInverseListener(frontIdCardItem, mTextWatcher, addressWatcher);
            backIdCardItem.setEditable(false);
            backIdCardItem.setLabel("出生日期");
            nameItem.setEditable(false);
            nameItem.setLabel("证件号码");
            userNameItem.setEditable(false);
            userNameItem.setLabel("证件类型");
            nameField.setTitle("照片模糊");
            idNumberField.setTitle("边框缺失");
            phoneField.setTitle("闪光强烈");
            addressField.setTitle("标准样式");
            extraItem.setEditable(false);
            extraItem.setLabel("姓名");
            signItem.setEditable(false);
            signItem.setLabel("性别");
        }
        // Child setters only store the value and mark the child dirty; the child's views change
        // when executeBindingsOn runs below.
        if (isBitValue != 0) {
            frontIdCardItem.setText(userInfoAddress);
            backIdCardItem.setText(userInfoBirthday);
            nameItem.setText(userInfoCardNo);
            extraItem.setText(userInfoName);
        }
        if (isBitUserName != 0) {
            nameField.setImageUri(blurUri);
            idNumberField.setImageUri(defectUri);
            phoneField.setImageUri(flashUri);
            addressField.setImageUri(standUri);
        }
        if (isBitUserInfo != 0) {
            // Remembers the listener just registered, so the next full rebind passes it as the one
            // to replace.
            mTextWatcher = addressWatcher;
        }
        // Runs each child's pending bindings now, so the values set above reach the child views in
        // this same pass instead of waiting for another frame.
        executeBindingsOn(addressField);
        executeBindingsOn(idNumberField);
        executeBindingsOn(nameField);
        executeBindingsOn(phoneField);
        executeBindingsOn(userNameItem);
        executeBindingsOn(nameItem);
        executeBindingsOn(extraItem);
        executeBindingsOn(signItem);
        executeBindingsOn(backIdCardItem);
        executeBindingsOn(frontIdCardItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has unconsumed bits or any of the ten children still has
            // work queued.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (addressField.hasPendingBindings()) {
            return true;
        }
        if (idNumberField.hasPendingBindings()) {
            return true;
        }
        if (nameField.hasPendingBindings()) {
            return true;
        }
        if (phoneField.hasPendingBindings()) {
            return true;
        }
        if (userNameItem.hasPendingBindings()) {
            return true;
        }
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        if (extraItem.hasPendingBindings()) {
            return true;
        }
        if (signItem.hasPendingBindings()) {
            return true;
        }
        if (backIdCardItem.hasPendingBindings()) {
            return true;
        }
        if (frontIdCardItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit is set, which the 0x1400, 0x1800 and 0x1000 masks all
            // match; each child is then invalidated too, so every label, text and image is
            // rewritten.
            dirtyFlags = 0x1000l;
        }
        addressField.invalidateAll();
        idNumberField.invalidateAll();
        nameField.invalidateAll();
        phoneField.invalidateAll();
        userNameItem.invalidateAll();
        nameItem.invalidateAll();
        extraItem.invalidateAll();
        signItem.invalidateAll();
        backIdCardItem.invalidateAll();
        frontIdCardItem.invalidateAll();
        requestRebind();
    }
}
