/*
 * Wraps a web view layout that has no bindable variables. The constructor maps four views, passes
 * the back icon, toolbar layout and ZAWebView to WebViewBindingBase, keeps the RelativeLayout
 * root, and calls invalidateAll. executeBindings only clears dirtyFlags, so a rebind writes
 * nothing and just ends the pending state that hasPendingBindings reports.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.webview.ZAWebView;
import com.gmfs.xs.R;

public class WebViewBinding extends WebViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_tool_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.webview_tool_bar, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Only invalidateAll sets this, to 0x1. Before the constructor calls it, the value is -1.
     */
    private long dirtyFlags = -1L;

    public WebViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is found by layout tag and slots 1 to 3 by the registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so clearing the flags under the lock is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // No variables and no observable fields on this layout.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    private WebViewBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 2 becomes ivBack, slot 1 rlToolBar and slot 3 the ZAWebView registered under
        // webview_tool_bar.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (ZAWebView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // invalidate target such that bindings will be
        // called on the next frame.
        invalidateAll();
    }
}
