/*
 * Shows the installed version name and whether a newer release is known. A tap on the upgrade row
 * opens the upgrade screen or reports that the app is current. onCreate sets the layout and wires
 * the back button, then initView looks up the views and fills them. The newest version string is
 * read from a field on the application object and checked through AppUpdateManager.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.module.main.update.AppUpdateManager;
import com.galravel.insurance.module.main.update.UpgradeActivity;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.security.DeviceUtils;
import com.minofen.appbasemodule.ui.ActivityBase;

public class AboutActivity extends ActivityBase {
    private TextView versionNameView;
    private TextView upgradeStatusView;
    private RelativeLayout upgradeLayout;
    private AppUpdateManager updateManager;
    MainApi apiService;
    Activity activity;

    private void initView() {
        versionNameView = findViewById(R.id.tv_versionName);
        upgradeStatusView = findViewById(R.id.tv_version_upgrade);
        upgradeLayout = findViewById(R.id.rl_upgrade);
        // Puts the "version number" label in front of the version name reported by the device.
        versionNameView.setText("版本号" + DeviceUtils.getVersionName());
        updateUpgradeStatus();
    }

    private void updateUpgradeStatus() {
        // Read only once, when the screen is built, so the status does not change if this value is
        // updated while the screen is open.
        String latestVersion = ((AppBaseApplication) getApplication()).latestVersion;

        boolean hasNewVersion = new AppUpdateManager(this).hasNewVersion(latestVersion);

        // The text and its colour follow the same flag: the accent colour goes with the
        // new-version string, and the normal about colour goes with the other.
        int upgradeStatusTextId = hasNewVersion ? R.string.newVersion : R.string.not_newVersion;
        int upgradeStatusTextColorId = hasNewVersion ? R.color.colorAccent : R.color.about_version_color;

        upgradeStatusView.setTextColor(ContextCompat.getColor(this, upgradeStatusTextColorId));
        upgradeStatusView.setText(upgradeStatusTextId);
        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasNewVersion was captured when the listener was built, so a tap reflects the
                // check made at startup.
                if (hasNewVersion) {
                    UpgradeActivity.show(activity);
                } else {
                    showResultInfo("当前为最新版本");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiManager.getInstance().getDataProvider();

        setContentView(R.layout.activity_about);
        // Must be set before initView, since the upgrade click handler passes this field to
        // UpgradeActivity.show.
        activity = this;

        showActionBar(false);
        setActionBarPanel();

        updateManager = new AppUpdateManager(this);

        initView();
    }

    public void setActionBarPanel() {

        //后退按钮
        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
