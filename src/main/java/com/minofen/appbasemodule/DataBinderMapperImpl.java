/*
 * Resolves the activity_base layout to its generated ActivityBaseBinding for data binding.
 * getDataBinder translates a layout id into a local key through sViewIdToLayout, checks the root
 * view's tag and only then builds the binding; unknown layouts give null. getLayoutId does the
 * reverse lookup, from a tag string to the layout id. collectDependencies returns the
 * base-adapters mapper as its only dependency.
 */
package com.minofen.appbasemodule;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys start at 1 because SparseIntArray.get returns 0 for a missing id, and the code
   * treats only values above 0 as known.
   */
  private static final int LAYOUT_ACTIVITYBASE = 1;

  private static final SparseIntArray sViewIdToLayout = new SparseIntArray(1);

  static {
    sViewIdToLayout.put(com.gmfs.xs.R.layout.activity_base, LAYOUT_ACTIVITYBASE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, an unregistered layoutId maps to 0, which skips the switch and ends in return
    // null.
    int localizedLayoutId = sViewIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASE: {
          // A view with any other tag throws instead of being bound to the wrong views.
          if ("layout/activity_base_0".equals(tag)) {
            return new com.minofen.appbasemodule.databinding.ActivityBaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and no case builds a binding, so this returns null
    // even for activity_base.
    int localizedLayoutId = sViewIdToLayout.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * activity_base declares no variables, so no BR id is known here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup map sits in a nested class, so it is built when getLayoutId first uses it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_base_0", com.gmfs.xs.R.layout.activity_base);
    }
  }
}
