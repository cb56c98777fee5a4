/*
 * Shows one ModuleEntry as a title taken from menuDesc above a LinebgGridView of its menuBtnList.
 * A MenuAdapter is created empty in init and set on the grid. setEntry stores the entry and
 * rebinds it, and setEditabel switches the dividers, the adapter's showSub flag and the grid
 * background between edit and normal mode.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.ui.widget.LinebgGridView;
import com.galravel.insurance.module.main.ui.widget.MenuAdapter;
import com.gmfs.xs.R;

import java.util.ArrayList;

public class NewFeatureItemView extends LinearLayout {
    private ModuleEntry entry;
    MenuAdapter adapter ;
   TextView titleView;
    LinebgGridView gridView;

    public NewFeatureItemView(Context context) {
        super(context);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public NewFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflating first lets bindViews find the title and grid inside this view.
        inflate(context, R.layout.item_new_all_features_view,this);

        bindViews();
        setOrientation(VERTICAL);
        // The adapter starts with an empty list, so the grid shows nothing until setEntry supplies
        // entries.
        adapter = new MenuAdapter(getContext(),new ArrayList<>());
        gridView.setAdapter(adapter);
    }

    private void bindViews() {
        titleView =(TextView)findViewById(R.id.title);
        gridView =(LinebgGridView) findViewById(R.id.gridView);
    }

    /**
     * A null entry clears the title to an empty string. A null entry or a null menuBtnList returns
     * before the adapter is touched, so the grid keeps whatever list it had.
     */
    private void bindData(){
        titleView.setText(entry==null?"":(entry.menuDesc));
        if(entry==null||entry.menuBtnList==null){
            return;
        }
        adapter.setMenuEntries(entry.menuBtnList);
        adapter.notifyDataSetChanged();
    }

    public void setEditabel(boolean editable){
        // INVISIBLE keeps the dividers' space, so switching edit mode does not change the view's
        // height.
        findViewById(R.id.divider_line1).setVisibility(editable?VISIBLE:INVISIBLE);
        findViewById(R.id.divider_line2).setVisibility(editable?VISIBLE:INVISIBLE);
        adapter.setShowSub(editable);
        gridView.setShowBGg(editable);
        adapter.notifyDataSetChanged();

    }

    public void setEntry(ModuleEntry entry){
        this.entry=entry;
        bindData();
    }
}
