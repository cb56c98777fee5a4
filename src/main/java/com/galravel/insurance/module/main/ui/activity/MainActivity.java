/*
 * Hosts the three bottom-tab pages (home, product web page, personal) in one container, showing
 * one fragment at a time and hiding the one shown before it. onCreate reads the launch extras,
 * defers inflating the real content through a ViewStub, and queries announcements. initViews then
 * wires the tab bar, selects home and registers the logout receiver. Later intents are passed to
 * every BaseFragment and may switch tab, log out or exit. setSelectPage uses navigationButton, so
 * it may only run after initViews.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api.ApiMarker;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.module.main.ui.fragment.HomeFragment;
import com.galravel.insurance.module.main.ui.fragment.PersonalFragment;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.main.ui.widget.MainAnnouncementDialog;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.CommonUtilsKt;
import com.galravel.insurance.widget.nav.NavigationButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.BaseFragment;
import com.minofen.appbasemodule.utils.LogUtils;
import com.minofen.appbasemodule.utils.StatusBarUtils;

import java.util.List;

public class MainActivity extends ActivityBase implements View.OnClickListener, WebViewFragment.FragmentHost, ApiMarker {
    /**
     * Tab indices passed to setSelectPage and to navigationButton.setCurrentTab. PAGE_PRESONAL is
     * the highest, and handleIndexIntent sends larger values to home.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_PRODUCT = 1;
    public static final int PAGE_PRESONAL = 2;
    private static final String TAG = MainActivity.class.getSimpleName();

    public static String mLoadingColor;

    /**
     * Finishes this activity when an "appLogout" broadcast arrives. It is registered in initViews
     * with the main-thread handler and unregistered in onDestroy.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Launch extras read once in onCreate; they are handed to HomeFragment only when sign is
     * non-zero.
     */
    private int sign = 0;
    private String remark;

    private BaseFragment createFragmentForClass(Class<? extends BaseFragment> clazz) {
        return createFragmentWithArgs(clazz, null);
    }

    private BaseFragment createFragmentWithArgs(Class<? extends BaseFragment> clazz, Bundle args) {
        return findOrAddFragment(clazz, clazz.getName(), args);
    }

    /**
     * Looks the fragment up by tag, so each page is created once. A missing one is built by
     * reflection (this needs an accessible no-arg constructor), given args and added to
     * main_layoutContent under the tag. An existing one only gets the new args. If reflection
     * fails, the exception is printed and null is returned, which showFragment ignores.
     */
    private BaseFragment findOrAddFragment(Class<? extends BaseFragment> clazz, String tag, Bundle args) {
        Fragment fragment;
        FragmentManager manager = getSupportFragmentManager();
        fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
                if (args != null) {
                    LogUtils.debug(TAG, "fragment !=null getFragment: " + args);
                    fragment.setArguments(args);
                }
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.main_layoutContent, fragment, tag);
                // commit is asynchronous, so the fragment is returned before this transaction
                // runs, and showFragment queues its show in a later transaction.
                transaction.commit();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            if (args != null) {
                LogUtils.debug(TAG, "fragment !=null,getFragment: " + args);
                fragment.setArguments(args);
            }
        }
        return (BaseFragment) fragment;
    }

    /**
     * Only an explicit true "exit" extra ends the app: the activity finishes and the process is
     * stopped with status 1.
     */
    private void handleExitIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("exit")) {
            if (intent.getBooleanExtra("exit", false)) {
                finish();
                System.exit(1);
            }
        }
    }

    /**
     * Suffix appended to the product page URL. It starts empty and keeps the last non-null "param"
     * extra across intents.
     */
    String param = "";

    private void handleIndexIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // The index extra is a string. Empty or missing gives -1, so nothing changes. "5" becomes
        // PAGE_HOME, "1" opens the product tab and "-2" is ignored. "abc" raises
        // NumberFormatException, which is caught, so nothing changes.
        int startPage = -1;
        String index = intent.getStringExtra("index");
        if (intent.getStringExtra("param")!=null)
            param = intent.getStringExtra("param");
        try {
            startPage = TextUtils.isEmpty(index) ? -1 : Integer.parseInt(index);
            if (startPage > PAGE_PRESONAL) { // 超出范围时回到首页
                startPage = PAGE_HOME;
            }
            // navigationButton is null until the deferred initViews has run, so an index arriving
            // earlier is dropped.
            if (startPage >= 0 && navigationButton != null) {
                setSelectPage(startPage);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * On a true "logout" extra this opens LoginActivity and finishes this activity; any other
     * value is ignored.
     */
    private void handleLogoutIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean logout = false;
        if (intent.hasExtra("logout")) {
            logout = intent.getBooleanExtra("logout", false);
            if (logout) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Does nothing unless the environment enables announcements. A null or empty result shows no
     * dialog, and errors are dropped silently.
     */
    private void checkAnnouncements() {
        if (!ApiEnvironment.isAnnouncementEnabled()) {
            return;
        }

        ApiManager.getInstance().getDataProvider().queryAnnouncements(new HttpResponseListener<List<AnnouncementVo>>() {
            @Override public void onSuccess(List<AnnouncementVo> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }

                MainAnnouncementDialog dialog = new MainAnnouncementDialog(MainActivity.this);
                dialog.setAnnouncements(data);
                dialog.show();
            }

            @Override public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Creates the handler on the main thread and posts inflation of the content stub to the decor
     * view, so it runs after onCreate returns instead of inside it.
     */
    private void initContentView() {
        final ViewStub viewStub = (ViewStub) findViewById(R.id.content_viewstub);
        handler = new Handler();

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The posted task can run after finish() was called. In that case the stub is not
                // inflated and the receiver is never registered, which is why onDestroy checks
                // logoutReceiverRegistered.
                if (isFinishing()) {
                    finish();
                    return;
                }
                View root = viewStub.inflate();
                initViews(root);
            }
        });
    }

    SimpleDraweeView homeImage, homeRightImage;

    public void onUpdateHomeMenu(List<ToolIconData> list) {

    }

    public RelativeLayout home_title_group;

    private void initViews(View root) {
        topShadowView = root.findViewById(R.id.top_shadowView);
        viewshadow = root.findViewById(R.id.viewshadow);

        homeImage = (SimpleDraweeView) root.findViewById(R.id.home_img);
        homeRightImage = (SimpleDraweeView) root.findViewById(R.id.home_right_img);
        home_title_group = (RelativeLayout) root.findViewById(R.id.home_title_group);

        homeRightImage.setOnClickListener(this);
        homeRightImage.setImageResource(R.mipmap.icon_message_no);

        navigationButton = (NavigationButton) root.findViewById(R.id.nb_tab_bottom);

        // A tap records fragmentPosition before switching, so onResume can reselect the same tab.
        navigationButton.setOnTabItemClickListener(new NavigationButton.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(View v, int i) {
                LogUtils.debug(TAG, "OnTabItemClick: " + i);
                fragmentPosition = i;
                setSelectPage(i);
            }
        });

        // Home is always selected first; an index extra in the launch intent is not applied here,
        // only in onNewIntent.
        setSelectPage(PAGE_HOME);

        //底部选项卡的阴影设置了一个空的点击事件，防止被点击穿透。
        findViewById(R.id.buttonNavShadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doNothing
            }
        });

        // Registered last, after the views and tabs exist. The handler makes onReceive run on the
        // main thread, and the flag records that unregistering is needed.
        registerReceiver(logoutReceiver, new IntentFilter("appLogout"), null, handler);
        logoutReceiverRegistered = true;
    }

    private boolean logoutReceiverRegistered = false;


    /**
     * Time in milliseconds of the last back press that showed the quit toast; 0 means none yet.
     */
    long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarMode(this, false);
        showActionBar(false);
        sign = getIntent().getIntExtra("sign", 0);
        remark = getIntent().getStringExtra("remark");
        initContentView();
        checkAnnouncements();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The current fragment gets it first. If the fragment declines, a
        // press more than 2000 ms after the last toast shows the toast and restarts the window,
        // while a press within the window quits. Example: toast at 10000, press at 11500 quits,
        // press at 12500 shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!dispatchKeyToFragment(keyCode, event)) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, R.string.onkeydown_quit, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    quitApp();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fragments see the intent before any tab switch, logout or exit. Exit is handled last
        // because it ends the process.
        dispatchIntentToFragments(intent);
        handleIndexIntent(intent);
        handleLogoutIntent(intent);
        handleExitIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bottomView != null) {
            setSelectPage(fragmentPosition);
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that was never registered, so the flag covers
        // the case where initViews never ran.
        if (logoutReceiverRegistered) {
            unregisterReceiver(logoutReceiver);
            logoutReceiverRegistered = false;
        }
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Returns false while no page is shown, so back falls through to the double-press exit.
     */
    private boolean dispatchKeyToFragment(int keyCode, KeyEvent event) {
        if (currentFragment == null) {
            return false;
        }
        return currentFragment.onKeyDown(keyCode, event);
    }

    /**
     * Only BaseFragment instances receive the intent; other fragments in the manager are skipped.
     */
    private void dispatchIntentToFragments(Intent intent) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).handleIntent(intent);
                }
            }
        }
    }

    private void quitApp() {
        finish();
        CommonUtilsKt.exitApp(this);
    }

    private NavigationButton navigationButton;

    @Override
    public void onClick(View v) {

    }

    private BaseFragment currentFragment;
    private Handler handler;

    /**
     * Hides the previous page and shows the new one in a single transaction, then records the new
     * one as current. A null argument leaves the current page unchanged. commitAllowingStateLoss
     * avoids the exception a plain commit throws after state is saved, but the change can be lost
     * if the activity is recreated.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment).show(fragment);
        } else {
            transaction.show(fragment);
        }
        currentFragment = fragment;
        transaction.commitAllowingStateLoss();
        if (fragment instanceof WebViewFragment) {
            LogUtils.debug(TAG, "showFragment: refresh");
        }
    }

    /*
     * 底部选项卡后面的阴影
     */
    public View viewshadow;

    /**
     * 顶部阴影
     */
    public View topShadowView;
    public View bottomView;


    /**
     * Last tab tapped by the user; onResume passes it back to setSelectPage.
     */
    public int fragmentPosition = 0;

    /**
     * Index 0 gets HomeFragment, with sign and remark when sign is non-zero and otherwise an empty
     * bundle. Index 1 gets the product WebViewFragment with "url" set to "/index/products" +
     * param, e.g. "/index/products?type=2" for param "?type=2". Index 2 gets PersonalFragment,
     * tagged by its class name. Any other index shows nothing but is still passed to the tab bar.
     */
    public void setSelectPage(int index) {
        BaseFragment fragment = null;
        if (index == PAGE_HOME) {
            Bundle bundle = new Bundle();
            if (sign != 0) {
                bundle.putInt("sign", sign);
                bundle.putString("remark", remark);
            }
            fragment = findOrAddFragment(HomeFragment.class, "HomeFragment", bundle);
        } else if (index == PAGE_PRODUCT) {
            Bundle bundle=new Bundle();
            bundle.putString("url", "/index/products" + param);
            LogUtils.debug(TAG, "setSelectPage: " + bundle.getString("url"));
            fragment = findOrAddFragment(WebViewFragment.class, "productCenter", bundle);

        } else if (index == PAGE_PRESONAL) {
            fragment = createFragmentForClass(PersonalFragment.class);
        }

        showFragment(fragment);

        navigationButton.setCurrentTab(index);
    }

    public void setSelectPage(String pageName, boolean isNewWebPage) {

    }

    /**
     * true hides the top shadow and shows the bottom-bar shadow; false does the reverse.
     */
    public void showNavShadow(boolean show) {
        findViewById(R.id.top_shadowView).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.buttonNavShadow).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Title and action URL are not used; every call opens MessageListActivity for a result.
     */
    public void onItemClickEvent(String title, String actionUrl) {
        Intent intent = new Intent(this, MessageListActivity.class);
        startActivityForResult(intent, 3571);
    }
}
