/*
 * Keeps a certification form layout in step with two variables, a PageConfig and a Spannable tip.
 * Each typed setter stores its value, sets one bit in dirtyFlags under the object lock and asks
 * the base class for a rebind. executeBindings then takes a snapshot of those bits, clears them,
 * and writes only the text views whose inputs changed. invalidateAll sets a separate bit that both
 * write paths test, so its call from the constructor forces a full first pass. Views are looked up
 * once by mapBindings and handed to CertificationBindingBase in its parameter order.
 */
package com.galravel.insurance.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galravel.insurance.module.sign.entry.PageConfig;
import com.gmfs.xs.R;

public class CertificationBinding extends CertificationBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. Slots 0 to 2 are absent, so mapBindings
     * finds those views by their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.labelText, 3);
        sViewsWithIds.put(R.id.nameInput, 4);
        sViewsWithIds.put(R.id.certTypeInput, 5);
        sViewsWithIds.put(R.id.certNoInput, 6);
        sViewsWithIds.put(R.id.agreeCheckBox, 7);
        sViewsWithIds.put(R.id.agreeLayout, 8);
        sViewsWithIds.put(R.id.text1, 9);
        sViewsWithIds.put(R.id.submitButton, 10);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means config changed, 0x2 means tip changed and 0x8 means full invalidation. Bits
     * 0x10 and 0x20 are only added to the local copy inside executeBindings. The value is -1 (all
     * bits set) until the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    public CertificationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 covers slots 0 to 10: the root, the two tagged text views and the eight ids
        // registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public void setTip(@Nullable Spannable Tip) {
        this.tipText = Tip;
        synchronized (this) {
            // Both this block and executeBindings lock on this object, so a setter can't
            // interleave with the read-and-zero of the flags.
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
            // Zeroing inside the same lock means a setter that runs while views are being written
            // sets fresh bits and triggers another pass, so its change is not lost.
            this.dirtyFlags = 0;
        }
        com.galravel.insurance.module.sign.entry.PageConfig Config = this.pageConfig;
        java.lang.String Tip = null;
        boolean configNull = false;
        android.text.Spannable Tip1 = this.tipText;

        // 0x9 is config-changed plus invalidate-all. A setTip alone gives 0x2 & 0x9 = 0, so
        // tipTextView is left untouched.
        long dirtyFlagsAndBinding = dirtyFlags & 0x9L;
        if (dirtyFlagsAndBinding != 0) {
            // read config == null
            configNull = (Config) == (null);
            if ((dirtyFlagsAndBinding) != 0) {
                if (configNull) {
                    // The local 0x20 or 0x10 bit records which side of the null check was taken.
                    // Only 0x10 (config non-null) leads to reading the tip.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        String tip = null;
        if ((dirtyFlags & 0x10L) != 0) {
            if (Config != null) {
                // read config.Tip
                tip = Config.getTip();
            }
        }
        // batch binding
        if ((dirtyFlagsAndBinding) != 0 && !configNull) {
            // With a null config, Tip stays null and tipTextView is given null text.
            Tip = tip;
        }

        // 0xa is tip-changed plus invalidate-all. For setTip alone, 0x2 & 0xa = 2, so only
        // spannableTextView is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.spannableTextView, Tip1);
        }
        if ((dirtyFlagsAndBinding) != 0) {
            TextViewBindingAdapter.setText(this.tipTextView, Tip);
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
            // This is an assignment, not an OR. Pending per-variable bits are dropped because 0x8
            // already satisfies both masks, 0x9 and 0xa.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    private CertificationBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Argument order must match CertificationBindingBase's parameters: slot 2 becomes
        // spannableTextView and slot 1 becomes tipTextView. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (Button) bindings[10]
                , (EditText) bindings[6]
                , (EditText) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (EditText) bindings[4]
                , (CheckBox) bindings[7]
                , (View) bindings[8]
                , (TextView) bindings[9]
        );
        // Clears the layout tags that mapBindings used to find the tagged views.
        this.spannableTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipTextView.setTag(null);

        setRootTag(root);
        // invalidate target such that bindings will be
        // called on the next frame.
        invalidateAll();
    }
}
