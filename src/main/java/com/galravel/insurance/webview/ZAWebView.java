/*
 * Extends the jsbridge WebView with the app's page-to-native channel. setWebViewShareCallback
 * stores the host callback and registers two JavaScript interfaces. Their methods parse the page's
 * string argument and post the matching callback call onto the main thread. Native code calls back
 * into the page through evaluateJavascript wrappers, can write the login token as a cookie, and
 * drives a thin progress bar laid over the top of the view. Until setWebViewShareCallback is
 * called, the page has no interface to call and run does nothing.
 */
package com.galravel.insurance.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.minofen.appbasemodule.webview.LocalShareData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * App 的 H5 容器：默认由 {@link ZAWebviewClient} 处理 jsbridge 与拨号、邮件等链接；以各自的
 * getName() 挂上 AppJSInterface 与 mobile_obj（只有 openPDFDoc），页面的调用交给
 * {@link WebViewJavaScriptCallback}；回调页面的 JS 方法；加载进度条。
 */
public class ZAWebView extends BridgeWebView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private WebViewJavaScriptCallback callback;
    private final ProgressBar progressBar;
    /**
     * setShowProgress(false) keeps the bar hidden on later progress updates, but it doesn't hide a
     * bar that is already showing.
     */
    private boolean showProgress = true;

    public ZAWebView(Context context) {
        this(context, null);
    }

    public ZAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client is installed in the constructor, so a later setWebViewClient call replaces
        // ZAWebviewClient and its link handling.
        setWebViewClient(new ZAWebviewClient());
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        // This is 3 dp in pixels. With density 3.0 it is 9 px, and the cast truncates, so density
        // 2.625 gives 7 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out its children with AbsoluteLayout params, so these pin the bar at x 0, y
        // 0 across the full width.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    /** 把登录 token 写入该地址的 cookie，H5 以此识别用户。 */
    public void synCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(this, true);
        String token = UserProfile.getUserProfile().getToken();
        // With an empty url or no token, nothing is written, but flush still runs. The cookie has
        // no domain attribute, so it belongs to the url's own host.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(token)) {
            cookieManager.setCookie(url, "token=" + token);
        }
        cookieManager.flush();
    }

    public void setWebViewShareCallback(WebViewJavaScriptCallback callback) {
        this.callback = callback;
        // A new pair of interface objects is built on every call. Adding under an existing name
        // replaces the earlier object.
        ZAJSInterface jsInterface = new AppJsInterface();
        addJavascriptInterface(jsInterface, jsInterface.getName());
        KunlunJsInterface kunlun = new KunlunJsInterface() {
            @JavascriptInterface
            public void openPDFDoc(String url) {
                // This openPDFDoc passes an empty title and the raw string as the url.
                // AppJsInterface's version reads title and url from JSON instead.
                run(() -> callback.openPDFWithUrl("", url));
            }
        };
        addJavascriptInterface(kunlun, kunlun.getName());
    }

    public void invokeJsMethod(String method) {
        // The method name is inserted as script text without escaping, so it must be a name or
        // expression the page can evaluate.
        evaluateJavascript(method + "()", null);
    }

    public void invokeJsMethod(String method, String param) {
        invokeJsMethod(method, param, null);
    }

    public void invokeJsMethod(String method, String param, ValueCallback<String> resultCallback) {
        // JSONObject.quote turns the parameter into a quoted, escaped string literal. For example,
        // param a"b becomes method("a\"b").
        evaluateJavascript(method + "(" + JSONObject.quote(param) + ")", resultCallback);
    }

    /** 页面没有该方法时结果为 "null"，调用方据此自行返回。 */
    public void invokeBackMethod(String method, ValueCallback<String> resultCallback) {
        // The typeof test runs inside an immediately called function, so a missing function
        // doesn't throw. When the function exists, its return value is what the callback receives.
        evaluateJavascript("(function(){return typeof " + method + " === 'function' ? " + method + "() : null;})()",
                resultCallback);
    }

    /** 子页面关闭时带回的回调名。 */
    public void invokeJsByClose(String callbackName) {
        if (!TextUtils.isEmpty(callbackName)) {
            invokeJsMethod(callbackName);
        }
    }

    public void updateLoadingProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar shows only while showProgress is set and progress is below 100. For example, 40
        // shows it at 40, and 100 hides it.
        progressBar.setVisibility(showProgress && progress < 100 ? View.VISIBLE : View.GONE);
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public static class Contacts {
        public List contacts;
    }

    /** 页面经 AppJSInterface 发起的动作，由宿主（Activity 或 Fragment）实现。 */
    public interface WebViewJavaScriptCallback {
        void jumpSignResult();

        /**
         * callbackName is the page's cbname field, or its whole argument when that isn't JSON.
         */
        void appLogout(String callbackName);

        void copyToClipboard(String text);

        void getContacks(String callbackName);

        void shareWXForFriend(LocalShareData data);

        void shareWXMoments(LocalShareData data);

        void shareWXMoments(String type, String url);

        void shareWXWorkForLink(LocalShareData data);

        void goBack();

        void closeWebview(String callbackName, MenuEntry menu);

        void showNavShadow(boolean show);

        void userPhotos(String callbackName, String tag);

        void startCapture();

        void downloading(String url);

        void jumpProduct(String code);

        void openPDFWithUrl(String title, String url);

        void openWebViewForResult(String title, String url);

        void openWebView(String title, String url, String showProgress, boolean closeEnable);

        void openWeiXin();

        void previewVideo(String url);

        void downloadVideo(String url, String callbackName);

        void showAppLocalProgress(boolean show);

        void appLocalShare(LocalShareData data);

        void openNewWebForShare(ShowConfig config);

        void previewImgs(PreviewImagesParam param);

        void downloadImgs(ArrayList<String> urls, String callbackName);
    }

    /**
     * Unparsable or null input gives an empty object instead of an exception. Then opt returns ""
     * and arg falls back to the whole string.
     */
    private static JSONObject json(String params) {
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** 参数是 JSON 对象时取其字段，否则整个字符串就是该值。 */
    private static String arg(String params, String key) {
        // For example, {"url":"a.pdf"} and plain a.pdf both give a.pdf. A JSON object that lacks
        // the key returns the JSON text itself.
        return json(params).optString(key, params);
    }

    /**
     * A missing key or non-JSON input gives the empty string, never null.
     */
    private static String opt(String params, String key) {
        return json(params).optString(key);
    }

    /**
     * On malformed JSON, Gson throws JsonSyntaxException, a kind of JsonParseException, which run
     * catches. A null or empty string gives null instead.
     */
    private static <T> T parse(String params, Class<T> type) {
        return GSON.fromJson(params, type);
    }

    /** JS 调用来自 JavaBridge 线程，交给主线程执行；参数不是合法 JSON 时不执行。 */
    private void run(Runnable action) {
        // With no callback registered, the action is dropped rather than queued.
        if (callback != null) {
            MAIN.post(() -> {
                try {
                    action.run();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Each method reads its argument in one of three ways: arg for a field that may also be the
     * whole string, opt for an optional field, or parse into a class through Gson.
     */
    private class AppJsInterface extends ZAJSInterface {

        @JavascriptInterface
        public void openPDFDoc(String path) {
            // Accepts either a JSON object with title and url, or a bare url. In the bare case the
            // title is empty.
            run(() -> callback.openPDFWithUrl(opt(path, "title"), arg(path, "url")));
        }

        @JavascriptInterface
        public void downloadImg(String url) {
            run(() -> callback.downloading(arg(url, "url")));
        }

        @JavascriptInterface
        public void downloadImgs(String url) {
            run(() -> {
                // Needs a JSON object. Its urls and cbname go to the host as they are.
                DownLoadImageParam p = parse(url, DownLoadImageParam.class);
                callback.downloadImgs(p.getUrls(), p.getCbname());
            });
        }

        @JavascriptInterface
        public void shareWXForMoments(String shareDto) {
            run(() -> callback.shareWXMoments(parse(shareDto, LocalShareData.class)));
        }

        @JavascriptInterface
        public void shareWXForFriend(String shareDto) {
            run(() -> callback.shareWXForFriend(parse(shareDto, LocalShareData.class)));
        }

        @JavascriptInterface
        public void openWebView(String url) {
            // closeEnable is false when it is absent or the argument isn't JSON. showProgress is
            // passed on as a string, which is empty when absent.
            run(() -> callback.openWebView(opt(url, "title"), arg(url, "url"), opt(url, "showProgress"),
                    json(url).optBoolean("closeEnable")));
        }

        @JavascriptInterface
        public void logout(String v) {
            run(() -> callback.appLogout(arg(v, "cbname")));
        }

        @JavascriptInterface
        public void jumpProduct(String productAPIDto) {
            // The argument is handed over raw, with no JSON parsing.
            run(() -> callback.jumpProduct(productAPIDto));
        }

        @JavascriptInterface
        public void jumpSignResult(String retCode) {
            run(() -> callback.jumpSignResult());
        }

        @JavascriptInterface
        public void configWXShare(String shareDto) {
            run(() -> callback.appLocalShare(parse(shareDto, LocalShareData.class)));
        }

        @JavascriptInterface
        public void previewImgs(String params) {
            run(() -> callback.previewImgs(parse(params, PreviewImagesParam.class)));
        }

        @JavascriptInterface
        public void copyToClipboard(String text) {
            // The page sends a JSON object, and only its copy field reaches the host.
            run(() -> callback.copyToClipboard(parse(text, CopyToClipboardParam.class).getCopy()));
        }

        @JavascriptInterface
        public void shareWXWorkForLink(String shareDto) {
            run(() -> callback.shareWXWorkForLink(parse(shareDto, LocalShareData.class)));
        }

        @JavascriptInterface
        public void goback(String level) {
            run(() -> callback.goBack());
        }

        @JavascriptInterface
        public void openNewWebForShare(String url) {
            run(() -> callback.openNewWebForShare(parse(url, ShowConfig.class)));
        }

        @JavascriptInterface
        public void importCustomers(String jsonString) {
            run(() -> callback.getContacks(arg(jsonString, "cbname")));
        }

        @JavascriptInterface
        public void closeWebview(String params) {
            run(() -> {
                JSONObject menu = json(params).optJSONObject("menu");
                // A missing menu object gives null. Otherwise the menu JSON is serialised again
                // and read into a MenuEntry.
                callback.closeWebview(arg(params, "cbname"), menu == null ? null : parse(menu.toString(), MenuEntry.class));
            });
        }

        @JavascriptInterface
        public void showNavShadow(String params) {
            // parseBoolean accepts only "true", in any case. So a bare true, {"show":true} or
            // {"show":"TRUE"} turns the shadow on, and anything else, including a missing key,
            // turns it off.
            run(() -> callback.showNavShadow(Boolean.parseBoolean(arg(params, "show"))));
        }

        @JavascriptInterface
        public void getCookies(String domain) {
            // This is posted directly rather than through run, so it works before a callback is
            // set. getUrl is read on the main thread inside the post.
            MAIN.post(() -> {
                String target = arg(domain, "domain");
                if (isPageHost(target)) {
                    synCookies(getContext(), target);
                }
            });
        }

        /** 只允许当前页面自身的域名或其上级域名。 */
        private boolean isPageHost(String target) {
            String url = getUrl();
            // An empty target or an empty page url rejects the request, so no cookie is written.
            if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url)) {
                return false;
            }
            String page = Uri.parse(url).getHost();
            String host = Uri.parse(target.contains("://") ? target : "https://" + target).getHost();
            if (TextUtils.isEmpty(page) || TextUtils.isEmpty(host)) {
                return false;
            }
            page = page.toLowerCase(Locale.ROOT);
            host = host.toLowerCase(Locale.ROOT);
            if (host.startsWith(".")) {
                host = host.substring(1);
            }
            // The target must equal the page host, or be a parent domain on a label boundary. Page
            // m.a.b accepts a.b, but page ma.b does not, because "ma.b" doesn't end with ".a.b".
            return !host.isEmpty() && (page.equals(host) || page.endsWith("." + host));
        }

        @JavascriptInterface
        public void openWebViewForResult(String url) {
            run(() -> callback.openWebViewForResult(opt(url, "title"), arg(url, "url")));
        }

        @JavascriptInterface
        public void previewVideo(String url) {
            // Needs a JSON object, and only its url field is passed on.
            run(() -> callback.previewVideo(parse(url, PreviewVideoParam.class).getUrl()));
        }

        @JavascriptInterface
        public void choosePhoto(String count) {
            // cbname falls back to the whole argument. maxSize is passed on as a string, which is
            // empty when absent.
            run(() -> callback.userPhotos(arg(count, "cbname"), opt(count, "maxSize")));
        }

        @JavascriptInterface
        public void downloadVideo(String json) {
            run(() -> {
                // Like downloadImgs, this needs a JSON object whose url and cbname go to the host.
                DownLoadVideoParam p = parse(json, DownLoadVideoParam.class);
                callback.downloadVideo(p.getUrl(), p.getCbname());
            });
        }

        @JavascriptInterface
        public void openWeiXin(String shareDto) {
            run(() -> callback.openWeiXin());
        }
    }
}
