/*
 * Shows the "all" search tab, splitting results into an online section and a plan section, each
 * with its own list, a "more" arrow and label, plus an empty-results view. showSearchResults fills
 * both sections and creates fresh GoodsAdapter instances. setKeyword forwards the highlight
 * keyword to whichever adapters exist at that moment. All view getters look views up in
 * contentView, which onCreateView sets, so they work only after it has run. Tapping a section's
 * arrow or more label posts a tab switch event on RxBus.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.GoodsVO;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter;
import com.galravel.insurance.module.main.ui.widget.ListDividerDecoration;
import com.galravel.insurance.util.RxBus;
import com.gmfs.xs.R;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchTabAllFragment extends Fragment implements View.OnClickListener {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Null until showSearchResults finds online goods, then replaced by a new adapter on each such
     * call.
     */
    private GoodsAdapter onlineAdapter;
    private GoodsAdapter planAdapter;

    private View getContentView() {
        return contentView;
    }

    private View contentView;
    private final String tag = "SearchTabAllFragment";

    /**
     * Each getter runs findViewById on every call; a call before onCreateView throws
     * NullPointerException because contentView is still null.
     */
    public final View getLayoutOnline() {
        return getContentView().findViewById(R.id.layout_online);
    }

    public final View getLayoutPlan() {
        return getContentView().findViewById(R.id.layout_plan);
    }

    public final RecyclerView getRlvSearchOnline() {
        return getContentView().findViewById(R.id.rlv_search_online);
    }

    public final RecyclerView getRlvSearchPlan() {
        return getContentView().findViewById(R.id.rlv_search_plan);
    }

    public final LinearLayout getSearchEmpty() {
        return getContentView().findViewById(R.id.search_empty);
    }

    public final ImageView getSearchOnlineArrow() {
        return getContentView().findViewById(R.id.search_online_arrow);
    }

    public final ImageView getSearchPlanArrow() {
        return getContentView().findViewById(R.id.search_plan_arrow);
    }

    public final TextView getTvSearchOnlineMore() {
        return getContentView().findViewById(R.id.tv_search_online_more);
    }

    public final TextView getTvSearchPlanMore() {
        return getContentView().findViewById(R.id.tv_search_plan_more);
    }

    /**
     * Registers this fragment as the click listener on every given view; onClick tells them apart
     * by id.
     */
    private void setClickListeners(View... views) {
        int n = views.length;
        int p = 0;
        while (p < n) {
            View v = views[p++];
            v.setOnClickListener(this);
        }
    }

    /**
     * Call after showSearchResults, because adapters created by a later call start without a
     * keyword. No notify is made, so the keyword shows only on rows bound after this call.
     */
    public final void setKeyword(String key) {
        GoodsAdapter goodsAdapter = onlineAdapter;
        if (goodsAdapter != null) {
            goodsAdapter.setKeyword(key);
        }
        GoodsAdapter goodsAdapter2 = planAdapter;
        if (goodsAdapter2 != null) {
            goodsAdapter2.setKeyword(key);
        }
    }

    public final void showSearchResults(List<SearchAllProductBean> result) {
        // For null or empty results only the empty view is shown; the online and plan sections
        // keep whatever they showed before.
        if (result == null || result.isEmpty()) {
            getSearchEmpty().setVisibility(View.VISIBLE);
            return;
        }
        getSearchEmpty().setVisibility(View.GONE);

        List<GoodsVO> online = new ArrayList();
        for (SearchAllProductBean item: result) {
            // Type "1" feeds the online list. If several result items share this type, their goods
            // are joined and the last item's showMore decides the arrow and label. For example,
            // items with showMore true and then false leave both hidden.
            if ("1".equals(item.getGoodsType())) {
                online.addAll(item.getGoodsVOList());
                if (item.getShowMore()) {
                    getSearchOnlineArrow().setVisibility(View.VISIBLE);
                    getTvSearchOnlineMore().setVisibility(View.VISIBLE);
                } else {
                    getSearchOnlineArrow().setVisibility(View.GONE);
                    getTvSearchOnlineMore().setVisibility(View.GONE);
                }
            }
        }

        List<GoodsVO> plan = new ArrayList();
        for (SearchAllProductBean item: result) {
            // Type "4" feeds the plan list under the same rules; items of any other type are
            // dropped.
            if ("4".equals(item.getGoodsType())) {
                plan.addAll(item.getGoodsVOList());
                if (item.getShowMore()) {
                    getSearchPlanArrow().setVisibility(View.VISIBLE);
                    getTvSearchPlanMore().setVisibility(View.VISIBLE);
                } else {
                    getSearchPlanArrow().setVisibility(View.GONE);
                    getTvSearchPlanMore().setVisibility(View.GONE);
                }
            }
        }

        if (online.isEmpty()) {
            getLayoutOnline().setVisibility(View.GONE);
        } else {
            getLayoutOnline().setVisibility(View.VISIBLE);
            getRlvSearchOnline().setLayoutManager(new LinearLayoutManager(getRlvSearchOnline().getContext()));
            // A new adapter is made on each call, so the earlier adapter's keyword is not carried
            // over.
            onlineAdapter = new GoodsAdapter(online);
            getRlvSearchOnline().setAdapter(onlineAdapter);
            // The divider is added only once so that repeated searches do not stack decorations on
            // the same list.
            if (getRlvSearchOnline().getItemDecorationCount() == 0) {
                getRlvSearchOnline().addItemDecoration(new Divider(getRlvSearchOnline().getContext()));
            }
        }

        if (plan.isEmpty()) {
            getLayoutPlan().setVisibility(View.GONE);
        } else {
            getLayoutPlan().setVisibility(View.VISIBLE);
            getRlvSearchPlan().setLayoutManager(new LinearLayoutManager(getRlvSearchOnline().getContext()));
            planAdapter = new GoodsAdapter(plan);
            getRlvSearchPlan().setAdapter(planAdapter);
            if (getRlvSearchPlan().getItemDecorationCount() == 0) {
                getRlvSearchPlan().addItemDecoration(new Divider(getRlvSearchOnline().getContext()));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentView is set when these lookups resolve.
        setClickListeners(getSearchOnlineArrow(), getTvSearchOnlineMore(),
                getSearchPlanArrow(), getTvSearchPlanMore());

        Log.d(tag, "onActivityCreated: ");
    }

    @Override
    public void onClick(View v) {
        // Boxing the id lets a null view fall through both branches with no action.
        Integer viewId = (v == null) ? null : v.getId();
        if ((viewId != null && viewId == R.id.search_online_arrow) || (viewId != null && viewId == R.id.tv_search_online_more)) {
            // Online section controls post tab index 1; plan section controls post index 2.
            RxBus.getInstance().post(new MainSearchActivity.TabSwitchEvent(1));
        } else if ((viewId != null && viewId == R.id.search_plan_arrow) || (viewId != null && viewId == R.id.tv_search_plan_more)) {
            RxBus.getInstance().post(new MainSearchActivity.TabSwitchEvent(2));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before any view getter is used, since they all read it.
        contentView = inflater.inflate(R.layout.fragment_main_search_all, container, false);
        return getContentView();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Divider extends ListDividerDecoration {

        public Divider(Context context) {
            super(context, 0, 2, 0xfff5f5f5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
