/*
 * Exercises the share sheet shown over a plain activity for one product, and the screens it leads
 * to: link copying, the product QR card and the poster list. Before each test the agent is logged
 * in straight through the network provider and the sheet is shown. Tests then tap views on the
 * sheet's root view and read outcomes from the clipboard, the latest toast or the intents started
 * on page. A short link is checked by requesting it without following redirects and comparing its
 * Location header with the original link.
 */
package com.galravel.insurance.media;

import static com.galravel.insurance.media.MediaTests.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.AppHost;
import com.galravel.insurance.HostApplication;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api2.StubBackend;
import com.galravel.insurance.module.main.ui.activity.PosterListActivity;
import com.galravel.insurance.module.main.ui.activity.ProductQRcodeActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.widget.dialog.ShareDialog;
import com.gmfs.xs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minofen.appbasemodule.webview.LocalShareData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The share sheet, the product QR card and the posters, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ShareJobsTest {
    /**
     * The activity the sheet is shown over, and where the screens it opens are read as started
     * intents.
     */
    private Activity page;
    private LocalShareData data;
    /**
     * Root view of the latest dialog, reached through one of its buttons.
     */
    private View sheet;

    @Before
    public void openSheet() {
        // Logs in through the network provider directly and saves the returned profile, so a user
        // exists before the sheet is built, without driving the login screen.
        UserProfile.saveUserProfile(StubBackend.<UserProfile>reply(l -> ApiManager.getInstance().getNetworkProvider()
                .login("1", "13800000001", "agent123", "", null, null, l)).data);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        data = new LocalShareData();
        data.title = "安心保";
        // An absolute link on the test server; the QR case later replaces it with a relative one.
        data.link = AppHost.server.url() + "/index/apply?goodsCode=G001";
        data.goodsCode = "G001";
        data.needPoster = "Ture";
        new ShareDialog(page, data).show();
        sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share_WX).getRootView();
    }

    private void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item in the primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Copy link gives the server's short link once it answers; WeChat reports that it isn't installed. */
    @Test
    public void sheetCopiesShortLinkAndReportsMissingWeChat() throws Exception {
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_poster).getVisibility());
        // Taps again on each poll, because until the short link arrives the copied text has no /s/
        // in it; the loop ends once a short link is on the clipboard.
        idleUntil(() -> {
            tap(sheet, R.id.copy_link);
            return clipboard().contains("/s/");
        });
        // Requesting the short link must redirect to exactly the original page link.
        assertEquals(data.link, redirectOf(clipboard()));
        tap(sheet, R.id.share_WX);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** The card's QR code decodes to the short link of the shared page; with no short link the card says so. */
    @Test
    public void qrCardEncodesShortLink() throws Exception {
        tap(sheet, R.id.share_QRCode);
        Intent intent = shadowOf(page).getNextStartedActivity();
        ProductQRcodeActivity card = Robolectric.buildActivity(ProductQRcodeActivity.class, intent).setup().visible().get();
        ImageView qr = card.findViewById(R.id.iv_qrcode);
        // Waits for both the shown drawable and the card's own bitmap field before reading pixels.
        idleUntil(() -> qr.getDrawable() != null && card.bitmap != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Decodes the shown QR image with ZXing, so the text is read from the pixels and not from
        // the app's state.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals(data.link, redirectOf(text));
        tap(card.getWindow().getDecorView(), R.id.share_friend);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        data.link = "/index/apply?goodsCode=G001"; // a link the short-link service refuses
        // A second card is built with an explicit intent carrying the data under "data", and its
        // failure is visible only as a toast.
        Robolectric.buildActivity(ProductQRcodeActivity.class, new Intent(page, ProductQRcodeActivity.class).putExtra("data", data)).setup();
        idleUntil(() -> "获取短链接失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The poster screen pages the server's posters, copies the one in view and composes one to share. */
    @Test
    public void postersListedAndComposed() {
        tap(sheet, R.id.generatePoster);
        PosterListActivity posters = Robolectric.buildActivity(PosterListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = posters.findViewById(R.id.posterPager);
        View screen = posters.getWindow().getDecorView();
        // The posters arrive asynchronously, so the page count is read only once the adapter is
        // set.
        idleUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        tap(screen, R.id.copy_link);
        // On this screen, copying takes the URL of the poster in view, not a short link.
        assertEquals(AppHost.server.url() + "/files/poster.png", clipboard());
        // Sharing is retried on each poll until the short link has arrived and the tap reaches the
        // WeChat check.
        idleUntil(() -> {
            tap(screen, R.id.share_WX); // "获取短链接失败!" until the short link is in
            return "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void productWithoutPostersShowsMessage() {
        // G002 is a product for which the server has no posters.
        data.goodsCode = "G002";
        Intent intent = new Intent(page, PosterListActivity.class).putExtra("data", data);
        Robolectric.buildActivity(PosterListActivity.class, intent).setup();
        idleUntil(() -> "该产品暂未配置海报素材".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** where the short link sends the browser */
    private static String redirectOf(String shortLink) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(shortLink).openConnection();
        c.setInstanceFollowRedirects(false);
        // Any 3xx status counts as a redirect, and its Location header is returned without being
        // followed.
        assertTrue(c.getResponseCode() / 100 == 3);
        return c.getHeaderField("Location");
    }
}
