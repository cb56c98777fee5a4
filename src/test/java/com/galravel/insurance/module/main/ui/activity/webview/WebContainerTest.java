/*
 * Drives the app's web screens under Robolectric, acting as the page would. `open` initialises the
 * application, starts a screen with a URL extra and keeps the resulting activity and its
 * `ZAWebView` in fields. The tests then call the JavaScript interface object registered on that
 * view, or feed jsbridge URLs to its web view client and read back the script the container
 * evaluates. Each outcome is read through shadows: the loaded URL, started intents, the clipboard,
 * the title bar and whether the activity is finishing. `page()` and `callHandler` read the `web`
 * field, so they only work after `open`; the deep-link and `jumpProduct` tests build their
 * activities themselves.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.HostApplication;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api2.StubBackend;
import com.galravel.insurance.appbase.CacheManager;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.appbasemodule.security.DeviceUtils;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.module.customer.bean.ContactsEntity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.SchemeUrlActivity;
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity;
import com.galravel.insurance.webview.IJsInterface;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.webview.ZAWebView;
import com.gmfs.xs.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The web containers, their bridge and their links, and the page side of importing contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class WebContainerTest {

    /**
     * Set by `open` and by the later tests that build activities themselves. JUnit makes a new
     * instance for each test, so no screen carries over between tests.
     */
    private Activity activity;
    private ZAWebView web;

    /**
     * Starts the screen with the URL under the given extra key and runs it through `setup()`. It
     * then idles the main looper so work the screen posted, such as the first load, has run before
     * any check. `WebViewActivity` keeps its web view under `R.id.webview`, while the other
     * screens used here keep it under `R.id.web_view`, so the id depends on the class.
     */
    private void open(Class<? extends Activity> screen, String key, String url) {
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).init(); // what SplashActivity does at start
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, url);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = activity.findViewById(screen == WebViewActivity.class ? R.id.webview : R.id.web_view);
    }

    /**
     * Shorthand for the titled container, which reads its address from `EXTRA_URL`.
     */
    private void open(String url) {
        open(WebViewHasTitleActivity.class, WebViewHasTitleActivity.EXTRA_URL, url);
    }

    private ZAJSInterface page() {
        // Calling methods on this object stands in for page script calling the bridge object by
        // name. The cast fails if the screen registered an object of another type under that name.
        return (ZAJSInterface) shadowOf(web).getJavascriptInterface(IJsInterface.ZA_JsInterface);
    }

    /** The page calls a jsbridge handler as the bridge script does; returns the answer it gets. */
    private String callHandler(String handler, String data) throws Exception {
        // The page is first reported as finished, as a loaded page would be. Then the two jsbridge
        // steps follow: a queue-message URL announces that calls are waiting, and a return URL
        // carries the queue itself as a JSON array.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, web.getUrl());
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // The callback id must come back as `responseId` in the answer; the check below relies on
        // this.
        JSONObject call = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1");
        // For the geographic test the appended text is
        // `[{"handlerName":"geographic","data":"","callbackId":"cb_1"}]`.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray().put(call));
        // Idling lets the handler's work and the script carrying its answer run before the last
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // A handler that gives no answer leaves no script mentioning `cb_1`. This is how the token
        // test sees that a foreign page got nothing.
        if (!js.contains("cb_1")) return null; // no answer
        // The answer is evaluated as a call whose one argument is a quoted JSON string. The text
        // between the first '(' and the last ')' is read by `JSONTokener` into that string, which
        // is then parsed as the message object.
        JSONObject answer = new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).nextValue());
        assertEquals("cb_1", answer.getString("responseId"));
        return answer.getString("responseData");
    }

    @Test
    public void urlLoadsUnderTitleBarAndBackAsksThePageFirst() {
        String product = "https://h5.example/v1/redirectInsurePageLink?goodsCode=G1";
        open(product);
        assertEquals(product, shadowOf(web).getLastLoadedUrl());
        // Shown for this product-link page. The next test shows that a plain page hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
        // The title the page reports through the chrome client becomes the title bar's text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "百万医疗");
        assertEquals("百万医疗", ((TextView) activity.findViewById(R.id.txt_web_title)).getText().toString());

        // Back does not close the screen at once. It evaluates script that mentions `saveAlert`
        // and decides from the value the script returns.
        activity.findViewById(R.id.iv_web_back).performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("saveAlert"));
        // A non-null value such as `"kept"` keeps the screen open; the literal `null` lets it
        // finish.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"kept\"");
        assertFalse(activity.isFinishing());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCopiesTextAndOpensAPage() {
        open("https://h5.example/index/mine");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());
        // The bridge methods take JSON text. The `copy` value goes to the clipboard, and
        // `openWebView` starts another titled container on `url`.
        page().copyToClipboard("{\"copy\":\"保单号 P001\"}");
        page().openWebView("{\"title\":\"条款\",\"url\":\"https://h5.example/terms\"}");
        // Idling runs whatever the interface handed to the main looper before the clipboard and
        // the started intent are read.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("保单号 P001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewHasTitleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/terms", next.getStringExtra(WebViewHasTitleActivity.EXTRA_URL));
    }

    @Test
    public void dialAndPdfLinksLeaveThePageOthersLoadInIt() {
        open("https://h5.example/a");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // `true` means the client handled the link itself: a `tel:` link becomes a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:95500"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // A `.pdf` link opens `PDFActivity`, titled with the decoded last path segment;
        // `%E6%9D%A1%E6%AC%BE.pdf` becomes `条款.pdf`.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.example/doc/%E6%9D%A1%E6%AC%BE.pdf"));
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("条款.pdf", pdf.getStringExtra("ppt_title"));
        // `false` leaves an ordinary https link to load in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://h5.example/b"));
    }

    @Test
    public void geographicAnswersWithTheLastKnownPlace() throws Exception {
        // The permissions and the simulated fix must be in place before the screen opens, so the
        // handler finds a last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        open("https://h5.example/a");

        // Called with empty data. The answer carries `code` "1" and the coordinates under `data`.
        JSONObject answer = new JSONObject(callHandler("geographic", ""));
        assertEquals("1", answer.getString("code"));
        assertEquals(31.2304, answer.getJSONObject("data").getDouble("latitude"), 1e-9);
        assertEquals(121.4737, answer.getJSONObject("data").getDouble("longitude"), 1e-9);
    }

    @Test
    public void tokenGoesOnlyToTheAppsOwnPages() throws Exception {
        open(ApiEnvironment.getH5BaseUrl() + "/index/mine");
        UserProfile agent = new UserProfile();
        agent.setToken("t-42");
        // The profile is saved after the page opened, so the handler reads the token when it is
        // called.
        UserProfile.saveUserProfile(agent);
        assertEquals("t-42", callHandler("tokenExpired", "TRUE"));
        // The same call from a page on another host gets no callback at all.
        open("https://pay.example/checkout");
        assertNull(callHandler("tokenExpired", "TRUE"));
    }

    @Test
    public void importedContactsGoBackToTheNamedCallback() throws Exception {
        open("https://h5.example/customers");
        // `cbname` names the page function that later receives the picked contacts.
        page().importCustomers("{\"cbname\":\"onContacts\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImportContactsActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<ContactsEntity> list = new ArrayList<>();
        list.add(new ContactsEntity("张三", "13800138000"));
        // Stands in for the picker returning its list under the `list` extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));

        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onContacts("));
        // The evaluated script is `onContacts(` followed by one quoted JSON string and a closing
        // ')'. The text between them is unquoted and parsed, and its `contacts` array holds name
        // and phone pairs.
        JSONObject contacts = new JSONObject((String) new JSONTokener(js.substring("onContacts(".length(), js.length() - 1)).nextValue());
        assertEquals("[{\"name\":\"张三\",\"phone\":\"13800138000\"}]", contacts.getJSONArray("contacts").toString());
    }

    @Test
    public void relativeUrlOpensOnTheH5BaseAndGoBackClosesTheLastPage() {
        // `WebViewActivity` takes its address under `url`. A relative path is prefixed with the H5
        // base URL, as the next assertion shows.
        open(WebViewActivity.class, "url", "/index/products?goodsCode=G1");
        assertEquals(ApiEnvironment.getH5BaseUrl() + "/index/products?goodsCode=G1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getShowProgress());
        // With only this page in the screen, `goback("1")` finishes the activity.
        page().goback("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A deep link on a fresh process: the link is the first screen, SplashActivity has not run. */
    @Test
    public void deepLinkOpensItsUrlInTheWebContainerUnlessATopic() {
        // The application context is already available without `init()`, which is what a deep link
        // on a fresh process needs.
        assertSame(RuntimeEnvironment.getApplication(), AppBaseApplication.getContext());
        // The target arrives encoded in the `url` query parameter. The link screen starts
        // `WEBVIEW_ACTION` with the decoded address and `browser` set to true, then finishes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.gmfs.xs://open?url=" + Uri.encode("https://h5.example/p?id=7")));
        activity = Robolectric.buildActivity(SchemeUrlActivity.class, link).create().get();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.WEBVIEW_ACTION, web.getAction());
        assertEquals("https://h5.example/p?id=7", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("browser", false));
        assertTrue(activity.isFinishing());

        // When a `topicId` is present, nothing is started, but the link screen still finishes.
        link.setData(Uri.parse("com.gmfs.xs://open?topicId=3&url=https%3A%2F%2Fh5.example%2Fa"));
        activity = Robolectric.buildActivity(SchemeUrlActivity.class, link).create().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** An H5 page's jumpProduct brings the main screen back on the product tab, the H5 product centre with those codes. */
    @Test
    public void jumpProductOpensTheProductCentreOnTheCodes() {
        // Marking the guide as seen and saving a logged-in profile let the `/main/index` route
        // reach `MainActivity`.
        CacheManager.instance.put("", "local_version", DeviceUtils.getAppVersion()); // the guide was seen
        UserProfile.saveUserProfile(StubBackend.<UserProfile>reply(l -> ApiManager.getInstance().getNetworkProvider()
                .login("1", "13800000002", "lead456", "", null, null, l)).data); // a signed agent
        ARouter.getInstance().build("/main/index").navigation(RuntimeEnvironment.getApplication()); // the app's start
        // The main screen is built from the intent the route started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();

        open("https://h5.example/activity");
        page().jumpProduct("?goodsCode=G2");
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The route back to the main screen arrives at the running instance through `newIntent`,
        // not as a second activity.
        main.newIntent(back); // singleTask: the route reaches the running main screen
        // The product tab's web view may not exist yet, so the test waits until it can be found;
        // that view then becomes `web`.
        StubBackend.idleUntil(() -> (web = main.get().findViewById(R.id.webview)) != null);
        // The codes passed in are appended to the H5 base URL plus `/index/products`:
        // "?goodsCode=G2" becomes base + "/index/products?goodsCode=G2".
        assertEquals(ApiEnvironment.getH5BaseUrl() + "/index/products?goodsCode=G2", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Waits until the application has started an activity, then takes that intent off the
     * application's record. A one-slot array is used because the lambda cannot assign a local
     * variable.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        StubBackend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
