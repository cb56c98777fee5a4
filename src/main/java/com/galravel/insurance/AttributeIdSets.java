package com.galravel.insurance;

import com.gmfs.xs.R;

/**
 * Styleable arrays (res/values/attrs.xml) under the names the custom views read them by; each
 * view reads its TypedArray by index, in the attr order of its declare-styleable.
 */
public final class AttributeIdSets {

  /** 0 columnMargin, 1 selectColor, 2 selectItemWidth, 3 unselectColor */
  public static final int[] attrSet021 = R.styleable.attrSet021;

  /** 0 columnMargin, 1 columnNum, 2 dragEnabled, 3 rowMargin */
  public static final int[] DRAG_LAYOUT_ATTRS = R.styleable.DRAG_LAYOUT_ATTRS;

  /** 0 iconSize, 1 selectedTextColor */
  public static final int[] ZAMenuView = R.styleable.ZAMenuView;

  /** 0 android:max, 1 circleWidth, 2 firstColor, 3 secondColor */
  public static final int[] attrSet126 = R.styleable.attrSet126;
}
