/*
 * Fills in the page indicator of one preview page, for example "3/5". The pager adapter sets the
 * URL, the zero-based position and the total as strings before the fragment is attached. Once the
 * activity is created, the indicator text is built from them. Views are looked up by id through a
 * cache that is emptied when the view is destroyed, so a lookup never returns a view from an old
 * layout.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galravel.insurance.ViewIds;
import com.gmfs.xs.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PreviewImageFragment extends Fragment {
    private String imageUrl ="";
    /**
     * position must hold an integer string by the time updateIndicator runs, or parseInt throws.
     */
    private String position ="";
    private String total="";
    public final void setPosition(String position) {
        this.position = position;
    }

    public final void setTotal(String total) {
        this.total = total;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void updateIndicator(){
        TextView indicatorTv =(TextView) getCachedView(ViewIds.indicatorText);
        // The position is zero-based, so position "2" with total "5" shows 3/5.
        indicatorTv.setText((Integer.parseInt(position)+1)+"/"+total);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs here because the view already exists at this point, so the indicator lookup can
        // find it.
        updateIndicator();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_previewimage, viewGroup, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for this id, or else finds it in the fragment's root and caches it.
     * Returns null when there is no root yet or no such view. Misses are not cached, so later
     * calls look again.
     */
    public View getCachedView(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        if (findViewById == null) {
            return null;
        }
        cache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout, and clearing them stops them being returned
        // after the view is recreated.
        clearViewCache();
    }

    /**
     * Maps a view id to its view, and only getCachedView fills it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
