/*
 * Shares a link card to WeCom through the WeWork SDK, using the single INSTANCE. Each shareToWeCom
 * call creates and registers a fresh API object from the application context, fills a WWMediaLink
 * from the LocalShareData and sends it.
 */
package com.galravel.insurance.util;

import android.util.Log;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.gmfs.xs.R;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.minofen.appbasemodule.webview.LocalShareData;

public final class WeComShareHelper {
    public static final WeComShareHelper INSTANCE = new WeComShareHelper();

    private WeComShareHelper() {
    }

    public final void shareToWeCom(LocalShareData localShareData) {
        Log.d("aaaaaaaaa", "shareCompanyWxText: " + localShareData);
        IWWAPI iwwapi = WWAPIFactory.createWWAPI(AppBaseApplication.getContext());
        iwwapi.registerApp("YOUR_WEWORK_SCHEMA");
        WWMediaLink wwMediaLink = new WWMediaLink();
        wwMediaLink.webpageUrl = localShareData.link;
        // The thumbnail uses the same link as the page URL.
        wwMediaLink.thumbUrl = localShareData.link;
        wwMediaLink.title = localShareData.title;
        wwMediaLink.description = localShareData.desc;
        wwMediaLink.appPkg = AppBaseApplication.getContext().getPackageName();
        // The app name and package come from the application context, not from the share data.
        wwMediaLink.appName = AppBaseApplication.getContext().getString(R.string.app_name);
        wwMediaLink.appId = "YOUR_WEWORK_APP_ID";
        wwMediaLink.agentId = "YOUR_WEWORK_AGENT_ID";
        iwwapi.sendMessage(wwMediaLink);
    }
}
