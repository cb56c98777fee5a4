/*
 * Base for a two-line text layout that stores a title and a subtitle. Subclasses implement both
 * setters and decide how the values reach the views.
 */
package com.galravel.insurance.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBaseBinding extends ViewDataBinding {

  protected String title;

  protected String subtitle;

  protected TextPairBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
