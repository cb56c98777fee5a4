/*
 * Shows one module as a title above a draggable grid of menu cells. setEntry stores a ModuleEntry
 * and rebuilds the grid with one MenuViewWapper per MenuEntry in its menuBtnList, and setEditabel
 * switches the grid lines, the title's top margin and each cell's sub display together.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.DensityUtils2;

public class FeatureItemView extends LinearLayout {

    TextView titleView;
    DragConstraintLayout dragLayout;
    private ModuleEntry entry;

    public FeatureItemView(Context context) {
        super(context);
        init(context);
    }

    public FeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeatureItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private MenuViewWapper createMenuView(MenuEntry menuEntry) {
        MenuViewWapper rowView = new MenuViewWapper(getContext());
        rowView.setMenuEntry(menuEntry);
        return rowView;
    }

    private void init(Context context) {
        // Inflates the title and grid into this view; bindViews depends on it, so the order
        // matters.
        inflate(context, R.layout.item_all_features_view, this);
        bindViews();
        setOrientation(VERTICAL);
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        dragLayout = findViewById(R.id.layout);
    }

    private void populateMenus() {
        dragLayout.removeAllViews();
        // A null entry clears the title and grid and adds nothing; a null menu list keeps the
        // title but leaves the grid empty.
        titleView.setText(entry == null ? "" : entry.menuDesc);
        if (entry == null || entry.menuBtnList == null)
            return;

        for (MenuEntry e : entry.menuBtnList) {
            MenuViewWapper btn = createMenuView(e);
            // The grid turns these plain params into margin params, and MATCH_PARENT width makes
            // each cell fill its column's exact width.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dragLayout.addView(btn, layoutParams);
        }

    }

    public void setEditabel(boolean editabel) {
        // Counts cells only, so the cast below meets the MenuViewWapper instances added by
        // populateMenus; with no cells the title margins and grid lines stay unchanged.
        int childCount = dragLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            MenuViewWapper menuView = (MenuViewWapper)dragLayout.getChildAt(i);
            if (editabel) {
                // Editable gets a 16-unit top margin on the title and grid lines on; otherwise top
                // margin 0 and lines off.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
                layoutParams.setMargins(DensityUtils2.dp2px(getContext(), 16), DensityUtils2.dp2px(getContext(), 16), 0,
                        DensityUtils2.dp2px(getContext(), 16));
                dragLayout.setDrawLineBg(true);
            } else {
                dragLayout.setDrawLineBg(false);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
                layoutParams.setMargins(DensityUtils2.dp2px(getContext(), 16), DensityUtils2.dp2px(getContext(), 0), 0,
                        DensityUtils2.dp2px(getContext(), 16));
            }
            menuView.setShowSub(editabel);
        }
    }

    public void setEntry(ModuleEntry entry) {
        this.entry = entry;
        populateMenus();
    }
}
