/*
 * Shows a BaseFragment in an activity, optionally on the back stack, and finds one by tag.
 */
package com.minofen.appbasemodule.ui;

import androidx.fragment.app.FragmentActivity;

public interface FragmentNavigator {

    void showFragment(FragmentActivity fragmentActivity, BaseFragment baseFragment, boolean addToBakcStack);

    BaseFragment findFragment(String tag_name);

}
