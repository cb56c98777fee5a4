/*
 * Opens URLs in the app's titled web view screen. openWebView trims the URL, adds the H5 base URL
 * to relative paths and merges a double slash that sits between word characters. It then calls
 * openWebViewActivity, which starts WebViewHasTitleActivity in this package with the URL in the
 * web_url extra. A null URL shows a toast instead. The methods are reached through the INSTANCE
 * singleton.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    public boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity matches the intent. Flags 0 adds no extra query options.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfo.isEmpty();
    }

    public void openWebViewActivity(Context context, String action, String url) {
        Intent intent;
        intent = new Intent(context, WebViewHasTitleActivity.class);
        intent.setAction(action);
        intent.putExtra("web_url", url);
        // Setting the package keeps the intent inside this app.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public void openWebView(Context context, String url, Pair<String, ? extends Object>... params) {
        Log.i("WebviewUtils", "onpenWebView\turl=" + url);
        Unit tmp = null;
        if (url != null) {
            String trimmed = StringsKt.trim((CharSequence) url).toString();
            if (trimmed != null) {
                String url2 = trimmed;
                List map = new ArrayList();
                CollectionsKt.addAll(map, params);
                // A URL that is empty after trimming skips this step but still opens the activity
                // with an empty URL.
                if (!TextUtils.isEmpty(url2)) {
                    // relative paths are resolved against the H5 base url
                    if (!StringsKt.startsWith(url2, "http", false) && !StringsKt.contains(url2, "://", false)) {
                        url2 = ApiEnvironment.getH5BaseUrl() + url2;
                    }
                    String temp = new Regex("(\\w)(//)(\\w)").replace(url2, "$1/$3");
                    Log.i("WebviewUtils", "onpenWebView\ttemp=" + temp);
                    map.add(TuplesKt.to("url", temp));
                    url2 = temp;
                }

                INSTANCE.openWebViewActivity(context, "com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity", url2);
                tmp = Unit.INSTANCE;
            }
        }
        // tmp is set only after the activity starts, so it stays null only when url is null.
        if (tmp == null) {
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    public static final WebViewUtils INSTANCE = new WebViewUtils();
}
