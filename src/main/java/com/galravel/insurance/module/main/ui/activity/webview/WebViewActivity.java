/*
 * Hosts a WebViewFragment in the base container and passes it the launching intent's extras plus a
 * showProgress flag. On recreation it reuses the fragment the fragment manager has restored
 * instead of adding a new one. New intents go to that fragment, and permission results go to every
 * attached fragment. Callers can also install a left title-bar icon that closes the activity.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;
import com.minofen.appbasemodule.utils.StatusBarUtils;

import java.util.List;

/**
 * WebView Activity
 */
public class WebViewActivity extends ActivityBase {

    /**
     * Panel built by the most recent setLeftActionBarPanel call; null until that method runs.
     */
    TitleBar leftPanel;
    private WebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDarkMode(this, false);
        setStatusBarColor();
        // Build.VERSION.SDK is a string, so it is parsed first. Any parse or window failure is
        // swallowed, leaving the window at its default acceleration.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        showActionBar(true);
        // 初始化Fragment
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.activity_base);
            if (restored instanceof WebViewFragment) {
                webViewFragment = (WebViewFragment) restored;
                return;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        webViewFragment = new WebViewFragment();
        Intent intent = this.getIntent();
        Bundle bundle;
        // Even with an intent, getExtras can be null. Both cases fall back to an empty bundle so
        // the putBoolean below always has a target.
        if (intent == null) {
            bundle = new Bundle();
        } else {
            bundle = intent.getExtras();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("showProgress", true);
        webViewFragment.setArguments(bundle);
        transaction.add(R.id.activity_base, webViewFragment);
        transaction.commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the fragment react when this activity is brought back with a new intent rather than
        // recreated.
        if (webViewFragment != null) {
            webViewFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Each fragment currently in the manager receives the result, not only the web view
        // fragment, so any of them can handle its own request code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a fresh left panel holding one item drawn from the given drawable resource. Index 0
     * is therefore that icon, and tapping it finishes the activity. Each call replaces the
     * previous panel in leftPanel.
     */
    public void setLeftActionBarPanel(int res) {
        leftPanel = new TitleBar(this, TitleBarSide.LEFT);
        Drawable drawable = ContextCompat.getDrawable(this, res);
        leftPanel.addItem(drawable, null);
        leftPanel.setItemVisible(0, true);

        setActionBarPanel(leftPanel, null, new TitleBar.TitleBarListener() {
            @Override
            public void onItemClick(TitleBarSide Side, TitleBar panel, View view, int index) {
                if (Side == TitleBarSide.LEFT && index == 0) {
                    finish();
                }
            }
        });
    }
}
