/*
 * Adapter that supplies the panels for one side of a title bar, each a pre-inflated view with an
 * optional icon and text. Every add method ends in addPanelView, which builds and stores the panel
 * and makes this adapter its click listener. getView returns the stored panel and tags its
 * clickable layout with the position. onClick reads that tag back and passes the index, side and
 * view to the TitleBarListener.
 */
package com.minofen.appbasemodule.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.minofen.appbasemodule.DimenIds;
import com.minofen.appbasemodule.LayoutIds;
import com.minofen.appbasemodule.ViewIds;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleBar extends BaseAdapter implements View.OnClickListener {

    /**
     * Which side this bar serves; LEFT changes the first panel's margin, and the side is passed to
     * every listener callback.
     */
    TitleBarSide position;
    /**
     * Panels are built once and kept here, and adapter positions index this list.
     */
    List<ViewGroup> panels;
    LayoutInflater inflater;

    /**
     * Listeners override one of the three: a click goes to onPanelClick, which hands on to
     * onItemClick, which hands on to onTitleBarClick.
     */
    public interface TitleBarListener {
        public default void onPanelClick (TitleBarSide position, TitleBar titleBar, View panel, int index) {
            // Overriding an earlier method in this chain stops the call from reaching the later
            // ones.
            onItemClick (position, titleBar, panel, index);
        }

        public default void onItemClick (TitleBarSide position, TitleBar titleBar, View panel, int index) {
            onTitleBarClick (position, titleBar, panel, index);
        }

        public default void onTitleBarClick (TitleBarSide position, TitleBar titleBar, View panel, int index) {
        }
    }

    Context context;

    /**
     * The panel's clickable layout must sit inside a RelativeLayout, since its layout params are
     * cast to RelativeLayout.LayoutParams.
     */
    private void addPanelView(Drawable leftDrawable, String conmtent, int contentColor,
                              Drawable contentBg) {
        // With neither an icon nor text, nothing is added, so the count and later indexes do not
        // shift.
        if (null == leftDrawable && null == conmtent)
            return;
        ViewGroup panel = (ViewGroup) inflater.inflate ( LayoutIds.titleBarPanel, null);

        RelativeLayout parent = (RelativeLayout) panel.findViewById (ViewIds.panelLayout);
        // Only the very first panel on the LEFT side gets firstPanelMargin; every other panel,
        // including all panels on the RIGHT, gets panelMargin.
        if (getCount() == 0 && position == TitleBarSide.LEFT) {
            LayoutParams params = (LayoutParams) parent.getLayoutParams ();
            params.leftMargin = (int) context.getResources().getDimension(DimenIds.firstPanelMargin);
        } else {
            LayoutParams params = (LayoutParams) parent.getLayoutParams ();
            params.leftMargin = (int) context.getResources().getDimension(DimenIds.panelMargin);
        }

        ImageView iv = null;
        TextView tv = null;
        boolean hasTxt = false;
        if (leftDrawable != null) {
            iv = (ImageView) panel.findViewById (ViewIds.panelIcon);
            iv.setImageDrawable (leftDrawable);
            iv.setVisibility (View.VISIBLE);
        }

        if (conmtent != null) {
            tv = (TextView) panel.findViewById (ViewIds.panelText);
            tv.setText (conmtent);
            tv.setVisibility (View.VISIBLE);
            tv.setTextColor (contentColor);
            if (contentBg != null) {
                tv.setBackground (contentBg);
            }
            hasTxt = true;
        }

        LayoutParams params = (LayoutParams) parent.getLayoutParams ();
        // Panels with text size to their content, while icon-only panels keep the width set in the
        // layout.
        if (hasTxt) {
            params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The click target is the inner panel layout, the same view that getView tags with the
        // index.
        parent.setOnClickListener (this);
        panels.add (panel);
    }

    public void addPanel(Drawable icon, String title) {
        // The default text color is opaque black in ARGB.
        addColoredPanel (icon, title, 0xff000000);
    }

    public void addColoredPanel(Drawable icon, String title, int color) {
        addPanelView (icon, title, color, null);
    }

    /**
     * addItem, addImageButton and setLeftIcon each add another panel the same way; setLeftIcon
     * does not replace an earlier panel, and the new panel goes on whichever side this bar was
     * built for.
     */
    public void addItem(Drawable icon, String title) {
        addPanel (icon, title);
    }

    public void addImageButton(Drawable icon, String title) {
        addPanel (icon, title);
    }

    public void setLeftIcon(Drawable icon, String title) {
        addPanel (icon, title);
    }

    TitleBarListener listener;

    public TitleBar(Context context, TitleBarSide position) {
        this.context = context;
        this.position = position;
        panels = new ArrayList<ViewGroup> ();
        inflater = LayoutInflater.from (context);
    }

    public TitleBarListener getListener() {
        return listener;
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /*
     * hide or expose the panel
     *
     * @param index pannel index
     * @param visible true, display, else hide
     */
    public void setPanelVisible(int index, boolean visible) {

        // Indexes past the end are ignored, but a negative index reaches getItem and throws.
        if (index >= getCount())
            return;
        View panel = (View) getItem (index);
        // GONE also frees the panel's space in the layout.
        panel.setVisibility (visible ? View.VISIBLE : View.GONE);
    }

    public void setItemVisible(int index, boolean visible) {
        setPanelVisible (index, visible);
    }

    public void setButtonVisible(int index, boolean visible) {
        setPanelVisible (index, visible);
    }

    public void setSideVisible(int index, boolean visible) {
        setPanelVisible (index, visible);
    }

///////////////////////////////////////////////////////////////////////////
// Adapters and events
///////////////////////////////////////////////////////////////////////////

    @Override
    public int getCount() {
        return panels.size ();
    }

    @Override
    public Object getItem(int index) {
        return panels.get (index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored because each position already has its own built panel.
        ViewGroup panel = panels.get (position);
        View parentView;
        if (this.position == TitleBarSide.RIGHT) {
            parentView = panel.findViewById (ViewIds.panelLayout);
            // onClick reads this tag as the index, so a panel must pass through getView before a
            // click on it can report an index.
            parentView.setTag (position);
        } else {
            parentView = panel.findViewById (ViewIds.panelLayout);
            parentView.setTag (position);
        }

        return panel;
    }

    @Override
    public void onClick(View v) {
        LogUtils.log ( "pannel onclick = " + v );
        if ( listener != null ) {
            Integer index = (Integer) v.getTag ();
            listener.onPanelClick ( position,this, v, index );
        }
    }
}
