package com.minofen.appbasemodule;

import com.gmfs.xs.R;

/**
 * Dimensions of the base module's title bar.
 */
public final class DimenIds {

    public static final int firstPanelMargin = R.dimen.firstPanelMargin;

    public static final int panelMargin = R.dimen.panelMargin;
}
