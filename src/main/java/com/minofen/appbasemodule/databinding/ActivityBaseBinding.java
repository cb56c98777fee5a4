/*
 * Binds the activity_base layout. The public constructor has mapBindings walk the root view and
 * fill a 10-slot array, placing each view at the slot that sViewsWithIds gives its id. Slot 0
 * holds the root RelativeLayout. The private constructor hands slots 1 to 9 to BaseActivityBinding
 * as typed fields, then tags the root and marks the binding dirty. The layout has no variables, so
 * a binding pass only clears mDirtyFlags, and hasPendingBindings reports true until
 * executeBindings has run.
 */
package com.minofen.appbasemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmfs.xs.R;

public class ActivityBaseBinding extends com.minofen.appbasemodule.databinding.BaseActivityBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Gives each view id its array slot from 1 to 9; the count of 10 passed to mapBindings
        // covers these nine slots plus slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_frame, 1);
        sViewsWithIds.put(R.id.content_relative, 2);
        sViewsWithIds.put(R.id.top_linear, 3);
        sViewsWithIds.put(R.id.bottom_linear, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.top_frame, 7);
        sViewsWithIds.put(R.id.footer_relative, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending before invalidateAll sets
     * 0x1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1;

    public ActivityBaseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (FrameLayout) bindings[7]
                , (RelativeLayout) bindings[2]
                , (FrameLayout) bindings[1]
                , (RelativeLayout) bindings[8]
                , (ProgressBar) bindings[9]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read; setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests its first, empty binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only while holding this lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // The layout has no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // The layout has no variables, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
