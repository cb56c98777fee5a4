/*
 * Keeps recent keywords in an in-memory list that is saved as one newline-joined string in
 * SharedPreferences and redrawn by saveHistory after every change. Pressing the keyboard action,
 * or tapping a history or hot word, runs search, which updates the history, hides the history
 * panel and sends one request whose result feeds all three pages. Hot product names are fetched
 * once at creation. A RxBus subscription, opened in onCreate and closed in onDestroy, lets a page
 * switch the visible tab.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.binding.SearchHistoryBaseBinding;
import com.galravel.insurance.module.main.bean.GoodsVO;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.bean.SearchAllProductRequest;
import com.galravel.insurance.module.main.bean.SearchHotProduct;
import com.galravel.insurance.module.main.ui.adapter.SearchTabAdapter;
import com.galravel.insurance.module.main.ui.fragment.SearchTabAllFragment;
import com.galravel.insurance.module.main.ui.fragment.SearchTabProductFragment;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.RxBus;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

/**
 * 产品搜索：结果分“全部 / 在线投保 / 计划书”三页（SearchTabAdapter），搜索前显示历史搜索与热门产品。
 * 全部页的“更多”经 RxBus 发 TabSwitchEvent 切到对应页。
 */
public class MainSearchActivity extends ActivityBase {

    /**
     * Used both as the SharedPreferences file name and as the key inside that file.
     */
    private static final String HISTORY_KEY = "search_history";
    /**
     * Upper bound on stored keywords; search trims anything past it, oldest first.
     */
    private static final int HISTORY_MAX = 10;
    /** 各页对应的产品类型：1 在线投保，4 计划书 */
    private static final String[] TAB_GOODS_TYPES = {null, "1", "4"};

    private EditText searchEdit;
    private ViewPager searchPager;
    private SearchTabAdapter tabAdapter;
    private SearchHistoryBaseBinding historyBinding;
    /**
     * Newest first, so index 0 is the latest keyword; the delete icon clears it in place.
     */
    private final List<String> history = new ArrayList<>();
    /**
     * Held so onDestroy can end the RxBus subscription.
     */
    private Subscription tabSubscription;

    /**
     * 切换到第 position 页
     */
    public static class TabSwitchEvent implements RxBus.Event {
        /**
         * Page index passed straight to ViewPager.setCurrentItem, so 0 to 2 for the three pages.
         */
        public final int position;

        public TabSwitchEvent(int position) {
            this.position = position;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        showActionBar(false);
        searchEdit = findViewById(R.id.search_edit);
        searchPager = findViewById(R.id.search_pager);
        tabAdapter = new SearchTabAdapter(getSupportFragmentManager());
        // With three pages, a limit of 2 keeps both other pages alive around whichever one shows,
        // so results can be handed to pages not yet viewed.
        searchPager.setOffscreenPageLimit(2);
        searchPager.setAdapter(tabAdapter);

        // Binds a view already inflated with the layout instead of inflating a new one.
        historyBinding = DataBindingUtil.bind(findViewById(R.id.search_history));
        historyBinding.rvSearchAllHistory.setLayoutManager(new LinearLayoutManager(this));
        historyBinding.rvSearchAll.setLayoutManager(new LinearLayoutManager(this));
        // Clears the list, then saveHistory writes an empty string and hides the history row.
        historyBinding.ivSearchHistoryDelete.setOnClickListener(v -> {
            history.clear();
            saveHistory();
        });

        // Returns true for every action id, so the keyboard action is always consumed; an empty
        // trimmed text is ignored inside search.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            search(searchEdit.getText().toString().trim());
            return true;
        });
        findViewById(R.id.search_cancel).setOnClickListener(v -> finish());

        // ofType filters the bus so only TabSwitchEvent reaches the pager.
        tabSubscription = RxBus.getInstance().getObservable().ofType(TabSwitchEvent.class)
                .subscribe(event -> searchPager.setCurrentItem(event.position));

        // saveHistory joins keywords with a newline, so splitting on the same separator restores
        // them in order.
        String saved = getSharedPreferences(HISTORY_KEY, MODE_PRIVATE).getString(HISTORY_KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        // Called after loading so the history row's visibility and list match what was read.
        saveHistory();
        loadHotProducts();
    }

    @Override
    protected void onDestroy() {
        // Without this the bus would keep calling into the pager of a destroyed activity.
        tabSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 全部页按类型分两段显示结果，另两页各显示一种类型的结果
     */
    private void search(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // remove(Object) drops an earlier copy of the same keyword so it appears once, moved to
        // the front. Example: [b, a] and a search for a gives [a, b].
        history.remove(keyword);
        history.add(0, keyword);
        // Trims from the tail: with 10 stored keywords, adding an 11th removes index 10, the
        // oldest.
        while (history.size() > HISTORY_MAX) {
            history.remove(HISTORY_MAX);
        }
        saveHistory();
        // Hides the whole history panel so the result pages show.
        historyBinding.getRoot().setVisibility(View.GONE);
        // Results always open on the first, unfiltered page.
        searchPager.setCurrentItem(0);

        // One response serves all three pages, so each search makes a single call.
        ApiManager.getInstance().getDataProvider().searchAllProducts(new SearchAllProductRequest(false, keyword),
                new HttpResponseListener<List<SearchAllProductBean>>() {
                    @Override
                    public void onSuccess(List<SearchAllProductBean> result) {
                        // getFragment may return null for a page that isn't created; that page is
                        // skipped.
                        SearchTabAllFragment allFragment = (SearchTabAllFragment) tabAdapter.getFragment(0);
                        if (allFragment != null) {
                            allFragment.showSearchResults(result);
                            allFragment.setKeyword(keyword);
                        }
                        // Starts at 1 because page 0 already got the whole list;
                        // TAB_GOODS_TYPES[0] is never read.
                        for (int position = 1; position < TAB_GOODS_TYPES.length; position++) {
                            List<GoodsVO> goods = new ArrayList<>();
                            // A null result counts as empty, so pages 1 and 2 still receive empty
                            // lists.
                            for (SearchAllProductBean item : result == null ? new ArrayList<SearchAllProductBean>() : result) {
                                // Constant first, so an item with a null goodsType just fails to
                                // match. Example: items of type "1" and "4" send the first's goods
                                // to page 1 and the second's to page 2.
                                if (TAB_GOODS_TYPES[position].equals(item.getGoodsType())) {
                                    goods.addAll(item.getGoodsVOList());
                                }
                            }
                            SearchTabProductFragment fragment = (SearchTabProductFragment) tabAdapter.getFragment(position);
                            if (fragment != null) {
                                fragment.showSearchResults(goods, keyword);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only the message is shown; the pages keep whatever results they had
                        // before.
                        showResultInfo(msg);
                    }
                });
    }

    private void loadHotProducts() {
        // Runs once from onCreate; on error nothing happens and the hot list keeps no adapter.
        ApiManager.getInstance().getDataProvider().searchHotProducts(new SearchAllProductRequest(true, null),
                new HttpResponseListener<List<SearchHotProduct>>() {
                    @Override
                    public void onSuccess(List<SearchHotProduct> products) {
                        List<String> names = new ArrayList<>();
                        // A null reply still yields an adapter, just an empty one.
                        if (products != null) {
                            for (SearchHotProduct product : products) {
                                names.add(product.getGoodsName());
                            }
                        }
                        historyBinding.rvSearchAll.setAdapter(new WordAdapter(names));
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /**
     * 保存并显示历史搜索，没有历史时隐藏这一栏
     */
    private void saveHistory() {
        SharedPreferences preferences = getSharedPreferences(HISTORY_KEY, MODE_PRIVATE);
        // apply writes in the background, so the in-memory list is what the screen relies on
        // meanwhile.
        preferences.edit().putString(HISTORY_KEY, TextUtils.join("\n", history)).apply();
        historyBinding.llSearchHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gets a copy, so later edits to history don't change what is drawn until the
        // next saveHistory.
        historyBinding.rvSearchAllHistory.setAdapter(new WordAdapter(new ArrayList<>(history)));
    }

    /**
     * 历史搜索词、热门产品名：点一下就搜它
     */
    private class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> words;

        WordAdapter(List<String> words) {
            this.words = words;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Padding values here are pixels, not dp.
            textView.setPadding(0, 20, 0, 20);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String word = words.get(position);
            ((TextView) holder.itemView).setText(word);
            // Setting the text first keeps the search box showing the word being searched.
            holder.itemView.setOnClickListener(v -> {
                searchEdit.setText(word);
                search(word);
            });
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }
}
