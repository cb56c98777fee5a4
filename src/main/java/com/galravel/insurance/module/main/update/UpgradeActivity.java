/*
 * Screen that shows the latest version number and download address held on the application object,
 * read as they stand when onCreate runs. The activity makes no request of its own. Tapping the
 * upgrade button hands the address to whatever app handles ACTION_VIEW for it.
 */
package com.galravel.insurance.module.main.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;

/**
 * 版本升级：显示首页数据带来的最新版本号，“立即升级”用浏览器打开其下载地址
 */
public class UpgradeActivity extends ActivityBase {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, UpgradeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        showActionBar(true);
        setActionBarTitle("版本升级");
        final AppBaseApplication application = (AppBaseApplication) getApplication();
        ((TextView) findViewById(R.id.tv_upgrade_version)).setText("最新版本" + application.latestVersion);
        findViewById(R.id.tv_upgrade_now).setOnClickListener(v -> {
            // When there is no address, a message is shown instead of firing an intent with an
            // empty Uri.
            if (TextUtils.isEmpty(application.latestVersionUrl)) {
                showResultInfo("暂无下载地址");
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.latestVersionUrl)));
        });
    }
}
