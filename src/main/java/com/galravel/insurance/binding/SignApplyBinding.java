/*
 * Keeps a sign-apply layout in step with a PageConfig and a Spannable tip, using dirty bits the
 * same way as the certification binding. Setters mark a bit and request a rebind, and
 * executeBindings takes and clears the bits, then updates only the affected views. A config change
 * also pushes config.getItems() into itemConfigLayout through setItemConfigs. setRequestBody and
 * setResources only store their values: they set no flag, and executeBindings never reads them.
 * Six slots are mapped: four by tag and two by id.
 */
package com.galravel.insurance.binding;

import android.content.res.Resources;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.sign.entry.PageConfig;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.ui.activity.ItemConfigLayout;
import com.gmfs.xs.R;

import java.util.List;

public class SignApplyBinding extends SignApplyBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.agreeCheckBox, 4);
        sViewsWithIds.put(R.id.submitButton, 5);
    }

    // views
    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Bit 0x1 means config changed, 0x2 means tip changed and 0x10 means full invalidation. Bits
     * 0x20 and 0x40 appear only in the local copy inside executeBindings. The value is -1 until
     * the constructor's invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1L;

    public SignApplyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 3 (root, tipTextView, itemConfigLayout, spannableTextView) are found by tag;
        // slots 4 and 5 come from the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public void setRequestBody(@Nullable SignApplyInfoRequestBody RequestBody) {
        // Sets no dirty bit, sends no notification and requests no rebind, so changing the body
        // alone never updates the views.
        this.requestBody = RequestBody;
    }

    public void setTip(@Nullable Spannable Tip) {
        this.tipText = Tip;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setConfig(@Nullable PageConfig Config) {
        this.pageConfig = Config;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Like setRequestBody, this only stores the value and does not trigger a rebind.
     */
    public void setResources(@Nullable Resources Resources) {
        this.resources = Resources;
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
            // Read and zeroed in one locked step, so a setter racing with this pass sets fresh
            // bits for the next one.
            this.dirtyFlags = 0;
        }
        com.galravel.insurance.module.sign.entry.PageConfig Config = this.pageConfig;
        java.lang.String Tip = null;
        boolean configNull = false;
        List<String> Items = null;
        android.text.Spannable Tip1 = this.tipText;

        // 0x11 is config-changed plus invalidate-all. This single mask gates the null check, the
        // Items read, and both the tipTextView and itemConfigLayout writes.
        long dirtyFlagsAndBinding = dirtyFlags & 0x11L;
        if (dirtyFlagsAndBinding != 0) {
            // read config == null
            configNull = (Config) == (null);
            if ((dirtyFlagsAndBinding) != 0) {
                if (configNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // With a null config, Items stays null and null is what setItemConfigs receives.
            if (Config != null) {
                // read config.Items
                Items = Config.getItems();
            }
        }

        String tip = null;
        if ((dirtyFlags & 0x20L) != 0) {
            if (Config != null) {
                // read config.Tip
                tip = Config.getTip();
            }
        }
        // batch binding
        if ((dirtyFlagsAndBinding) != 0 && !configNull) {
            Tip = tip;
        }

        // 0x12 is tip-changed plus invalidate-all. setTip alone (0x2) rewrites only
        // spannableTextView, because 0x2 & 0x11 = 0.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.spannableTextView, Tip1);
        }
        if ((dirtyFlagsAndBinding) != 0) {
            TextViewBindingAdapter.setText(this.tipTextView, Tip);
            // Runs in the same block as the tip text, so the item list and the config tip are
            // always refreshed together.
            com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt.setItemConfigs(this.itemConfigLayout, Items);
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
            // Replaces any pending bits with 0x10. Both masks, 0x11 and 0x12, contain it, so every
            // bound view is rewritten on the next pass.
            dirtyFlags = 0x10;
        }
        requestRebind();
    }

    private SignApplyBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Argument order must match SignApplyBindingBase: slot 5 is button, 3 is
        // spannableTextView, 1 is tipTextView, 2 is itemConfigLayout and 4 is readCheck.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (ItemConfigLayout) bindings[2]
                , (CheckBox) bindings[4]
        );
        // Clears the layout tags used to locate the tagged views during mapping.
        this.spannableTextView.setTag(null);
        this.tipTextView.setTag(null);
        this.itemConfigLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(root);
        // invalidate target such that bindings will be
        // called on the next frame.
        invalidateAll();
    }
}
