/*
 * Abstract holder for the nine typed views of the activity_base layout, each a public final field
 * that callers use directly. A subclass finds the views and passes them in. The constructor
 * forwards the component, root and field count to ViewDataBinding and stores each view.
 */
package com.minofen.appbasemodule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseActivityBinding extends ViewDataBinding {

  public final LinearLayout bottomLinear;
  public final RelativeLayout footerRelative;
  public final FrameLayout topFrame;
  public final LinearLayout topLinear;
  public final RelativeLayout contentRelative;
  public final FrameLayout centerFrame;
  public final ImageView imageView;
  public final ProgressBar progressBar;
  public final TextView titleText;
  /**
   * The parameter order differs from the field order; ActivityBaseBinding passes slots 3, 4, 7, 2,
   * 1, 8, 9, 6 and 5 in this order, so any reordering here must also be made there.
   */
  protected BaseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topLinear, LinearLayout bottomLinear, FrameLayout topFrame,
      RelativeLayout contentRelative, FrameLayout centerFrame, RelativeLayout footerRelative,
      ProgressBar progressBar, ImageView imageView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLinear = bottomLinear;
    this.topLinear = topLinear;
    this.topFrame = topFrame;
    this.contentRelative = contentRelative;
    this.centerFrame = centerFrame;
    this.footerRelative = footerRelative;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.titleText = titleText;
  }
}
