/*
 * Tests the home tab end to end against the stub server. Each test logs in, starts MainActivity
 * and waits until the home fragment's product list has rows, keeping the activity and its binding
 * in fields. The tests tap views, follow the intents the app starts through HomeRun, and compare
 * screens with data fetched straight from the server. Helper methods fetch menus and messages from
 * the server, delete rows through the long-press popup, and search view trees.
 */
package com.galravel.insurance.module.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.AppHost;
import com.galravel.insurance.HostApplication;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.binding.MainFragmentBinding;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.MenuInfo;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MessageDetailActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.main.ui.adapter.CircularPager;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.util.MenuRouter;
import com.galravel.insurance.widget.MenuView;
import com.galravel.insurance.widget.MenuViewWapper;
import com.gmfs.xs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, a product, all tools, menu routing, Xinxueyuan and messages, on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HomeTabTest {

    /**
     * Set by openHome before every test; home is the data binding of the home fragment's view.
     */
    private MainActivity main;
    private MainFragmentBinding home;

    @Before
    public void openHome() {
        HomeRun.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ready only when the tagged fragment has a view, that view has a binding, and the goods
        // list has at least one laid-out row, i.e. the server's products have arrived.
        home = HomeRun.waitFor(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
            MainFragmentBinding b = tab == null || tab.getView() == null ? null : DataBindingUtil.getBinding(tab.getView());
            return b != null && b.goodsRecycler.getChildCount() > 0 ? b : null;
        });
    }

    @Test
    public void homeShowsTheServersBannersMenusAndProducts() {
        // The home menu shows the server's two common tools followed by the fixed "全部" entry.
        assertEquals(Arrays.asList("保单查询", "理赔服务", "全部"), menuNames());
        // getRealCount is compared, one banner in each pager.
        assertEquals(1, ((CircularPager) home.secondBannerPager.getAdapter()).getRealCount());
        assertEquals(1, ((CircularPager) home.bannerPager.getAdapter()).getRealCount());
        assertEquals(2, home.goodsRecycler.getAdapter().getItemCount());
        assertEquals("安心百万医疗险", text(home.goodsRecycler.getChildAt(0), R.id.tvTitle));
        assertEquals("保单已生效", ((TextView) home.topNoticeText.getCurrentView()).getText().toString());
        // The latest version reported by the server is stored on the application object.
        assertEquals("2.3.0", ((AppBaseApplication) main.getApplication()).latestVersion);
    }

    @Test
    public void tappingAProductOpensItsPageWithItsShareLink() {
        home.goodsRecycler.getChildAt(0).performClick();
        Intent page = HomeRun.waitFor(() -> HomeRun.started(main));
        assertEquals(WebViewHasTitleActivity.class.getName(), page.getComponent().getClassName());
        // The share link comes from the ShowConfig extra; the page URL must be that link with the
        // user's token as its only query parameter.
        String link = ((ShowConfig) page.getSerializableExtra("showConfig")).getShareLink();
        assertTrue(link.startsWith(AppHost.server.url() + "/index/apply/G001/"));
        assertEquals(link + "?token=" + UserProfile.getUserProfile().getToken(), page.getStringExtra("web_url"));
        assertEquals("token=" + UserProfile.getUserProfile().getToken(), Uri.parse(page.getStringExtra("web_url")).getQuery());
    }

    @Test
    public void allToolsEditIsSavedAndComesBackToTheHomeMenu() throws InterruptedException {
        // Searches the menu pager's view tree for the "全部" entry and taps it; the resulting intent
        // is then launched by hand, since Robolectric only records started activities.
        find(home.tabPager, MenuView.class, v -> "全部".equals(v.getEntry().getMenuBtnName())).performClick();
        AllFeatureActivity tools = HomeRun.open(AllFeatureActivity.class, HomeRun.started(main));
        RecyclerView modules = tools.findViewById(R.id.recyclerView);
        // Two module rows mean the tool catalogue has loaded before editing starts.
        HomeRun.waitFor(() -> modules.getChildCount() == 2);
        tools.findViewById(R.id.common_tools_edit).performClick();
        tap(modules, "活动专区", R.id.menu_add); // added out of the catalogue's order: the saved order is kept
        tap(modules, "每日海报", R.id.menu_add);
        tap(modules, "理赔服务", R.id.menu_del); // the module list's copy of a common tool
        tools.findViewById(R.id.tv_menu_save).performClick();
        // The home menu reloads after saving; the first added tool showing up marks that moment.
        HomeRun.waitFor(() -> menuNames().contains("活动专区"));
        // The removed common tool is gone, the added ones follow in tapping order, and "全部" stays
        // last.
        assertEquals(Arrays.asList("保单查询", "活动专区", "每日海报", "全部"), menuNames());
    }

    @Test
    public void eachMenuTargetGoesWhereMenuRouterSendsIt() {
        // Fetched fresh from the server, so each entry is exactly what the router would receive
        // there.
        Map<String, MenuEntry> menus = serverMenus();
        Intent web = route(menus.get("policy"));
        assertEquals(AppHost.server.url() + "/index/policyquery/", web.getStringExtra("web_url"));
        // This target opens its page with the toolbar hidden.
        assertTrue(route(menus.get("claim")).getBooleanExtra("noShowToolbar", false));
        // Only the poster target gets the token appended; the activity target's URL is passed
        // unchanged.
        assertEquals(AppHost.server.url() + "/index/poster?token=" + UserProfile.getUserProfile().getToken(),
                route(menus.get("poster")).getStringExtra("web_url"));
        assertEquals(AppHost.server.url() + "/index/activity", route(menus.get("activity")).getStringExtra("web_url"));
        // no screen declares the native action; no WeChat app is here
        assertNull(route(menus.get("exam")));
        assertEquals("无法打开页面", ShadowToast.getTextOfLatestToast());
        assertNull(route(menus.get("service")));
    }

    @Test
    public void xinxueyuanOpensWithItsOneTimeUrl() {
        MenuRouter.instance.handleMenuEntry(main, serverMenus().get("xinxueyuan"));
        Intent page = HomeRun.waitFor(() -> HomeRun.started(main));
        assertTrue(page.getStringExtra("web_url").startsWith(AppHost.server.url() + "/xinxueyuan/index?ticket="));
        // Without this the router would stay busy into the next test and could ignore its first
        // menu entry.
        MenuRouter.instance.resetBusy(); // the app releases it 3 s later; the router outlives this test
    }

    @Test
    public void messagesOpenFromHomeAndReadingAndDeletingReachTheServer() {
        home.scrollTopButton.performClick(); // messageButton
        ActivityController<MessageListActivity> listScreen =
                Robolectric.buildActivity(MessageListActivity.class, HomeRun.started(main)).setup();
        RecyclerView categories = listScreen.get().getMessageListBinding().recyclerView;
        HomeRun.waitFor(() -> categories.getChildCount() == 2);
        assertEquals("保单消息", text(categories.getChildAt(0), R.id.messageTitle));

        categories.getChildAt(1).performClick(); // 系统消息
        MessageDetailActivity detail = HomeRun.open(MessageDetailActivity.class, HomeRun.started(listScreen.get()));
        RecyclerView messages = detail.findViewById(R.id.messageRecyclerView);
        HomeRun.waitFor(() -> messages.getChildCount() == 3); // two messages and the footer
        messages.getChildAt(1).performClick(); // 欢迎加入, unread: opens its link, marked read
        assertEquals(AppHost.server.url() + "/index/guide", HomeRun.started(detail).getStringExtra("web_url"));
        // The server's own list is re-read until the clicked message reports read state "Y".
        HomeRun.waitFor(() -> "Y".equals(serverMessages("1").get(1).getReadState()));
        delete(messages.getChildAt(0)); // 资料待完善
        // Deleting the other message shrinks the server's list for this category to one.
        HomeRun.waitFor(() -> serverMessages("1").size() == 1);

        delete(categories.getChildAt(0)); // 保单消息
        HomeRun.waitFor(() -> categories.getChildCount() == 1);
        delete(categories.getChildAt(0));
        HomeRun.waitFor(() -> categories.getChildCount() == 0);
        // Pausing and resuming the list screen reloads it, after which the empty view shows.
        listScreen.pause().resume();
        HomeRun.waitFor(() -> listScreen.get().findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
    }

    private static void delete(View row) {
        // A long press opens a popup window; the latest one known to the application shadow holds
        // the delete action.
        row.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.deleteText).performClick();
    }

    private static List<MessageEntry> serverMessages(String category) {
        // Reads a category's messages straight from the server through HomeRun.call, bypassing the
        // screens.
        return HomeRun.<EntryList<MessageEntry>>call(l -> ApiManager.getInstance().getDataProvider()
                .queryMessageDetail(new MessageDetailRequestBody(category, 0, 0), l)).getDatas();
    }

    /** the all-tools screen takes one menu event a second */
    private static void tap(View modules, String tool, int button) throws InterruptedException {
        // Sleeping 1.1 s before each tap stays above the one-second limit, so three taps take at
        // least 3.3 s.
        Thread.sleep(1100);
        find(modules, MenuViewWapper.class, v -> tool.equals(v.getMenuEntry().getMenuBtnName())).findViewById(button).performClick();
    }

    private Intent route(MenuEntry entry) {
        MenuRouter.instance.handleMenuEntry(main, entry);
        // Returns the next intent the router started from main, or null when the entry opened
        // nothing.
        return HomeRun.started(main);
    }

    private Map<String, MenuEntry> serverMenus() {
        Map<String, MenuEntry> menus = new HashMap<>();
        List<MenuWrap> groups = HomeRun.call(l -> ApiManager.getInstance().getDataProvider().queryMenuList(l));
        for (MenuWrap group : groups) {
            // Flattens every group into one map keyed by icon code; a repeated code keeps the last
            // entry seen.
            for (MenuInfo info : group.getAppIconDTOList()) menus.put(info.getIconCode(), info.getEntry());
        }
        return menus;
    }

    private List<String> menuNames() {
        List<String> names = new ArrayList<>();
        // Names in the order the menu pager holds its icon entries.
        for (MenuEntry entry : home.tabPager.getIconEntryList()) names.add(entry.getMenuBtnName());
        return names;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static <V extends View> V find(View root, Class<V> type, java.util.function.Predicate<V> match) {
        // Depth-first, root first: the predicate runs only on views of the requested type, and the
        // first match wins, e.g. a match inside the first child is returned before the second
        // child is searched. Null when nothing matches.
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
