/*
 * Shows one product category's search results as a divided vertical list, or an empty view when
 * there are none. showSearchResults stores the goods and keyword before anything else and stops
 * there if the views are not built yet. onViewCreated replays the stored values once onCreateView
 * has found the list, so results may arrive before or after the view exists.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.GoodsVO;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter;
import com.gmfs.xs.R;

import java.util.List;

/**
 * 搜索结果里一种产品（在线投保或计划书）的全部结果，无结果时显示空页面。
 * 结果可能在视图建好之前到达，先存下，视图建好后再显示。
 */
public final class SearchTabProductFragment extends Fragment {

    private RecyclerView productList;
    private View searchEmpty;
    private List<GoodsVO> goods;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search_product, container, false);
        productList = contentView.findViewById(R.id.rlv_search_product);
        searchEmpty = contentView.findViewById(R.id.search_empty);
        productList.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        productList.addItemDecoration(new SearchTabAllFragment.Divider(contentView.getContext()));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (goods != null) {
            showSearchResults(goods, keyword);
        }
    }

    public void showSearchResults(List<GoodsVO> goods, String keyword) {
        this.goods = goods;
        this.keyword = keyword;
        // productList is assigned only in onCreateView, so null here means the view is not built
        // yet. The stored values are shown later by onViewCreated.
        if (productList == null) {
            return;
        }
        // goods must not be null here. An empty list shows the empty view and still sets an
        // adapter with no rows.
        searchEmpty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on each call, carrying this call's keyword.
        GoodsAdapter adapter = new GoodsAdapter(goods);
        adapter.setKeyword(keyword);
        productList.setAdapter(adapter);
    }
}
