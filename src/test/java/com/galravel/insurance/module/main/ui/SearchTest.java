/*
 * Tests product search on MainSearchActivity after a real log-in. A keyword is typed and submitted
 * through the editor's search action, then the test waits for both result lists on the first tab
 * to fill. It follows the "more" link to the second tab, opens a product page from a result row,
 * and finally submits a keyword with no match to check the empty view. page reaches each tab's
 * fragment view through the pager's adapter.
 */
package com.galravel.insurance.module.main.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.HostApplication;
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.main.ui.adapter.SearchTabAdapter;
import com.gmfs.xs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Product search: the home layout has no search entry, so the screen is opened directly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SearchTest {

    @Test
    public void aQueryShowsItsProductsInEachTabAndAMissShowsTheEmptyView() {
        HomeRun.logIn();
        // An empty intent is enough; the screen starts with no preset keyword.
        MainSearchActivity search = HomeRun.open(MainSearchActivity.class, new Intent());
        ViewPager tabs = search.findViewById(R.id.search_pager);
        query(search, "险");
        RecyclerView online = search.findViewById(R.id.rlv_search_online);
        RecyclerView plan = search.findViewById(R.id.rlv_search_plan);
        // Both sections must show two rows, since the later taps use their children.
        HomeRun.waitFor(() -> online.getChildCount() == 2 && plan.getChildCount() == 2);
        assertEquals("少儿重疾险", HomeTabTest.text(online.getChildAt(0), R.id.tv_product_name));

        search.findViewById(R.id.tv_search_online_more).performClick();
        // The "more" link switches the pager to the online products tab, index 1.
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView products = page(tabs, 1).findViewById(R.id.rlv_search_product);
        // The tab's adapter may be attached later, so the wait checks that it exists before
        // counting its items rather than laid-out rows.
        HomeRun.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        plan.getChildAt(0).performClick(); // 安心百万医疗险
        Intent page = HomeRun.waitFor(() -> HomeRun.started(search));
        assertEquals(WebViewHasTitleActivity.class.getName(), page.getComponent().getClassName());
        // The plan row opens the same product page URL path as on the home tab.
        assertTrue(page.getStringExtra("web_url").contains("/index/apply/G001/"));

        query(search, "没有这种产品");
        // After a miss the empty view on the first tab becomes visible.
        View empty = page(tabs, 0).findViewById(R.id.search_empty);
        HomeRun.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(PixelFormat.OPAQUE, empty.getBackground().getOpacity()); // the earlier sections stay under it
    }

    private static View page(ViewPager tabs, int position) {
        // The fragment comes from the pager's own adapter, so it is the instance actually shown
        // for that position.
        return ((SearchTabAdapter) tabs.getAdapter()).getFragment(position).getView();
    }

    private static void query(MainSearchActivity search, String keyword) {
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Triggers the same editor action the keyboard's search key would send, after the text is
        // set.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
