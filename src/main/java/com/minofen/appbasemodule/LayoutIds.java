package com.minofen.appbasemodule;

import com.gmfs.xs.R;

/**
 * Layouts of the base module, under the names its classes use.
 */
public final class LayoutIds {

    public static final int titleBarPanel = R.layout.title_bar_panel;

    public static final int toast_layout = R.layout.toast_layout;
}
