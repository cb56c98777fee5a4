/*
 * Constants that mirror the app's R.id values for the title-bar panel and toast views, so module
 * classes reference them through one class.
 */
package com.minofen.appbasemodule;

import com.gmfs.xs.R;

/**
 * View ids of the base module's layouts.
 */
public final class ViewIds {

    public static final int panelLayout = R.id.panelLayout;
    public static final int panelIcon = R.id.panelIcon;
    public static final int panelText = R.id.panelText;

    public static final int toast_text = R.id.toast_text;
    public static final int toast_icon = R.id.toast_icon;
}
