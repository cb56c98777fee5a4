/*
 * Non-cancelable confirmation dialog fragment that lists credit entries and runs caller-supplied
 * actions on confirm or cancel. The caller sets the list and the actions through the setters
 * before the fragment's activity is created. onActivityCreated then binds a RecyclerView with
 * CreditListAdapter and wires both buttons, and onStart sizes the window to 80% of the screen
 * width. Views are found through findCachedView, whose cache is emptied in onDestroyView so a
 * recreated view hierarchy is looked up afresh.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.binding.TextPairBaseBinding;
import com.galravel.insurance.module.sign.entry.CreditInfo;
import com.galravel.insurance.util.ResourceUtils;
import com.gmfs.xs.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AuthConfirmDialog extends DialogFragment {

    /**
     * Id-to-view cache for findCachedView; valid only for the current view hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Rows to show; read once in onActivityCreated, so setting it afterwards doesn't update the
     * list.
     */
    private List<CreditInfo> creditInfos;
    private Function0<Unit> confirmAction;
    private Function0<Unit> cancelAction;

    public static final Companion companion = new Companion(null);

    /**
     * Always dismisses before running the confirm action, so the action runs after the dialog has
     * been asked to close.
     */
    private static final void onConfirmClick(AuthConfirmDialog dialog, View v) {
        dialog.dismiss();
        Function0<Unit> confirmAction = dialog.confirmAction;
        if (confirmAction != null) {
            confirmAction.invoke();
        }
    }

    /**
     * Dismisses only when a cancel action is set; with none, tapping cancel leaves the dialog
     * open, and onStart also stops back press or an outside touch from closing it.
     */
    private static final void onCancelClick(AuthConfirmDialog dialog, View v) {
        Function0<Unit> cancelAction = dialog.cancelAction;
        if (cancelAction != null) {
            dialog.dismiss();
            cancelAction.invoke();
        }
    }

    public final void setCreditInfos(List<CreditInfo> infos) {
        this.creditInfos = infos;
    }

    public final void setOnConfirmListener(Function0<Unit> confirm) {
        this.confirmAction = confirm;
    }

    public final void setOnCancelListener(Function0<Unit> cancel) {
        this.cancelAction = cancel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the adapter only when rows were supplied; otherwise the RecyclerView gets no
        // adapter. Listeners are set here rather than in onCreateView because findCachedView needs
        // getView(), which is set only after onCreateView returns.
        List<CreditInfo> infos = creditInfos;
        if (infos != null) {
            Companion.CreditListAdapter creditListAdapter = new Companion.CreditListAdapter(infos);
            ((RecyclerView) findCachedView(ViewIds.recyclerView)).setAdapter(creditListAdapter);
        }

        ((TextView) findCachedView(ViewIds.tvConfirm)).setOnClickListener(view -> {
            onConfirmClick(this, view);
        });
        ((TextView) findCachedView(ViewIds.tvCancel)).setOnClickListener(view -> {
            onCancelClick(this, view);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_auth_confirm_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays all-zero if the activity, window manager or display is missing, and the computed
        // window width is then zero.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(metrics);
                }
            }
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back press and outside touches no longer close the dialog; only the button handlers
            // above do.
            dialog.setCancelable(false);
        }

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window currentWindow = dialog2.getWindow();
            if (currentWindow != null) {
                // Width is 80% of the display width, truncated: a 1080-pixel-wide display gives
                // 864 pixels. Height wraps the content.
                currentWindow.setLayout((int) ((double) metrics.widthPixels * 0.8d),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns a cached child view or finds it under getView(). It returns null and caches nothing
     * when the view isn't created yet or has no child with that id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewMap = viewCache;
        View childMap = viewMap.get(id);
        if (childMap == null) {
            View view = getView();
            if (view != null) {
                childMap = view.findViewById(id);
                if (childMap != null) {
                    viewMap.put(id, childMap);
                } else {
                    childMap = null;
                }
            } else {
                childMap = null;
            }
        }

        return childMap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so they aren't reused once the hierarchy is destroyed.
        clearViewCache();
    }

    public static final class Companion {

        private Companion() {
        }

        public static final class CreditItemViewHolder extends RecyclerView.ViewHolder {

            private final TextPairBaseBinding binding;

            public CreditItemViewHolder(View view) {
                super(view);
                // Binds the row's data-binding object; the adapter null-checks it before use.
                this.binding = (TextPairBaseBinding) DataBindingUtil.bind(view);
            }

            public final TextPairBaseBinding getBinding() {
                return this.binding;
            }
        }

        public static final class CreditListAdapter extends RecyclerView.Adapter<CreditItemViewHolder> {

            private final List<CreditInfo> creditInfos;

            private final ColorDrawable whiteBackground = new ColorDrawable(-1);

            private final ColorDrawable grayBackground = new ColorDrawable(Color.parseColor("#FAFAFA"));

            public CreditListAdapter(List<CreditInfo> infos) {
                super();
                this.creditInfos = infos;
            }

            @Override
            public void onBindViewHolder(CreditItemViewHolder vh, int index) {
                // Alternates row backgrounds: even positions are white and odd ones light gray, so
                // position 0 is white and position 1 is gray.
                vh.itemView.setBackground(index % 2 == 0 ? whiteBackground : grayBackground);
                TextPairBaseBinding binding = vh.getBinding();
                if (binding != null) {
                    // Shows a 1-based row number; for example, position 0 shows 1.
                    binding.setTitle(String.valueOf(index + 1));
                }

                TextPairBaseBinding binding2 = vh.getBinding();
                if (binding2 != null) {
                    List<CreditInfo> creditInfos = this.creditInfos;
                    binding2.setSubtitle(creditInfos.get(index).getPracticecode());
                }
            }

            @Override
            public CreditItemViewHolder onCreateViewHolder(ViewGroup parent, int parentIndex) {
                // Inflated with no parent, so the layout's own root size is dropped; the params
                // below set full width and a fixed 30 dp height.
                View view = View.inflate(parent.getContext(), R.layout.item_auth_list_view, null);
                int newHeight = ResourceUtils.dpToPx(parent.getContext(), 30.0F);
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, newHeight));
                return new CreditItemViewHolder(view);
            }

            @Override
            public int getItemCount() {
                List<CreditInfo> creditInfos = this.creditInfos;
                return creditInfos == null ? 0 : creditInfos.size();
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
