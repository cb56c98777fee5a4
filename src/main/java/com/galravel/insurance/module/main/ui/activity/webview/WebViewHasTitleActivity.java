package com.galravel.insurance.module.main.ui.activity.webview;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.download.DownloadProgressListener;
import com.galravel.insurance.download.FileDownloader;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.VideoPlayerDetailedActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.BaseChromeClient;
import com.galravel.insurance.util.BitmapUtils;
import com.galravel.insurance.util.DonwloadSaveImg;
import com.galravel.insurance.util.FileChooserHelper;
import com.galravel.insurance.util.MenuRouter;
import com.galravel.insurance.util.ShareSender;
import com.galravel.insurance.util.UserViewInfo;
import com.galravel.insurance.util.ValidateUtils;
import com.galravel.insurance.util.WBH5FaceVerifySDKActivity;
import com.galravel.insurance.webview.PreviewImagesParam;
import com.galravel.insurance.webview.ZAWebView;
import com.galravel.insurance.webview.ZAWebviewClient;
import com.galravel.insurance.widget.dialog.ShareDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gmfs.xs.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.minofen.appbasemodule.permission.PermissionCallback;
import com.minofen.appbasemodule.permission.PermissionsManager;
import com.minofen.appbasemodule.prefs.StoragePaths;
import com.minofen.appbasemodule.utils.BitmapSaver;
import com.minofen.appbasemodule.utils.DensityUtils2;
import com.minofen.appbasemodule.utils.ImageLoader;
import com.minofen.appbasemodule.utils.JsonUtils;
import com.minofen.appbasemodule.utils.LogUtils;
import com.minofen.appbasemodule.utils.ViewClicks;
import com.minofen.appbasemodule.webview.LocalShareData;
import app.location.LocationJsonUtils;
import com.webvideo.fullscreen.chrome.support.VideoCallbackAdapter;
import app.video.WebChromeVideoCallback;
import rx.functions.Action1;
import com.minofen.appbasemodule.utils.StatusBarUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHasTitleActivity extends WBH5FaceVerifySDKActivity implements View.OnClickListener {

    private static final String LOG_TAG = WebViewHasTitleActivity.class.getSimpleName();
    /**
     * Intent extra key for the page address; setupShareButton reads it, and the openWebView,
     * openWebViewForResult and openNewWebForShare paths set it when they open another instance of
     * this activity.
     */
    public static final String EXTRA_URL = "web_url";
    public static final int REQUEST_SELECT_FILE = 100;
     final int defaultMode = 1;
    protected static final FrameLayout.LayoutParams fullLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Callback of the most recent "geographic" bridge call; sendLocation answers through it, so a
     * second request arriving before the first is answered replaces the function that gets the
     * reply.
     */
    private CallBackFunction jsCallback;
    private View backButton;
    private View toolbar;
    private View closeButton;
    View shareButton;
    private ZAWebView webView;
    private TextView titleView;
    ProgressBar progressBar;
    /**
     * Address from the launch intent, assigned in setupShareButton; it does not follow in-page
     * navigation, so checks on it (image detection, feedback page, exam or course result, poster
     * flag) see the first URL, while webView.getUrl() gives the current page.
     */
    private String url;
    private static final String UNUSED_KEY = null;
    /**
     * Pending WebView file chooser callback; deliverFileUri answers it at most once and then
     * clears it, and a null answer tells the WebView that no file was picked.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;


    /**
     * Request code for userPhotos; the picked image is base64-encoded in onActivityResult and
     * passed to the page function named in userPhotoCallback.
     */
    private final int REQ_IMAGE_PICK = 1008;
    /**
     * Single receiver instance shared by the share paths; they unregister it before registering
     * again so it is never held twice for the same action, and onDestroy unregisters it.
     */
    private final ShareResultReceiver shareReceiver = new ShareResultReceiver();

    /**
     * Gallery pick started by the "camera" bridge handler when isCamera is false; each chosen
     * image is pushed to the page separately through acceptMultiImages.
     */
    private final int REQ_CAMERA_MULTI = 101;
    /**
     * Direct camera capture from the "camera" handler; the result carries no intent data, so
     * onActivityResult reads the file from the ImagePicker singleton instead.
     */
    private final int REQ_CAMERA = 102;
    /**
     * Child instance of this activity opened by openWebViewForResult; its return triggers
     * fkq_BackHandle in the page.
     */
    private final int REQ_NEW_WEBVIEW = 104;
    /**
     * Share metadata passed in the "showConfig" extra by openNewWebForShare; when it is null the
     * share button shows a toast instead of the share dialog.
     */
    ShowConfig showConfig;

    /**
     * Capture screen started by startCapture; its "file" extra is base64-encoded and sent to the
     * page function getNewAImage.
     */
    private final int REQ_CAPTURE = 103;
    /**
     * Video recording started for file inputs whose accept type begins with "video"; its result
     * Uri answers the pending file chooser.
     */
    private final int REQ_VIDEO = 1010;
    /**
     * System content picker opened for the feedback page's file input; its result Uri answers the
     * pending file chooser.
     */
    public final int REQ_GALLERY_CODE = 199;
    /**
     * ImagePicker opened for image file inputs; the first picked path answers the pending file
     * chooser as a file Uri.
     */
    private final int REQ_PICKER = 200;
    /**
     * Stored from the "camera" bridge call; the images themselves reach the page through
     * callHandler with acceptMultiImages rather than through this function.
     */
    CallBackFunction cameraCallback;
    /**
     * Page function name from getContacks; onActivityResult for request 1009 calls it with the
     * chosen contacts serialized as JSON.
     */
    String importCallback = "";
    // 个人图片
    private String userPhotoCallback = null;
    private String userPhotoTag = null;
    /**
     * Page function that ShareResultReceiver calls with "success" or "failed"; it is set by
     * shareWXForFriend and appLocalShare.
     */
    private String shareCallbackName = "";
    /**
     * First accept type of the current file input, possibly converted from an extension like
     * ".pdf" to a MIME type; dispatchFileChooser and chooseMediaType branch on it.
     */
    private String acceptType = null;
    /**
     * Holds "camera" when the file input asked for capture and null otherwise; chooseMediaType
     * reads it.
     */
    private String captureMode = null;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Identifiers used by shareWXWorkForLink: wwAuthToken goes to registerApp on first use, the
     * other two are copied onto each WWMediaLink.
     */
    private String wwAppId = "YOUR_WW_APP_ID";
    private String wwAgentId = "YOUR_WW_AGENT_ID";
    private String wwAuthToken = "YOUR_WW_APP_SCHEMA";
    /**
     * Created lazily on the first shareWXWorkForLink call and reused afterwards.
     */
    IWWAPI wwApi;

    /**
     * Suffix check on the launch url, case-sensitive and with nothing allowed after the extension:
     * ".../card.png" counts, while ".../card.PNG" or ".../card.png?x=1" do not. It decides both
     * how loadUrlContent loads the page and whether onReceivedTitle may overwrite the title.
     */
    private boolean isImageUrl() {
        if (url.endsWith(".jpg") ||url.endsWith(".jpeg")||url.endsWith(".png")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Uses the hit test of the last touch; only image and image-link hits show the one-item save
     * dialog, and returning true consumes the long press, while false leaves the WebView's default
     * long-press handling in place.
     */
    private boolean onImageLongClick(View view) {
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewHasTitleActivity.this);
            builder.setItems(new String[]{"保存图片"}, (di, i) -> saveImageChoice(hitTestResult, di, i))
                    .show();
            return true;
        }
        return false;
    }

    /**
     * For image and image-link hits, getExtra holds the image's source URL; the dialog has a
     * single item so its index is not checked, and saving runs only after both storage permissions
     * are granted, with nothing happening on denial.
     */
    private void saveImageChoice(final WebView.HitTestResult hitTestResult, DialogInterface di, int i) {
        final String imageUrl = hitTestResult.getExtra();
        Log.e(LOG_TAG, " 获取到的图片地址为  ：" + imageUrl);
        PermissionsManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                DonwloadSaveImg.saveImage(WebViewHasTitleActivity.this,imageUrl);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Image URLs are shown inside a minimal HTML page with the decoded file name as title; every
     * other URL is loaded directly and then has its cookies synced through ZAWebView.
     */
    private void loadUrlContent() {

        Log.i(LOG_TAG, "url:" + url);
        try {
            if (isImageUrl()){
                webView.loadDataWithBaseURL(null, "<img  src=" +url + ">","text/html",  "charset=UTF-8", null);
                // Title is the last path segment, URL-decoded: ".../img/my%20card.png" gives "my
                // card.png", and URLDecoder also turns "+" into a space.
                String title=url.substring(url.lastIndexOf("/")+1);
                Log.d(LOG_TAG, "shouldOverrideUrlLoading: title "+title);
                String titleDecode = URLDecoder.decode(title, "utf-8");
                titleView.setText(titleDecode);
                // Returning here skips the second try block, so an image URL is never passed to
                // loadUrl or synCookies.
                return;
            }
            } catch (Exception e) {
            // An exception in the image branch, for example URLDecoder rejecting a malformed
            // escape such as "%zz", lands here and execution falls through to the plain loadUrl
            // below.
            e.printStackTrace();
        }
       try {
           webView.loadUrl(url);
           webView.synCookies(this,url);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * Sends one Uri or null to the pending chooser and clears the field, so a second result for
     * the same chooser becomes a no-op instead of answering the callback twice.
     */
    private void deliverFileUri(Uri result) {
        if (filePathCallback == null) {
            return;
        }
        if (result == null) {
            filePathCallback.onReceiveValue(null);
        } else {
            filePathCallback.onReceiveValue(new Uri[]{result});
        }
        filePathCallback = null;
    }

    private void deliverFilePath(String path) {
        Uri result = TextUtils.isEmpty(path)
                ? null
                : Uri.fromFile(new File(path));
        deliverFileUri(result);
    }

    /**
     * Registers the five named handlers the page calls with callHandler; it runs after
     * loadUrlContent in onCreate, and each handler name must match the one the page script uses.
     */
    private void registerJsHandlers() {
        webView.registerHandler("shareWeChat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                Log.d(LOG_TAG, "handler() shareWeChat called with: data = [" + data + "], function = [" + function + "]");
                LogUtils.debug(LOG_TAG, "handler: " + data);
                // Empty data makes the call a no-op and the function is never called back.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject d = new JSONObject(data);
                        // 打开分享窗口
                        LocalShareData lData = new LocalShareData();
                        // optString returns an empty string for a missing key, so the dialog gets
                        // empty fields rather than null; the page's "imgUrl" key feeds imageUrl.
                        lData.title = d.optString("title");
                        lData.desc = d.optString("desc");
                        lData.link = d.optString("link");
                        lData.imageUrl = d.optString("imgUrl");

                        ShareDialog dialog = new ShareDialog(WebViewHasTitleActivity.this, lData);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        webView.registerHandler("camera", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.debug(LOG_TAG, "handler: " + data);
                if (!TextUtils.isEmpty(data)) {
                    cameraCallback = function;
                    try {
                        JSONObject obj = new JSONObject(data);
                        final boolean isOCR = obj.optBoolean("isOCR");
                        final boolean isCamera = obj.optBoolean("isCamera");
                        final boolean isMultiple = obj.optBoolean("isMultiple");
                        final int maxCount = obj.optInt("count", 1);
                        // Missing flags read as false, so an empty object opens a single-image
                        // gallery pick; isCamera goes straight to the camera with result
                        // REQ_CAMERA, otherwise the gallery result comes back as REQ_CAMERA_MULTI
                        // with multi-select set from isMultiple.
                        if (isCamera) {
                            ImagePicker.getInstance().takePicture(WebViewHasTitleActivity.this, REQ_CAMERA);
                        } else {
                            // The ImagePicker instance is shared, so hiding the camera tile here
                            // also affects later picks until openCameraPicker turns it back on.
                            ImagePicker.getInstance().setShowCamera(false);
                            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, REQ_CAMERA_MULTI, false, isMultiple);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        webView.registerHandler("geographic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.debug(LOG_TAG, "handler: " + data);
                // The callback is kept in a field because the reply is sent later from the
                // permission callback inside sendLocation.
                jsCallback = function;
                sendLocation();
            }
        });
        webView.registerHandler("tokenExpired", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(LOG_TAG, "handler() tokenExpired called with: data = [" + data + "], function = [" + function + "]");

                // Only the app's own pages get the token, not an insurer's or payment page opened in it.
                String host = Uri.parse(String.valueOf(webView.getUrl())).getHost();
                // Replies only when data is exactly "TRUE" and the current page host equals the
                // host of either base URL; a null page URL becomes the text "null", whose host is
                // null, so in every other case the page's callback is never invoked.
                if ("TRUE".equals(data) && host != null && (host.equals(Uri.parse(ApiEnvironment.getH5BaseUrl()).getHost())
                        || host.equals(Uri.parse(ApiEnvironment.getApiUrl()).getHost()))) {

                    function.onCallBack(UserProfile.getUserProfile().getToken());
                }
            }
        });
        // Expects JSON with a downloadUrl key and hands that address to whichever app handles
        // ACTION_VIEW; a missing key or an unhandled intent is caught and printed, and the page's
        // function is never called.
        webView.registerHandler("showDownload", new BridgeHandler() {  //下载app
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(LOG_TAG, "handler() showDownload called with: data = [" + data + "], function = [" + function + "]");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.getString("downloadUrl")));
                    webView.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Asks for location permission, then replies once with the newest cached fix wrapped as
     * {"code":"1","message":"success","data":{...}}. It requests no fresh fix: when no provider
     * has a last known location the method returns without calling jsCallback, so the page gets no
     * reply, and on denial it only shows a toast.
     */
    private void sendLocation() {
        PermissionsManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setAltitudeRequired(true);
                criteria.setBearingRequired(true);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                // With enabledOnly set to true, getBestProvider only returns a provider that is
                // switched on, or null when none fits the criteria.
                String bestProvider = locationManager.getBestProvider(criteria, true);
                List<String> allProviders = locationManager.getAllProviders();
                for (String p : allProviders
                ) {
                    // getLastKnownLocation needs at least one of the two location permissions;
                    // when both are missing the loop stops with a toast and no reply is sent.
                    if (ContextCompat.checkSelfPermission(WebViewHasTitleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(WebViewHasTitleActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(WebViewHasTitleActivity.this, "请赋予定位权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The first provider in getAllProviders order that has a cached fix replaces
                    // bestProvider, so an existing fix wins over the criteria-based choice.
                    Location provideLocation = locationManager.getLastKnownLocation(p);
                    if (provideLocation != null) {
                        bestProvider = p;
                        break;
                    }
                }
                // bestProvider is null only when no provider was enabled and none had a fix.
                Location location = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);
                if (location == null) {
                    return;
                }
                String data = LocationJsonUtils.toJson(WebViewHasTitleActivity.this, location);
                JSONObject res = new JSONObject();
                try {
                    res.put("code", "1");
                    res.put("message", "success");
                    // The location JSON string is parsed back into an object so that "data" nests
                    // as JSON rather than as a quoted string.
                    res.put("data", new JSONObject(data));
                    jsCallback.onCallBack(res.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                Toast.makeText(WebViewHasTitleActivity.this, "请赋予定位权限!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Removes every name=value pair for each given name, together with an "&" in front of it:
     * "a?x=1&cpsAgent=7&y=2" becomes "a?x=1&y=2", while "a?cpsAgent=7&y=2" becomes "a?&y=2"
     * because the "?" is left in place.
     */
    public static String removeParam(String u, String... params) {
        for (String param : params) {
            u = u.replaceAll("&?" + param + "=[^&]*", "");
        }
        return u;
    }


    /**
     * Same compression but the caller's bitmap is left unrecycled and stays usable.
     */
    Bitmap compressBitmap(Bitmap bitmapOrg, Long limitSizeKB) {
        return compressBitmapToSize(bitmapOrg, limitSizeKB, false);
    }

    /**
     * Re-encodes as JPEG from quality 100 down in steps of 10 until the size in whole kilobytes is
     * within the limit or quality reaches 0. With a 1024 KB limit and sizes of 3000, 1800, 1100
     * and 900 KB at qualities 100, 90, 80 and 70, it stops at 70. The returned bitmap is decoded
     * from those bytes, so its pixel size is unchanged and only its JPEG quality is lower; a limit
     * of zero or less returns null.
     */
    Bitmap compressBitmapToSize(Bitmap bitmapOrg, Long limitSizeKB, Boolean recycleOriginal) {
        if (limitSizeKB <= 0) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmapOrg.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division floors the size, so 1024.9 KB counts as 1024; once options reaches 0
        // the loop ends even if the output is still over the limit.
        while (baos.toByteArray().length / 1024 > limitSizeKB && options > 0) {    //循环判断压缩后图片是否大于限制大小,大于继续压缩
            baos.reset();
            options -= 10;
            bitmapOrg.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        if (recycleOriginal && !bitmapOrg.isRecycled()) {
            bitmapOrg.recycle();
        }

        byte[] byteArr = baos.toByteArray();
        return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
    }

    /**
     * Reads the launch url, which every later use of the field depends on, and shows the share
     * button only for the two redirect link paths; for all other pages it is hidden.
     */
    protected void setupShareButton() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);

        if (url.contains("v1/redirectInsureProductListLink") || url.contains("v1/redirectInsurePageLink")) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
            ViewClicks.clicks(shareButton).subscribe(new Action1<View>() {
                @Override
                public void call(View view) {

                    // The share data comes entirely from showConfig, so without it the click shows
                    // a toast and opens no dialog.
                    if (null == showConfig) {
                        Toast.makeText(WebViewHasTitleActivity.this, "分享要素缺失,暂不可分享", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LocalShareData data = new LocalShareData();
                    data.setDesc(showConfig.getDesc());
                    // goodsCode arrives as its own extra, which openNewWebForShare sets next to
                    // the config.
                    if (intent.getStringExtra("goodsCode") != null) {
                        data.goodsCode = intent.getStringExtra("goodsCode");
                    }
                    // The poster request is taken from the launch url, so a later in-page
                    // navigation to a URL containing includePoster does not set it.
                    if (url.contains("includePoster")) {
                        data.needPoster = "Ture";
                    }
                    // Link priority: a configured share link starting with "http" (which also
                    // covers https), with the current page appended as an encoded callbackUrl in
                    // that build flavour; otherwise the address of the page currently shown.
                    if (!TextUtils.isEmpty(showConfig.getShareLink()) && showConfig.getShareLink().startsWith("http")) {
                        if (ApiEnvironment.isHuarunBuild()) {
                            data.setLink(showConfig.getShareLink() + "&callbackUrl=" + URLEncoder.encode(webView.getUrl()));
                        } else {
                            data.setLink(showConfig.getShareLink());
                        }
                    } else {
                        data.setLink(webView.getUrl());
                    }
                    // A numeric value is used as is, a non-numeric one falls back to 1, and an
                    // empty value leaves the field at its default.
                    if (!TextUtils.isEmpty(showConfig.getWechatMoments())) {
                        try {
                            data.wechatMoments = Integer.parseInt(showConfig.getWechatMoments());
                        } catch (NumberFormatException e) {
                            data.wechatMoments = 1;
                        }
                    }


                    // In that build flavour, links to the custom plan page lose their cpsAgent
                    // parameter and have one host name swapped for another before sharing.
                    if (ApiEnvironment.isHuarunBuild() && data.getLink() != null && ( data.getLink().contains("insurancePlan#/custom/plan") || data.getLink().contains("InsurancePlan#/custom/plan"))) {
                       String link = removeParam(data.getLink(), "cpsAgent");
                       data.setLink(link.replaceAll("m.brokerone.example", "m.policyhub.example"));
                    }

                    data.setTitle(showConfig.getTitle());
                    // getImage is preferred, and getImg is used only when getImage is null.
                    data.setImg(showConfig.getImage() == null ? showConfig.getImg() : (showConfig.getImage()));

                    ShareDialog dialog = new ShareDialog(WebViewHasTitleActivity.this, data);
                    dialog.show();


                }
            });
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes at JPEG quality 100 and prefixes the data URI header; Base64.DEFAULT breaks the
     * output into lines of 76 characters. Closing a ByteArrayOutputStream has no effect, so
     * reading its bytes after close works, and an IOException gives an empty string.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = "data:image/jpg;base64," + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Binds the views and configures the WebView before any page loads: JavaScript and DOM storage
     * on, file access off, mixed content allowed on API 21 and later, and remote debugging only in
     * test builds. It then installs PageWebClient, CustomChromeClient with the video adapter, and
     * JsBridgeCallback, which together handle navigation, chrome events and page-to-native calls.
     */
    protected void initView() {
        backButton = findViewById(R.id.iv_web_back);
        toolbar = findViewById(R.id.ly_web_bar);
        closeButton = findViewById(R.id.iv_web_close);
        shareButton = findViewById(R.id.iv_share);
        webView = findViewById(R.id.web_view);
        titleView = findViewById(R.id.txt_web_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        boolean noShowToolbar = getIntent().getBooleanExtra("noShowToolbar", false);
        // The bar keeps a 36dp height but is INVISIBLE, so it still takes that space in the layout
        // while showing nothing.
        if (noShowToolbar) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.height = DensityUtils2.dp2px(this, 36.0F);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setVisibility(View.INVISIBLE);
        }

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (ApiEnvironment.isTestFlag()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        webView.setWebViewClient(new PageWebClient());
        CustomChromeClient client = new CustomChromeClient(this);
        client.setCustomViewHandler(new VideoCallbackAdapter(this));
        webView.setWebChromeClient(client);
        JsBridgeCallback callback = new JsBridgeCallback();
        webView.setWebViewShareCallback(callback);
        webView.getSettings().setSupportZoom(true);
        WebSettings webSettings = webView.getSettings();

        // 设置关闭密码保存提醒
        webSettings.setSavePassword(false);
        // 移除部分系统js接口
        try {
            // Removes these three interface names so pages cannot reach objects registered under
            // them; the catch covers WebView builds in which the call throws.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        webView.setOnLongClickListener(view -> {
            return onImageLongClick(view);
        });

        // The base activity gets the same chrome client, which onShowFileChooser and
        // onPermissionRequest defer to for face-verification requests.
        setWBH5FaceWebChromeClient(client);
    }

    /**
     * Native side of the calls ZAWebView receives from the page; callbackName arguments are page
     * function names that invokeJsMethod calls later with a result.
     */
    class JsBridgeCallback implements ZAWebView.WebViewJavaScriptCallback {
        @Override
        public void jumpSignResult() {
            Intent signResultIntent = new Intent(WebViewHasTitleActivity.this, SignResultActivity.class);
            signResultIntent.putExtra("isSigned", false);
            startActivity(signResultIntent);
        }

        @Override
        public void appLogout(final String callbackName) {

            ApiManager.getInstance().getNetworkProvider().logout(new HttpResponseListener<String>() {
                @Override
                public void onError(int code, String message) {
                    Toast.makeText(WebViewHasTitleActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                    Map<String, Object> status = new HashMap<>();
                    status.put("success", false);
                    status.put("message", message);
                    status.put("code", code);
                    webView.invokeJsMethod(callbackName, status.toString());
                }

                @Override
                public void onSuccess(String result) {
                    Toast.makeText(WebViewHasTitleActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                    Map<String, Object> status = new HashMap<>();
                    status.put("success", true);
                    status.put("message", result);
                    webView.invokeJsMethod(callbackName, status.toString());
                    Intent intent = new Intent(WebViewHasTitleActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("logout", true);
                    startActivity(intent);

                }
            });

        }

        
        @Override
        public void copyToClipboard(String text) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));

            Toast.makeText(WebViewHasTitleActivity.this, "文字已拷贝到粘贴板！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void getContacks(String name) {
            importCallback = name;
            Intent intent = new Intent(WebViewHasTitleActivity.this, ImportContactsActivity.class);
            startActivityForResult(intent, 1009);
        }

        @Override
        public void shareWXForFriend(LocalShareData data) {
            Log.d(LOG_TAG, ": " + data.toString());
            // C.1 注册广播接收分享结果
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(WebViewHasTitleActivity.this.getApplicationContext());
            IntentFilter filter = new IntentFilter(IntentActions.WECHAT_PAY_RESULT_ACTION);
            // Unregistering first keeps a repeat share from adding the same receiver a second
            // time; LocalBroadcastManager ignores an unregister for a receiver it does not hold.
            manager.unregisterReceiver(shareReceiver);
            manager.registerReceiver(shareReceiver, filter);

            shareCallbackName = data.cbname;
            // C.2 创建分享器
            final ShareSender sender = ShareSender.getInstance(getApplicationContext());
            if ("image".equals(data.type)) {
                if (!ValidateUtils.isNetworkUrl(data.link)) {
                    sender.shareImage(BitmapUtils.stringToBitmap(data.link), 0);
                    return;
                }
                ImageLoader.loadBitmap(data.link, WebViewHasTitleActivity.this, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        sender.shareImage(bitmap, 0);
                    }

                    @Override
                    public void onBitmapFailed() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        sender.shareImage(bitmap, 0);
                    }
                });
                return;
            }
            if (TextUtils.isEmpty(data.img)) {
                // C.3.1 直接发送链接
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                sender.shareWebPage(data.link, data.title, data.productId, bitmap, data.desc, 0);
            } else {
                // C.3.2.1 加载网络图片
                ImageLoader.loadBitmap(data.img, WebViewHasTitleActivity.this, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // C.3.2.2 发送网络图片
                        sender.shareWebPage(data.link, data.title, data.productId, bitmap, data.desc, 0);
                    }

                    @Override
                    public void onBitmapFailed() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        sender.shareWebPage(data.link, data.title, data.productId, bitmap, data.desc, 0);
                    }
                });
            }
        }

        @Override
        public void shareWXMoments(LocalShareData data) {
            // C.2 创建分享器
            final ShareSender sender = ShareSender.getInstance(getApplicationContext());
            if ("image".equals(data.type)) {
                if (!ValidateUtils.isNetworkUrl(data.link)) {
                    sender.shareImage(BitmapUtils.stringToBitmap(data.link), 1);
                    return;
                }
                ImageLoader.loadBitmap(data.link, WebViewHasTitleActivity.this, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        sender.shareImage(bitmap, 1);
                    }

                    @Override
                    public void onBitmapFailed() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        sender.shareImage(bitmap, 1);
                    }
                });
                return;
            }
            if (TextUtils.isEmpty(data.img)) {
                // C.3.1 直接发送链接
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                sender.shareWebPage(data.link, data.title, data.productId, bitmap, data.desc, 1);
            } else {
                // C.3.2.1 加载网络图片
                ImageLoader.loadBitmap(data.img, WebViewHasTitleActivity.this, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // C.3.2.2 发送网络图片
                        sender.shareWebPage(data.link, data.title, data.productId, bitmap, data.desc, 1);
                    }

                    @Override
                    public void onBitmapFailed() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        sender.shareWebPage(data.link, data.title, data.productId, bitmap, data.desc, 1);
                    }
                });
            }
        }

        @Override
        public void goBack() {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        @Override
        public void closeWebview(String callbackName, MenuEntry menu) {

            Log.d(LOG_TAG, ":closeWebview ");
            if (menu != null){
                MenuRouter.INSTANCE.handleMenuEntry(WebViewHasTitleActivity.this, menu);
            }

            if (callbackName != null && !"".equals(callbackName)) {
                Intent intent = new Intent();
                intent.putExtra("callback", callbackName);
                setResult(RESULT_OK, intent);
            }
            finish();
        }

        @Override
        public void shareWXWorkForLink(LocalShareData data) {
            if (wwApi == null) {
                wwApi = WWAPIFactory.createWWAPI(WebViewHasTitleActivity.this);
                wwApi.registerApp(wwAuthToken);
            }

            WWMediaLink link = new WWMediaLink();
            link.thumbUrl = data.getImg();
            link.webpageUrl = data.getLink();
            link.title = data.title;
            link.description = data.desc;
            link.appPkg = getPackageName();
            link.appName = getString(R.string.app_name);

            link.appId = wwAppId;
            link.agentId = wwAgentId;
            wwApi.sendMessage(link);

        }

        @Override
        public void shareWXMoments(String type, String url) {
            showAppLocalProgress(true);
            if (type.equals("link")) {
            } else {
                ImageLoader.loadBitmap(url, WebViewHasTitleActivity.this, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        showAppLocalProgress(false);
                        final ShareSender sender = ShareSender.getInstance(WebViewHasTitleActivity.this);
                        sender.shareImage(bitmap, 1);
                    }

                    @Override
                    public void onBitmapFailed() {
                        showAppLocalProgress(false);
                        Toast.makeText(WebViewHasTitleActivity.this, "分享失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        @Override
        public void showNavShadow(boolean show) {

        }

        @Override
        public void userPhotos(String callbackName, String tag) {
            Log.i(LOG_TAG, "userPhotos:" + callbackName + "---" + tag);
            userPhotoCallback = callbackName;
            userPhotoTag = tag;
            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, REQ_IMAGE_PICK, false, false);
        }

        @Override
        public void startCapture() {
            PermissionsManager.getInstance().requestPermissions(WebViewHasTitleActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(IntentActions.IMAGE_SELECT_CAPTURE_ACTION);
                    intent.putExtra("crop", false);
                    intent.putExtra("type", "FeedBack");
                    intent.putExtra("path", StoragePaths.INSTANCE.getPhotoDir() + File.separator + System.currentTimeMillis() + "photo.jpg");
                    startActivityForResult(intent, REQ_CAPTURE);
                }

                @Override
                public void onDenied() {

                }
            });

        }

        @Override
        public void downloading(final String url) {
            PermissionsManager.getInstance().requestPermissions(WebViewHasTitleActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    DonwloadSaveImg.saveImage(WebViewHasTitleActivity.this,url);
                }

                @Override
                public void onDenied() {

                }
            });

        }

        /**
         * Copies the file in chunks of 1444 bytes and closes both streams on every path, so the
         * caller must not use out afterwards. It returns true only when the file exists and the
         * copy finishes, and false for a missing file or any exception.
         */
        public boolean copyFileToStream(String inputFile, OutputStream out) {
            InputStream in = null;
            try {
                if (new File(inputFile).exists()) {
                    // 如果文件存在
                    in = new FileInputStream(inputFile);
                    byte[] buffer = new byte[1444];
                    int len = 0;
                    int curPos = 0;
                    while ((len = in.read(buffer)) != -1) {
                        curPos += len;
                        System.out.println(curPos);
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    out.close();
                    return true;
                } else {
                    Log.w(LOG_TAG, String.format("文件(%s)不存在。", inputFile));
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "复制单个文件操作出错");
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException ignore) {
                }
                try {
                    if (out != null) out.close();
                } catch (IOException ignore) {
                }
            }
            return false;
        }

        /**
         * On Android 10 and later, when the app also targets 10 or later, it inserts a MediaStore
         * video row and copies into it, deleting the row if the copy fails. Otherwise it writes to
         * DCIM/Camera under videoName. Both paths end with a media scan broadcast for the
         * resulting Uri.
         */
        public boolean saveVideoToAlbum(String videoPath, String videoName) {
            File f = new File(videoPath);
            Uri localUri;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.TITLE, f.getName());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                localUri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (localUri == null) {
                    return false;
                }
                try {
                    OutputStream out = getContentResolver().openOutputStream(localUri);

                    if (!copyFileToStream(videoPath, out)) {
                        getContentResolver().delete(localUri, null, null);
                        return false;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    getContentResolver().delete(localUri, null, null);
                    return false;
                }

            }else {
                String dest = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + videoName;
                File destFile = new File(dest);
                // An existing file with that name counts as already saved and the copy is skipped;
                // downloadVideo puts the current time in the name.
                if (destFile.exists()){
                    return true;
                }
                String dirPath = dest.substring(0, dest.lastIndexOf("/"));
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) {
                    // mkdir creates only the last directory level, and its result is not checked.
                    boolean success = dirFile.mkdir();
                }

                try {
                    OutputStream out = new FileOutputStream(dest);
                    if (!copyFileToStream(videoPath, out)) {
                        return false;
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                localUri = Uri.fromFile(destFile);
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(localUri);
            sendBroadcast(intent);

            return true;
        }

        @Override
        public void jumpProduct(String code) {
            ARouter.getInstance()
                    .build("/main/index")
                    .withString("index", "1")
                    .withString("param", code)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(WebViewHasTitleActivity.this.getApplicationContext());
        }

        /**
         * Uses the same two extras as the PDF branch of shouldOverrideUrlLoading.
         */
        void openPdfViewer(String url, String title) {
            Intent intent = new Intent(WebViewHasTitleActivity.this, PDFActivity.class);  //原生PDFView打开pdf
            intent.putExtra("ppt_content_str", url);
            intent.putExtra("ppt_title", title);
            WebViewHasTitleActivity.this.startActivity(intent);
        }

        @Override
        public void openPDFWithUrl(String title, String url) {
            openPdfViewer(url, title);
        }


        @Override
        public void openWebViewForResult(String title, String url) {
            Intent intent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            intent.putExtra(WebViewHasTitleActivity.EXTRA_URL, url);
            WebViewHasTitleActivity.this.startActivityForResult(intent, REQ_NEW_WEBVIEW);
        }

        @Override
        public void openWebView(String title, String url, String id, boolean show) {
            Intent intent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            intent.putExtra(WebViewHasTitleActivity.EXTRA_URL, url);
            WebViewHasTitleActivity.this.startActivity(intent);

        }

        @Override
        public void openWeiXin() {
            String toPackage = "com.tencent.mm";
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(toPackage);
            if (intent == null) {
                Toast.makeText(WebViewHasTitleActivity.this, "应用未找到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent weixinMain = new Intent(Intent.ACTION_MAIN);
            weixinMain.addCategory(Intent.CATEGORY_LAUNCHER);
            weixinMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            weixinMain.setComponent(intent.getComponent());
            startActivity(weixinMain);
        }

        @Override
        public void previewVideo(String url) {
            Intent intent = new Intent(WebViewHasTitleActivity.this, VideoPlayerDetailedActivity.class);
            intent.putExtra("url",url);
            WebViewHasTitleActivity.this.startActivity(intent);
        }

        @Override
        public void downloadVideo( String videoUrl, final String callbackName) {
            showAppLocalProgress(true);
            FileDownloader.getInstance().downloadToQuaternaryDir(videoUrl, new DownloadProgressListener() {
                @Override
                public void onSuccess(String path) {
                    LogUtils.debug(LOG_TAG, "onDownloadSuccess: " + path);
                    webView.invokeJsMethod(callbackName);
                    showAppLocalProgress(false);
                    saveVideoToAlbum(path, "video" + System.currentTimeMillis() + ".mp4");

                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    showAppLocalProgress(false);
                    Toast.makeText(WebViewHasTitleActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }


        @Override
        public void showAppLocalProgress(boolean show) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);

            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void appLocalShare(LocalShareData data) {

            try {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(WebViewHasTitleActivity.this.getApplicationContext());
                IntentFilter filter = new IntentFilter(IntentActions.WECHAT_PAY_RESULT_ACTION);
                IntentFilter logoutFilter = new IntentFilter("appLogout");
                manager.unregisterReceiver(shareReceiver);
                // LocalBroadcastManager keeps both filters for the one receiver, and a single
                // unregister call, here or in onDestroy, removes all of them.
                manager.registerReceiver(shareReceiver, filter);
                manager.registerReceiver(shareReceiver, logoutFilter);

                shareCallbackName = data.cbname;
                if (url.contains("includePoster")) {
                    data.needPoster = "Ture";
                }

                ShareDialog dialog = new ShareDialog(WebViewHasTitleActivity.this, data);
                dialog.show();

            } catch (Exception e) {
                Log.e(LOG_TAG, "appLocalShare Exception: " + e.getLocalizedMessage());
            }
        }

        @Override
        public void openNewWebForShare(ShowConfig config) {
            String token = "";
            if (ApiEnvironment.isHuarunBuild()) {
                token = "?token=" + UserProfile.getUserProfile().getToken();
            }

            Intent intent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            intent.putExtra(WebViewHasTitleActivity.EXTRA_URL, config.getLink() + token);
            intent.putExtra("showConfig", config);
            intent.putExtra("goodsCode", config.getGoodsCode());
            WebViewHasTitleActivity.this.startActivity(intent);
        }

        @Override
        public void previewImgs(PreviewImagesParam param) {
            List<UserViewInfo> infos = new ArrayList<>();
            for (int i = 0; i < param.getUrls().size(); i++) {
                UserViewInfo info = new UserViewInfo((String) param.getUrls().get(i));
                infos.add(info);
            }
            GPreviewBuilder.from(WebViewHasTitleActivity.this)
                    .setData(infos)
                    .setUserFragment(SaveImageFragment.class)
                    .setCurrentIndex(param.getIndex())
                    .setSingleFling(false)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }

        @Override
        public void downloadImgs(ArrayList<String> urls, final String callbackName) {
            final int[] pending = {urls.size()};
            for (int i = 0; i < urls.size(); i++) {
                if (i == 0) {
                    showAppLocalProgress(true);
                }
                final int finalI = i;
                ImageLoader.loadBitmap(urls.get(i), WebViewHasTitleActivity.this, new ImageLoader.BitmapCallback() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        try {
                            // A failed save only shows a toast; the counter is still decremented
                            // so the batch can finish.
                            BitmapSaver.saveToAlbum(WebViewHasTitleActivity.this, bitmap, WebViewHasTitleActivity.this.getExternalCacheDir().getAbsolutePath() + "/moment");

                        } catch (Exception e) {
                            Toast.makeText(WebViewHasTitleActivity.this, "保存到相册失败!", Toast.LENGTH_SHORT).show();
                        }
                        if (--pending[0] == 0) {
                            showAppLocalProgress(false);
                            webView.invokeJsMethod(callbackName);
                            Toast.makeText(WebViewHasTitleActivity.this, "保存到相册成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed() {
                        if (--pending[0] == 0) {
                            showAppLocalProgress(false);
                        }
                    }
                });

            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsManager.getInstance().onSettingsResult(WebViewHasTitleActivity.this, requestCode);
        // A cancelled pick gives null data and clears a pending chooser; REQ_CAMERA with RESULT_OK
        // is exempt because the captured file is read from ImagePicker rather than from the
        // intent.
        if (data == null && !(requestCode == REQ_CAMERA && resultCode == RESULT_OK)) {
            deliverFileUri(null);
            return;
        }
        if (requestCode == REQ_NEW_WEBVIEW) {
            // The child's callback extra is only logged; the page always receives fkq_BackHandle,
            // whatever the result code.
            Log.d(LOG_TAG, "  REQ_NEWWEBIEW    callback" + data.getStringExtra("callback"));
            webView.invokeJsMethod("fkq_BackHandle");
            return;
        }
        // Checked after REQ_NEW_WEBVIEW, so a result the helper claims never reaches the
        // request-code branches below.
        if (FileChooserHelper.getInstance().onActivityResult(requestCode,resultCode,data)){
            return;
        }
        if (requestCode == REQ_VIDEO) {

            // getData can be null, which deliverFileUri passes on as "no file".
            deliverFileUri(data.getData());
            return;
        }
        if (requestCode == REQ_GALLERY_CODE) {

            deliverFileUri(data.getData());
            return;
        }
        if (requestCode == REQ_PICKER) {
            LogUtils.debug(LOG_TAG, "onActivityResult: " + resultCode);
            // Only the first picked image is returned, because the chooser was opened without
            // multi-select.
            if (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) == null) {
                deliverFilePath(null);
            } else {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                deliverFilePath(images.get(0).path);
            }
        } else if (requestCode == 1009) {
            LogUtils.debug(LOG_TAG, "onActivityResult: " + resultCode);
            if (resultCode == RESULT_OK) {
                final ArrayList contacts = data.getParcelableArrayListExtra("list");
                LogUtils.debug(LOG_TAG, "onActivityResult: " + contacts);
                LogUtils.debug(LOG_TAG, "onActivityResult:importCustomerCallback " + importCallback);

                // Contacts are wrapped in ZAWebView.Contacts so the page receives an object with a
                // contacts field, serialized by the shared GSON instance.
                ZAWebView.Contacts contact = new ZAWebView.Contacts();
                contact.contacts = contacts;
                webView.invokeJsMethod(importCallback, JsonUtils.GSON.toJson(contact));
            }
        } else if (requestCode == REQ_IMAGE_PICK) {

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // A result without picked items shows a toast and the page function is not called.
            if (images == null) {
                Toast.makeText(WebViewHasTitleActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                return;
            }

            Bitmap bitmap1 = BitmapUtils.getInstance().decodeFile(images.get(0).path);

            String res = BitmapUtils.toBase64(bitmap1);
            webView.invokeJsMethod(userPhotoCallback, res, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(LOG_TAG, "onReceiveValue: " + value);
                }
            });

        } else if (requestCode == REQ_CAPTURE) {
            // The capture screen returns the saved path in the "file" extra; the page function
            // name getNewAImage is fixed here rather than supplied by the page.
            final String image = data.getStringExtra("file");
            Bitmap bitmap1 = BitmapUtils.getInstance().decodeFile(image);
            String res = BitmapUtils.toBase64(bitmap1);
            webView.invokeJsMethod("getNewAImage", res, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(LOG_TAG, "onReceiveValue: " + value);
                }
            });

        } else if (requestCode == REQ_CAMERA) {
            // The capture result is read from ImagePicker's shared state. A file over 2048 KB is
            // compressed towards 1024 KB: 3,500,000 bytes is 3417 KB, so it is compressed. The
            // page always gets count 1.
            if (ImagePicker.getInstance().getTakeImageFile() != null) {
                try {
                    String imagePath = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();

                        File file = new File(imagePath);
                        Bitmap imgBitmap = BitmapFactory.decodeFile(imagePath);

                        JSONObject body = new JSONObject();
                        body.put("count", 1);
                        if (file.length() / 1024 > 2048) {
                            imgBitmap = compressBitmap(imgBitmap, 1024 * 1L);
                            if (imgBitmap != null) {
                                body.put("image", bitmapToBase64(imgBitmap));
                            }

                        } else {
                            body.put("image", bitmapToBase64(imgBitmap));
                        }
                    webView.callHandler("acceptMultiImages", body.toString(), new CallBackFunction() {

                        @Override
                        public void onCallBack(String callbackback) {

                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG)
                        .show();
            }
        } else if (requestCode == REQ_CAMERA_MULTI) {
            try {
                // Each picked image is sent in its own acceptMultiImages call carrying the total
                // count, so for three images the page gets three calls, each with count 3. Files
                // over 2048 KB are compressed towards 50 KB and the rest are re-encoded at quality
                // 100.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    for (ImageItem imageItem : images
                    ) {
                        File file = new File(imageItem.path);
                        Bitmap imgBitmap = BitmapFactory.decodeFile(imageItem.path);
                        JSONObject body = new JSONObject();
                        try {
                            body.put("count", images.size());
                            if (file.length() / 1024 > 2048) { //如果图片大于2M则进行压缩处理
                                //压缩到50kb
                                body.put("image", bitmapToBase64(compressBitmap(imgBitmap, 50L)));

                            } else {
                                body.put("image", bitmapToBase64(imgBitmap));
                            }
                            webView.callHandler("acceptMultiImages", body.toString(), new CallBackFunction() {

                                @Override
                                public void onCallBack(String callbackback) {

                                }

                            });

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }

                } else {
                    Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG)
                        .show();
            }

        }

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_back:
                // A missing page address or the successful-payment state page closes the screen
                // directly without consulting the page or its history.
                if (webView.getUrl() == null || webView.getUrl().contains("#/page/policy/policyPayState/true")) {
                    finish();
                    return;
                }
                ApiEnvironment.isHuarunBuild();
                webView.invokeBackMethod("saveAlert", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                        LogUtils.debug(LOG_TAG, "onReceiveValue: " + value);
                        if (null == value || value.equals("null")) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                // When there is no history left, exam and course launch URLs
                                // return RESULT_OK with callback "cbname" to the opener before
                                // finishing.
                                if (url.contains("mobile/exam/home") || url.contains("mobile/course")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("callback", "cbname");
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            }
                        }

                    }
                });
                break;
            case R.id.iv_web_close:
                if (url.contains("mobile/exam/home") || url.contains("mobile/course")) {
                    Intent intent = new Intent();
                    intent.putExtra("callback", "cbname");
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }




    /**
     * Holds the Referer chosen by URL fragment; the field keeps its last value between
     * navigations, so a later payment page can reuse a host matched earlier.
     */
    class PageWebClient extends ZAWebviewClient {
        String referer = "";

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!ApiEnvironment.isTestFlag()) {
                return;
            }
            String script = "window.localStorage.setItem(" + "'active-eruda'" + ",'" + true + "');";
            String js = "javascript:(function({ " +
                    "var localStorage = window.localStorage;" +
                    " localStorage.setItem(" + "'active-eruda'" + ",'" + true + "')})()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript(script, null);
            } else {
                view.loadUrl(js);
                view.reload();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (ApiEnvironment.isTestFlag()) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.i(LOG_TAG, "shouldInterceptRequest~");

            Log.i(LOG_TAG, "getUrl:" + url);
            CookieManager cookieManager = CookieManager.getInstance();
            String CookieStr = cookieManager.getCookie(url);
            // 只记录 cookie 是否存在，不输出内容
            Log.i(LOG_TAG, "cookies = " + (CookieStr == null ? "null" : "[" + CookieStr.length() + " chars]"));

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.d(LOG_TAG, "shouldInterceptRequest() called with: view = [" + view + "], request = [" + request.getUrl() + "]");
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(LOG_TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug(LOG_TAG, "shouldOverrideUrlLoading() called with: url = [" + url + "]");
            if (url.contains("policyhub")) {
                referer = "https://m.policyhub.example";
                Log.d(LOG_TAG, "shouldOverrideUrlLoading: policyhub   " + url);
            } else if (url.contains("www.yuque.com")) {
                referer = "https://docs.example/books/share/example";
            } else if (url.contains("coverco")) {
                referer = "https://coverco.example";
            } else if (url.contains("cloudcover")) {
                referer = "https://cloudcover.example";
                Log.d(LOG_TAG, "shouldOverrideUrlLoading: cloudcover ");
            } else if (url.contains("insurerone.example")) {
                referer = "https://www.insurerone.example";
            } else if (url.contains("insurertwo")) {
                referer = "https://pay.insurertwo.example";
            } else if (url.contains("mallu")) {
                referer = "https://mallu.insurerthree.example";
            } else if (url.contains("mall")) {
                referer = "https://mall.insurerthree.example";
            } else if (url.contains("test-mobile.health.insurerfour.example")) {
                referer = "https://test-mobile.health.insurerfour.example";
            } else if (url.contains("waptest.insurerfive.example")) {
                referer = "https://waptest.insurerfive.example";
            } else if (url.contains("wap.insurerfive.example")) {
                referer = "https://wap.insurerfive.example";
            } else if (url.contains("insurersix")) {
                referer = "https://pay.insurersix.example/";
            }



            if (url.startsWith("yy://return/")) {
                ((ZAWebView) view).handlerReturnData(url);
                return true;
            }

            // URLs with this scheme are swallowed without being loaded.
            if (url.startsWith("wvjbscheme://")) {
                return true;
            }
            if (url.startsWith("yy://")) {
                ((ZAWebView) view).flushMessageQueue();
                return true;
            }

            // 如果是tel:拨号协议，使用系统的拨号服务，并且不再执行后续操作
            if (url.startsWith("tel:")) { //拨号
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;

            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { //拉起支付宝
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(view.getContext())
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }


                            }).setNegativeButton("取消", null).show();
                }
                return true;

            } else if (url.contains("wx.tenpay.com")) { //拉起微信支付

                Map<String,String >  headers = new HashMap<>();
                if (ApiEnvironment.isHuarunBuild()) {

                    switch (ApiEnvironment.getCurrentEnv()){
                        case "huarun_uat":
                            headers.put("Referer", "https://uat-emall-pay.insurerseven.example/pay");
                            break;

                        case "huarun_sit":
                            headers.put("Referer", "https://sit-emall-pay.insurerseven.example/pay");
                            break;
                        case "huarun_dev":
                            headers.put("Referer", "https://uat-emall-pay.insurerseven.example/pay");
                            break;
                        case "huarun_prd":
                            headers.put("Referer", "https://emall-pay.insurerseven.example");
                            break;
                    }

                    view.loadUrl(url, headers);
                    return true;
                } else  if (ApiEnvironment.isPaipaiBuild()) {
                    if (ApiEnvironment.isTestFlag()) {
                        headers.put("Referer", "https://ssptest.pc.insurereight.example");
                    } else {

                        headers.put("Referer", "https://ssp.pc.insurereight.example");

                    }
                    view.loadUrl(url, headers);
                    return true;
                }
                if (TextUtils.isEmpty(referer)) {
                    String decode;
                    try {
                        decode = Uri.decode(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decode = url;
                    }
                    try {
                        Uri parse = Uri.parse(decode);
                        Uri redirect_uri = Uri.parse(parse.getQueryParameter("redirect_url"));
                        referer = redirect_uri.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                headers.put("Referer", referer);

                view.loadUrl(url, headers);
                return true;
            } else if (url.startsWith("sms:") || url.startsWith("weixin:") || url.startsWith("upwrp://")) { //短信、拉起微信、银联
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebViewHasTitleActivity.this, "应用未找到", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("mailto:")) { // EMail
                try {
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse(url));
                    view.getContext().startActivity(i);
                } catch (ActivityNotFoundException ignore) {
                }
                return true;
            } else if (url.startsWith("https://www.faceverify.example/faceAuth")) { //人脸识别
                Uri parse = Uri.parse(url);
                Set<String> parameterNames = parse.getQueryParameterNames();
                Bundle bundle = new Bundle();
                for (String key : parameterNames
                ) {
                    bundle.putString(key, parse.getQueryParameter(key));
                }
                ARouter.getInstance().build("/sign/identity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("url",url)
                        .withBundle("data",bundle)
                        .greenChannel()
                        .navigation(view.getContext());

                return true;
            } else if (url.endsWith(".pdf")) { //PDF
                Intent intent1 = new Intent(WebViewHasTitleActivity.this, PDFActivity.class);
                intent1.putExtra("ppt_content_str", url);
                try {
                    String title=url.substring(url.lastIndexOf("/")+1,url.length());
                    Log.d(LOG_TAG, "shouldOverrideUrlLoading: title "+title);
                    String titleDecode = URLDecoder.decode(title, "utf-8");
                    Log.d(LOG_TAG, "shouldOverrideUrlLoading: titleDecode "+titleDecode);

                    intent1.putExtra("ppt_title", titleDecode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                WebViewHasTitleActivity.this.startActivity(intent1);

                return true;
            }
            Log.d(LOG_TAG, "shouldOverrideUrlLoading: false");
            // false lets the WebView load the URL itself.
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing or mismatched extra leaves showConfig null, which disables the share
            // action.
            showConfig = (ShowConfig) getIntent().getSerializableExtra("showConfig");
            Log.d(LOG_TAG, "onCreate() called with: showConfig = [" + showConfig + "]");
        } catch (Exception e) {
            e.printStackTrace();
            showConfig = null;
        }
        StatusBarUtils.setImmersive(this, true,true);

        setContentView(R.layout.activity_web_view);
        // initView must run before setupShareButton, which uses shareButton, and setupShareButton
        // before loadUrlContent, which needs url.
        initView();
        setupShareButton();
        loadUrlContent();
        registerJsHandlers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(shareReceiver);
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView.getUrl() == null) {
                finish();
                return true;
            }
            if (webView.getUrl().contains("#/page/policy/policyPayState/true")) {
                finish();
                return true;
            }
            ApiEnvironment.isHuarunBuild();
            webView.invokeBackMethod("saveAlert", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.debug(LOG_TAG, "onReceiveValue: " + value);
                    if (null == value || value.equals("null")) {
                        LogUtils.debug(LOG_TAG, "webView.canGoBack(): " + webView.canGoBack());
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            Log.d(LOG_TAG, "finish: ");
                            if (url.contains("mobile/exam/home") || url.contains("mobile/course")) {
                                Intent intent = new Intent();
                                Log.d(LOG_TAG, "finish: " + url);
                                intent.putExtra("callback", "cbname");
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Black container whose onTouchEvent returns true, so touches that reach it are consumed
     * instead of passing on to its parent.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    // region 分享处理 #shareReceiver

    private class ShareResultReceiver extends BroadcastReceiver {

        /**
         * Handles both the pay or share result action and "appLogout". Code 0 reports success; any
         * other code on the pay action reports failure; an appLogout broadcast has no code, reads
         * as -100, and does nothing. The work is posted to the receiving thread's handler, so it
         * runs after onReceive returns.
         */
        @Override
        public void onReceive(Context context, final Intent data) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int payCode = data.getIntExtra(IntentActions.WECHAT_PAY_RESULT_EXTRA, -100);
                    if (payCode == 0) {
                        webView.invokeJsMethod(shareCallbackName, "success");
                    } else if (IntentActions.WECHAT_PAY_RESULT_ACTION.equals(data.getAction())) {
                        webView.invokeJsMethod(shareCallbackName, "failed");
                    }

                }
            });
        }

    }

    class CustomChromeClient extends BaseChromeClient {

        private WebChromeVideoCallback customViewHandler;

        public CustomChromeClient(WBH5FaceVerifySDKActivity baseActivity){
            super(baseActivity);
        }

        public void setCustomViewHandler(WebChromeVideoCallback customViewHandler) {
            this.customViewHandler = customViewHandler;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (view instanceof ZAWebView) {
                ((ZAWebView) view).updateLoadingProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d(LOG_TAG, "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
            super.onReceivedTitle(view, title);
            if (isImageUrl()){
                return;
            }
            if (!title.contains("http")) {
                titleView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            try {
                Log.d(LOG_TAG, "onShowFileChooser() called with: fileChooserParams.acceptTypes = [" + Arrays.toString(fileChooserParams.getAcceptTypes()) + "], fileChooserParams.isCaptureEnabled = [" + fileChooserParams.isCaptureEnabled() + "]");
            }catch (Exception e){
                e.printStackTrace();
            }
            if (BaseChromeClient.isFaceVerifySupported() && isFaceVerifyFileChooser(webView, callback, fileChooserParams)) {
                return super.onShowFileChooser(webView, callback, fileChooserParams);
            }
            filePathCallback = callback;

            if (isFeedbackPage()) {

                return openGalleryPicker();
            }

            PermissionsManager.getInstance().requestPermissions(WebViewHasTitleActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    LogUtils.debug(LOG_TAG, "permissionGranted: 11111");
                    if (FileChooserHelper.getInstance().onShowFileChooser(webView, callback, WebViewHasTitleActivity.this, fileChooserParams)) {
                        return;
                    }
                    LogUtils.debug(LOG_TAG, "permissionGranted: 222222");
                    WebViewHasTitleActivity.this.fileChooserParams = fileChooserParams;
                    // An input with no accept types gives null; only the first entry is used.
                    acceptType = fileChooserParams.getAcceptTypes().length == 0 ? null : fileChooserParams.getAcceptTypes()[0];
                    Log.d(LOG_TAG, "permissionGranted: acceptType " + acceptType);

                    // An extension such as ".pdf" is turned into its MIME type, "application/pdf";
                    // such a type starts with neither "video" nor "image", so dispatchFileChooser
                    // answers null.
                    if (null != acceptType && acceptType.startsWith(".")) {
                        List<String> zipTypes = parseAcceptTypes(fileChooserParams.getAcceptTypes());
                        if (zipTypes.size() > 0) acceptType = zipTypes.get(0);
                    }

                    // capture mode
                    captureMode = fileChooserParams.isCaptureEnabled() ? "camera" : null;

                    dispatchFileChooser();
                }

                @Override
                public void onDenied() {
                    LogUtils.debug(LOG_TAG, "permissionGranted: 222222");

                    Toast.makeText(WebViewHasTitleActivity.this, "请赋予相机权限!", Toast.LENGTH_SHORT).show();
                    deliverFilePath(null);
                }
            });

            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i(LOG_TAG, "onShowCustomView~");
            super.onShowCustomView(view, callback);
            if (customViewHandler != null) {
                customViewHandler.onShowCustomView(view, 0, callback);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            Log.i(LOG_TAG, "onShowCustomView2~");
            super.onShowCustomView(view, requestedOrientation, callback);
            if (customViewHandler != null) {
                customViewHandler.onShowCustomView(view, requestedOrientation, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            Log.i(LOG_TAG, "onHideCustomView~");
            super.onHideCustomView();
            if (customViewHandler != null) {
                customViewHandler.onHideCustomView();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (BaseChromeClient.isFaceVerifySupported() && isFaceVerifyPermissionRequest(request)) {
                super.onPermissionRequest(request);
                return;
            }
            for (String string : request.getResources()){
                Log.d(LOG_TAG, "onPermissionRequest() called with: request = [" + string + "]");
            }
            String[] permissions = new String[request.getResources().length];
            for (int i = 0; i < request.getResources().length; ++i) {
                if (request.getResources()[i].equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    permissions[i] = Manifest.permission.CAMERA;
                }else if (request.getResources()[i].equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    permissions[i] = Manifest.permission.RECORD_AUDIO;
                }else {
                    request.deny();
                    return;
                }
            }
            for (String string : permissions){
                Log.d(LOG_TAG, "onPermissionRequest()2 called with: request = [" + string + "]");
            }

            PermissionsManager.getInstance().requestPermissions(WebViewHasTitleActivity.this, permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    request.grant(request.getResources());
                }

                @Override
                public void onDenied() {
                    request.deny();
                }
            });

        }

        /**
         * Checks the launch url, not the page currently shown.
         */
        private boolean isFeedbackPage() {
            return url.contains("index/feedback");
        }

        /**
         * Returns false when no app can handle the content picker; otherwise the Uri comes back
         * under REQ_GALLERY_CODE.
         */
        private boolean openGalleryPicker() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            try {
                startActivityForResult(intent, REQ_GALLERY_CODE);
                return true;
            } catch (ActivityNotFoundException ignore) {
                return false;
            }

        }

        /**
         * Video types record a clip, image types open the image picker, and any other type answers
         * the chooser with null right away.
         */
        private void dispatchFileChooser() {

            if (acceptType.startsWith("video")) {
                startVideoCapture();
            } else if (acceptType.startsWith("image")) {
                openCameraPicker(chooseMediaType());

            } else {
                filePathCallback.onReceiveValue(null);
            }

        }

        private List<String> parseAcceptTypes(String[] acceptTypes) {
            List<String> mimeTypes = new ArrayList();
            List<String> types;
            // 解析 accept types 以获取所有文件类型
            if (acceptTypes.length == 1 && acceptTypes[0].contains(",")) {
                types = Arrays.asList(acceptTypes[0].split(","));
            } else {
                types = Arrays.asList(acceptTypes);
            }
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            for (String acceptType : types) {
                // 支持 .zip 等后缀名
                if (null != acceptType && acceptType.trim().startsWith(".")) {
                    final String mimeType = mime.getMimeTypeFromExtension(acceptType.trim().substring(1));
                    if (null != mimeType && !mimeTypes.contains(mimeType)) {
                        mimeTypes.add(mimeType);
                    }
                    continue;
                }

                // 支持 zip, text/plain 等格式
                final String mimeType = mime.getExtensionFromMimeType(acceptType);
                if (null != mimeType && !mimeTypes.contains(acceptType)) {
                    mimeTypes.add(acceptType);
                }
            }
            return mimeTypes;
        }

        private void startVideoCapture() {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_DURATION_LIMIT is in seconds, so recording stops after 5 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT , 5); //设置视频录制的最长时长
            startActivityForResult(intent, REQ_VIDEO);
        }

        private void openCameraPicker(String type) {
            // Turns the camera tile back on, since the "camera" bridge handler may have hidden it
            // on the shared picker; the result arrives as REQ_PICKER.
            ImagePicker.getInstance().setShowCamera(true);
            ImagePicker.chooisePicture(WebViewHasTitleActivity.this,REQ_PICKER,false,false);
        }

        /**
         * No accept type means any kind of pick, an accept type without capture means gallery
         * only, and capture enabled means shooting; the result is passed to openCameraPicker.
         */
        private String chooseMediaType() {
            if (TextUtils.isEmpty(acceptType)) {
                // 什么都接受
                return IntentActions.IMAGE_SELECT_ALL_ACTION;
            } else if (TextUtils.isEmpty(captureMode)) {
                // 相册选择
                return IntentActions.IMAGE_SELECT_GALLERY_ACTION;
            }
            // 拍摄
            return IntentActions.IMAGE_SELECT_CAPTURE_ACTION;
        }
    }


}
