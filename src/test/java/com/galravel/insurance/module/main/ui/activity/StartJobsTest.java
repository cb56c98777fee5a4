/*
 * Tests the app's start-up screens on the stub backend: the consent dialog on the splash screen,
 * the loading page, the version guide, the main tabs and back key, the logout intent,
 * announcements, and the URL input screen. Each test initialises the application itself and clears
 * LoadingActivity's static response first. Started screens are followed through the application
 * shadow's queue of started intents. Helpers log in through the API and mark the guide as seen
 * before the main screen is opened.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api2.StubBackend;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.CacheManager;
import com.galravel.insurance.module.main.ui.fragment.PersonalFragment;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.main.ui.widget.MainAnnouncementDialog;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.test.UrlInputActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.widget.nav.NavigationButton;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.security.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The app's start, each from the screen the app itself opens, on the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Set before every test; the shadow of this application records each activity started in it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((AppBaseApplication) app).init(); // as SplashActivity does
        // A static field, so it is reset here before each test.
        LoadingActivity.loadingResponse = null;
    }

    private Intent nextStarted(Class<?> expected) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait; since each
        // read removes it from the queue, later calls see only later starts.
        StubBackend.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private void logIn(String name, String password) {
        // StubBackend.reply wraps the response; its data is the profile that gets saved.
        UserProfile.saveUserProfile(StubBackend.<UserProfile>reply(l -> ApiManager.getInstance().getNetworkProvider()
                .login("1", name, password, "", null, null, l)).data);
    }

    private void guideSeen() {
        // Stores the current app version as "local_version", the same value the guide stores once
        // shown, so start-up treats the guide as already seen.
        CacheManager.instance.put("", "local_version", DeviceUtils.getAppVersion());
    }

    @Test
    public void firstRunAsksConsent_agreeGoesOnToLoading() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) consent.findViewById(R.id.tv_dialog_content)).getText().toString().contains("《隐私政策》"));
        consent.findViewById(R.id.tv_dialog_ok).performClick();
        // Agreeing stores "true" as the first-run flag; refusing, tested below, leaves it null.
        assertEquals("true", CacheManager.instance.get("", SplashActivity.sIsFirst));
        nextStarted(LoadingActivity.class); // after the splash's 3 s
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no).performClick();
        StubBackend.idleUntil(splash::isFinishing);
        // Refusing does not store the first-run flag, so the dialog would be shown again on the
        // next start.
        assertEquals(null, CacheManager.instance.get("", SplashActivity.sIsFirst));
    }

    @Test
    public void loggedInAgentSeesTheGreetingPageThenTheMainScreen() {
        guideSeen();
        logIn("13800000002", "lead456");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView day = loading.findViewById(R.id.daily_day);
        // The day field is filled once the page has loaded, so the wait ends on non-empty text.
        StubBackend.idleUntil(() -> day.getText().length() > 0);
        // Today's day of month, written without a leading zero.
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), day.getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted(MainActivity.class).getComponent().getClassName());
    }

    @Test
    public void newVersionShowsTheGuideWhoseStartReplaysTheRoute() {
        ARouter.getInstance().build("/main/index").navigation(app);
        // No version was recorded, so navigating to the main route opens the guide instead, and
        // the version is stored right away.
        nextStarted(GuideActivity.class);
        assertEquals(DeviceUtils.getAppVersion(), CacheManager.instance.get("", "local_version"));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        StubBackend.idleUntil(() -> pages.getAdapter() != null);
        // Moves straight to the last page before tapping the start button.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_start).performClick();
        nextStarted(LoginActivity.class); // the stored /main/index, now stopped by the log-in gate
    }

    private MainActivity openMain() {
        guideSeen();
        logIn("13800000002", "lead456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom navigation being present marks the main screen as built.
        StubBackend.idleUntil(() -> main.findViewById(R.id.nb_tab_bottom) != null);
        return main;
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceQuits() {
        MainActivity main = openMain();
        NavigationButton tabs = main.findViewById(R.id.nb_tab_bottom);
        // Tabs are children of the navigation view at the indices held by MainActivity's page
        // constants.
        tabs.getChildAt(MainActivity.PAGE_PRESONAL).performClick();
        StubBackend.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PersonalFragment && f.isVisible()));
        tabs.getChildAt(MainActivity.PAGE_PRODUCT).performClick();
        StubBackend.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("productCenter") instanceof WebViewFragment);
        assertTrue(tabs.getChildAt(MainActivity.PAGE_PRODUCT).isSelected());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // One back press on the product tab, then a switch to home; only the two back presses on
        // the home tab are expected to finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        tabs.getChildAt(MainActivity.PAGE_HOME).performClick();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutIntentOpensLogIn() {
        MainActivity main = openMain();
        // Drops the intents queued while opening main, so nextStarted sees only the start caused
        // by the logout intent.
        shadowOf(app).clearNextStartedActivities();
        main.onNewIntent(new Intent().putExtra("logout", true));
        nextStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void announcementsFromTheServerShowInADialog() {
        openMain();
        // The announcement dialog appears once the server's answer arrives; its list may fill
        // later, hence the second wait.
        StubBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MainAnnouncementDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.announcement);
        StubBackend.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("1.系统升级公告", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void startSelectsTheDefaultEnvironmentAndUrlInputOpensTheTypedPage() {
        assertEquals("xinshan_prd", ApiEnvironment.getCurrentEnv());
        // The start-up environment points its API at the server URL given in the system property.
        assertTrue(ApiEnvironment.getApiUrl().startsWith(System.getProperty(ApiEnvironment.SERVER_URL_PROPERTY)));
        UrlInputActivity input = Robolectric.buildActivity(UrlInputActivity.class).setup().get();
        EditText url = input.findViewById(R.id.urlEditText);
        // The padding checks that the typed URL is trimmed before the web page opens.
        url.setText("  https://example.org/page  ");
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://example.org/page", nextStarted(WebViewHasTitleActivity.class).getStringExtra("web_url"));
    }
}
