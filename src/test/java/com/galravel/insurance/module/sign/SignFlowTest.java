/*
 * Walks an agent through the signing stages against the stub backend. `setUp` initialises the
 * application, marks the guide as seen, logs in through the stub login and saves the profile. It
 * also gets the `SignService` through an ARouter path and the synchronous repository. Helpers take
 * each started intent from the application, open the next screen, answer the app's alerts and
 * choice dialogs, and answer the image picker with temp files. `stage()` asks the server how far
 * signing has got. Tests that need earlier stages first submit them straight through the
 * repository, in server order, and then drive only the screen under test.
 */
package com.galravel.insurance.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.AppHost;
import com.galravel.insurance.HostApplication;
import com.galravel.insurance.ViewIds;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api2.StubBackend;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.sign.entry.FaceAuth;
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.SignStage;
import com.galravel.insurance.module.sign.ui.activity.AbsItemView;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationActivity;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity;
import com.galravel.insurance.module.sign.ui.activity.QualificationCertificationActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.sign.SignRepository;
import com.galravel.insurance.sign.service.SignService;
import com.galravel.insurance.webview.ZAWebviewClient;
import com.gmfs.xs.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.CacheManager;
import com.minofen.appbasemodule.security.DeviceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The signing flow as an unsigned agent goes through it, each step answered by the stub
 * server, whose signing progress moves as each stage is submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SignFlowTest {

    /**
     * The three fields are filled in `setUp` before each test and shared by the helpers.
     */
    private Application app;
    private SignService signService;
    private SignRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((AppBaseApplication) app).init(); // as SplashActivity does at start
        CacheManager.instance.put("", "local_version", DeviceUtils.getAppVersion()); // the guide was seen
        logIn();
        // Looked up by route path; the cast fails if something other than a `SignService` is
        // registered there.
        signService = (SignService) ARouter.getInstance().build("/sign/service").navigation();
        // The synchronous provider's calls take a callback, which `StubBackend.await` turns into a
        // returned value.
        repository = ApiManager.getInstance().getSyncProvider();
    }

    private static void logIn() {
        // `StubBackend.reply` runs the stub login and returns its response. The `data` of that
        // response is the profile that gets saved.
        UserProfile.saveUserProfile(StubBackend.<UserProfile>reply(l -> ApiManager.getInstance().getNetworkProvider()
                .login("1", "13800000001", "agent123", "", null, null, l)).data);
    }

    /**
     * Intents are taken off the application in the order they were started. An intent left over
     * from an earlier step fails the class check, which is why `submitIdentity` clears them first.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent[] started = new Intent[1];
        StubBackend.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** creates the activity the app asked for last */
    private <T extends Activity> ActivityController<T> openNext(Class<T> expected) {
        // Builds and sets up the expected screen from the intent the app started.
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup();
    }

    private SignStage stage() throws Throwable {
        // A null progress gives a null stage rather than an exception.
        SignResult progress = StubBackend.<SignResult>await(repository::querySignApplyProgress);
        return progress == null ? null : progress.getApplyStage();
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Waits until the dialog fragment with this tag is attached and has a view. The slot array
     * carries the view out of the lambda.
     */
    private static View dialogView(FragmentActivity activity, String tag) {
        View[] view = new View[1];
        StubBackend.idleUntil(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return (view[0] = dialog == null ? null : dialog.getView()) != null;
        });
        return view[0];
    }

    /** the message of the app's alert, which closes it */
    private static String alertMessage(FragmentActivity activity) {
        View alert = dialogView(activity, "SignAlertDialog");
        TextView message = alert.findViewById(ViewIds.alertMessage);
        // The alert shows either its message or only its title; the helper reads whichever is
        // visible.
        String shown = (message.getVisibility() == View.VISIBLE ? message : (TextView) alert.findViewById(ViewIds.alertTitle)).getText().toString();
        alert.findViewById(ViewIds.alertPositive).performClick();
        // The helper waits until the alert is gone, so a later call cannot find this same alert
        // again.
        StubBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SignAlertDialog") == null);
        return shown;
    }

    private static String photo() throws Exception {
        // Only a readable file path is needed. Its three bytes are not an image; the file is
        // deleted when the JVM exits.
        File file = File.createTempFile("card", ".png");
        file.deleteOnExit();
        return Files.write(file.toPath(), new byte[]{1, 2, 3}).toString();
    }

    /** the picker's answer for the side tapped */
    private static void pick(IdentityInformationActivity screen, int side, String path) {
        // Tapping a side starts the picker for a result. The answer is an `ImageItem` list under
        // `extra_result_items`, sent back to the request the tap made.
        screen.findViewById(side).performClick();
        Intent picked = new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(new ImageItem(path))));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    private ActivityController<IdentityInformationActivity> openIdentity() throws Throwable {
        // The server first receives the first stage as done. `cancel()` then clears any flow
        // already under way, and the stage is set to `IDENTIFY`, so `sign` opens the identity
        // screen.
        StubBackend.await(c -> repository.confirmAuthenResult(true, c));
        signService.cancel();
        signService.setStage(SignStage.IDENTIFY);
        signService.sign(null, null);
        return openNext(IdentityInformationActivity.class);
    }

    private static void waitForFront(IdentityInformationActivity screen) {
        // Recognition of the front fills `nameItem` with the ID number and `extraItem` with the
        // name, and the test waits for both.
        StubBackend.idleUntil(() -> "110101199001011234".equals(screen.getDatabinding().nameItem.getText())
                && "张三".equals(screen.getDatabinding().extraItem.getText()));
    }

    /** the back side, then 提交: the face verification page the app opens */
    private String submitIdentity(IdentityInformationActivity screen) throws Exception {
        pick(screen, ViewIds.backImage, photo());
        // An empty tip under the back image means the back was accepted.
        StubBackend.idleUntil(() -> text(screen, ViewIds.backTipText).getText().length() == 0);
        // Cleared so the intent read next is the one started by the submit click.
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(ViewIds.submitButton).performClick();
        // The app opens the face verification page in `WebViewActivity` and passes it under `url`.
        return nextStarted(WebViewActivity.class).getStringExtra("url");
    }

    @Test
    public void j35_unsignedAgentIsStoppedAndSentToCertification_loggedOutGoesToLogin() {
        // With no profile, the main route stops at log-in before any signing check.
        UserProfile.clearUserProfile();
        ARouter.getInstance().build("/main/index").navigation(app);
        nextStarted(LoginActivity.class); // the log-in gate comes before the signing gate
        // Keeps the profile but swaps in a token the stub server no longer knows.
        UserProfile expired = UserProfile.getUserProfile();
        expired.setToken("a-session-the-server-dropped");
        UserProfile.saveUserProfile(expired);
        ARouter.getInstance().build("/main/index").navigation(app);
        nextStarted(LoginActivity.class); // the server's 900005 through the signing gate
        assertEquals("请换账号登录", ShadowToast.getTextOfLatestToast());

        logIn();
        ARouter.getInstance().build("/main/index").navigation(app);
        // Once logged in again, the main screen opens with `sign` set to 4 for this unsigned
        // agent.
        assertEquals(4, nextStarted(MainActivity.class).getIntExtra("sign", 0));
        // the home dialog's "去认证"
        signService.cancel();
        signService.sign(null, null);
        nextStarted(QualificationCertificationActivity.class);
    }

    @Test
    public void j36_certificationChecksTheNameThenMovesToIdentity() throws Throwable {
        signService.cancel();
        signService.sign(null, null);
        QualificationCertificationActivity screen = openNext(QualificationCertificationActivity.class).get();
        // Waits until the declaration text has loaded before filling the form.
        StubBackend.idleUntil(() -> text(screen, ViewIds.declareText).getText().toString().contains("资质认证声明"));

        // A digit in the name is refused with an alert before anything reaches the server.
        text(screen, ViewIds.nameInput).setText("张三1");
        text(screen, ViewIds.certNoInput).setText("110101199001011234");
        screen.findViewById(ViewIds.agreeLayout).performClick();
        screen.findViewById(ViewIds.submitButton).performClick();
        assertEquals("姓名只能为中文或英文", alertMessage(screen));

        text(screen, ViewIds.nameInput).setText("张三");
        screen.findViewById(ViewIds.certTypeInput).performClick();
        // The type chooser is a plain alert dialog; its first item sets the field to 身份证.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("身份证", text(screen, ViewIds.certTypeInput).getText().toString());
        screen.findViewById(ViewIds.submitButton).performClick();
        nextStarted(IdentityInformationActivity.class);
        // Submitting moves the server's progress to `IDENTIFY` as well as opening the next screen.
        assertEquals(SignStage.IDENTIFY, stage());
    }

    @Test
    public void j37_cardSidesAreUploadedAndTheFrontRecognised_missingBackAsksToUploadAgain() throws Throwable {
        IdentityInformationActivity screen = openIdentity().get();
        pick(screen, ViewIds.frontImage, photo());
        waitForFront(screen);
        // A path with no file behind it makes recognition fail. Submitting without a recognised
        // back then asks for the card again.
        pick(screen, ViewIds.backImage, "/missing/back.png");
        assertEquals("证件识别失败，请参考拍摄示例重新上传", alertMessage(screen));
        screen.findViewById(ViewIds.submitButton).performClick();
        assertEquals("请重新上传证件", alertMessage(screen));

        // The face page is served under the stub server's `/face/` path. Reaching it moves the
        // stage to `FACEDEAL`.
        assertTrue(submitIdentity(screen).startsWith(AppHost.server.url() + "/face/"));
        assertEquals(SignStage.FACEDEAL, stage());
    }

    @Test
    public void j38_faceVerificationCallbackIsCaughtAndItsResultMovesToTheForm() throws Throwable {
        ActivityController<IdentityInformationActivity> identity = openIdentity();
        IdentityInformationActivity screen = identity.get();
        pick(screen, ViewIds.frontImage, photo());
        waitForFront(screen);
        String page = submitIdentity(screen);

        // the verification page, done, redirects to the callback the app gave; its web client catches it
        new ZAWebviewClient().shouldOverrideUrlLoading(new WebView(screen),
                IdentityInformationActivity.FACE_AUTH_CALLBACK + "?passed=true&serialNo=" + page.substring(page.lastIndexOf('/') + 1));
        // The identity screen is already running, so its new intent goes through `newIntent`. That
        // leads it to open the form.
        identity.newIntent(nextStarted(IdentityInformationActivity.class));
        Intent form = nextStarted(WebViewHasTitleActivity.class);
        StubBackend.idleUntil(() -> "审核成功，请继续进行资质认证".equals(ShadowToast.getTextOfLatestToast()));
        // The form is an H5 page under `/index/informationFill/`, passed under `web_url`.
        assertTrue(form.getStringExtra("web_url").endsWith("/index/informationFill/"));
        assertEquals(SignStage.FILLININFO, stage());
    }

    /**
     * Every child of the layout is taken to be an `AbsItemView`. A key with no row fails the test
     * and names the key.
     */
    private static AbsItemView row(ViewGroup rows, String key) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            AbsItemView row = (AbsItemView) rows.getChildAt(i);
            if (key.equals(row.getItemConfig().getKey())) return row;
        }
        throw new AssertionError(key);
    }

    private static TextView input(ViewGroup rows, String key) {
        return row(rows, key).findViewById(ViewIds.valueInput);
    }

    /**
     * Picks the first entry of the single-choice dialog and waits until the field shows it.
     */
    private static void choose(IdentityInformationSubmitActivity screen, ViewGroup rows, String key) {
        input(rows, key).performClick();
        ListView list = dialogView(screen, "SingleChoiceDialog").findViewById(R.id.choiceList);
        list.performItemClick(list.getChildAt(0), 0, 0);
        StubBackend.idleUntil(() -> input(rows, key).getText().length() > 0);
    }

    /** the inviter's mobile fills in the organisation (editing the name clears it) */
    private static void inviter(ViewGroup rows) {
        StubBackend.idleUntil(() -> input(rows, "organization").getText().length() == 0);
        input(rows, "inviterCellphone").setText("13800000002");
        StubBackend.idleUntil(() -> input(rows, "organization").getText().length() > 0);
    }

    private static String submit(IdentityInformationSubmitActivity screen) {
        // Reset so a toast from an earlier step is not taken as this submit's answer.
        ShadowToast.reset();
        screen.findViewById(ViewIds.submitButton).performClick();
        StubBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j39_formFromPageConfigIsFilledAndSubmitted_emptyOrWrongFieldsShowTheirTips() throws Throwable {
        // The earlier stages are put on the server directly: card confirmed, identity saved, face
        // check started and its result queried with the serial it returned.
        StubBackend.await(c -> repository.confirmAuthenResult(true, c));
        IndentityInfoRequestBody card = new IndentityInfoRequestBody(
                "张三", "110101199001011234", null, null, null, null, "CERT", "back.png", "front.png");
        StubBackend.await(c -> repository.saveIdentityInfo(card, c));
        String serial = StubBackend.<FaceAuth>await(c -> repository.faceAuth(
                new FaceAuthRequestBody("张三", "110101199001011234", "CERT", "app://face"), c)).getSerialNo();
        StubBackend.await(c -> repository.queryFaceAuthResult(serial, c));
        signService.cancel();
        // `greenChannel()` sends this navigation past the route interceptors.
        ARouter.getInstance().build("/sign/signInformation").greenChannel().navigation(app);
        IdentityInformationSubmitActivity screen = openNext(IdentityInformationSubmitActivity.class).get();
        ViewGroup rows = screen.findViewById(ViewIds.itemConfigLayout);
        // The form is ready once its ten configured rows exist and the inviter's name is
        // prefilled.
        StubBackend.idleUntil(() -> rows.getChildCount() == 10 && "李四".equals(input(rows, "inviterName").getText().toString()));

        ((CheckBox) screen.findViewById(ViewIds.agreeCheckBox)).setChecked(true);
        // With only the agreement checked, the first tip is about the verification code.
        assertEquals("请输入正确验证码", submit(screen));

        row(rows, "code").findViewById(ViewIds.sendCodeButton).performClick();
        // The stub server keeps the code it sent for this mobile, so the test can type it in.
        StubBackend.idleUntil(() -> AppHost.server.smsCode("13800000001") != null);
        input(rows, "code").setText(AppHost.server.smsCode("13800000001"));
        choose(screen, rows, "education");
        choose(screen, rows, "politicalOrientation");
        input(rows, "residence").performClick();
        // Confirming the wheel picker without moving it gives 北京市东城区.
        dialogView(screen, "MultipleWheelPickerDialog").findViewById(ViewIds.pickerConfirm).performClick();
        StubBackend.idleUntil(() -> "北京市东城区".equals(input(rows, "residence").getText().toString()));
        // A digit in the inviter's name gives the name tip, even with every other field filled.
        input(rows, "inviterName").setText("李四4");
        inviter(rows);
        assertEquals("姓名只能为汉字或英文，请输入正确的姓名", submit(screen));

        input(rows, "inviterName").setText("李四");
        inviter(rows);
        // A valid submit opens the result screen with the stage `CERTIFICATION`, which the server
        // also reports.
        screen.findViewById(ViewIds.submitButton).performClick();
        assertEquals(SignStage.CERTIFICATION, ((SignResult) nextStarted(SignResultActivity.class).getSerializableExtra("result")).getApplyStage());
        assertEquals(SignStage.CERTIFICATION, stage());
    }

    @Test
    public void j40_resultShowsTheCertificateToCopyAndItsContract() {
        // `isSigned` true opens the screen for an agent who has finished signing.
        ARouter.getInstance().build("/sign/result").withBoolean("isSigned", true).greenChannel().navigation(app);
        SignResultActivity screen = openNext(SignResultActivity.class).get();
        TextView certNo = text(screen, ViewIds.certNoText);
        StubBackend.idleUntil(() -> certNo.getText().length() > 0);
        assertEquals("执业资质", text(screen, R.id.common_toolbar_title).getText().toString());
        // The certificate number is shown masked, with only the first three and last four
        // characters kept.
        assertEquals("110***********1234", certNo.getText().toString());

        // Tapping copies the masked text shown and confirms with a toast.
        certNo.performClick();
        assertEquals("110***********1234", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        StubBackend.idleUntil(() -> "执业证号已复制".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(ViewIds.contractButton).performClick();
        // The contract opens in `PDFActivity` from the stub server's URL, passed under
        // `ppt_content_str`.
        assertEquals(AppHost.server.url() + "/files/contract.pdf", nextStarted(PDFActivity.class).getStringExtra("ppt_content_str"));
    }
}
