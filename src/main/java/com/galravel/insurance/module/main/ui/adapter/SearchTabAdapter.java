/*
 * Pager with three fixed search tabs. The first page is the all-results fragment, and the other
 * two are product fragments. A map tracks the fragment currently live at each position so
 * getFragment can hand out that instance.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galravel.insurance.module.main.ui.fragment.SearchTabAllFragment;
import com.galravel.insurance.module.main.ui.fragment.SearchTabProductFragment;

import java.util.HashMap;

public final class SearchTabAdapter extends FragmentPagerAdapter
{

	private final HashMap<Integer, Fragment> fragments;

	public SearchTabAdapter(FragmentManager fm) {
		super(fm);
		this.fragments = new HashMap<>();
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 1 and 2 both get a SearchTabProductFragment.
		Fragment fragment = (position == 0 ? new SearchTabAllFragment() : new SearchTabProductFragment());
		fragments.put(position, fragment);

		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base class may return a fragment restored by the fragment manager without calling
		// getItem. Recording the returned one keeps the map pointing at the live instance.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// After destruction, getFragment returns null for that position until the page is created
		// again.
		fragments.remove(position);
	}

	public final Fragment getFragment(int position) {
		return fragments.get(position);
	}

    @Override
    public CharSequence getPageTitle(int position) {
	    // Titles: 0 is "全部" (all), 1 is "在线投保" (online insure), and 2 is "计划书" (plan). Any other
	    // position falls through to the base class.
	    switch (position) {
		    case 0:
			    return "全部";
		    case 1:
			    return "在线投保";
		    case 2:
			    return "计划书";
	    }

	    return super.getPageTitle(position);
    }

	@Override
	public int getCount() {
		// Fixed at three pages, matching the three titles above.
		return 3;
	}
}
