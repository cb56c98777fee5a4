/*
 * Drives the signed-in "me" area through Robolectric: the personal tab, avatar upload and the
 * e-card link, feedback checks and submission, the contact screen's actions, the about screen's
 * upgrade offer, version comparison and the FAQ list. Each test starts after setUp has marked the
 * guide as seen, logged in the agent account and emptied the queue of started activities. That way
 * the first nextStarted() in a test returns an intent the test itself caused. Server answers are
 * checked either through what the screens render or through AppHost.server's recorded state, with
 * idleUntil pumping the looper until each asynchronous answer has landed.
 */
package com.galravel.insurance.me;

import static com.galravel.insurance.me.MeTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.*;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.main.ui.activity.*;
import com.galravel.insurance.module.main.ui.fragment.PersonalFragment;
import com.galravel.insurance.module.main.update.*;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.gmfs.xs.R;
import com.google.gson.JsonObject;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.DensityUtils2;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The "me" tab, profile and avatar, feedback, contact us, about and upgrade, FAQ */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MeScreensTest {

    @Before
    public void setUp() {
        guideSeen();
        logIn("13800000001", "agent123");
        // Logging in queues the route it opens, and clearing the queue here keeps that intent from
        // being read as the first screen a test opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The tab shows the server's profile and opens the profile and the four settings screens. */
    @Test
    public void meTabShowsProfileAndOpensItsScreens() {
        // A bare ActivityBase hosts PersonalFragment, so the tab runs without MainActivity;
        // commitNow attaches it before the wait below starts.
        ActivityBase host = Robolectric.buildActivity(ActivityBase.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        // The name appears only once the profile request has answered and its data is bound, so
        // this wait also proves that the request succeeded.
        idleUntil(() -> hasText(host.getWindow().getDecorView(), "张三"));
        assertTrue(hasText(host.getWindow().getDecorView(), "银河保险代理"));
        host.findViewById(R.id.sv_Myself_setting).performClick();
        Intent info = nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), screen(info));
        // The profile screen receives the loaded user as a serializable "userinfo" extra, and its
        // phone must be the logged-in account's.
        assertEquals("13800000001", ((UserBaseInfo) info.getSerializableExtra("userinfo")).getPhone());
        RecyclerView options = host.findViewById(R.id.rv_Myself);
        // Row order is part of what is asserted: rows 0 to 3 of rv_Myself must open these four
        // screens in this order, so reordering the menu breaks the loop.
        Class<?>[] screens = {FeedBackActivity.class, ContactUsActivity.class, AboutActivity.class, NormalProblemActivity.class};
        for (int i = 0; i < screens.length; i++) {
            options.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), screen(nextStarted()));
        }
    }

    /** A photo from the camera is uploaded and saved as the avatar the profile then serves. */
    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        // A small file in the cache dir gives the activity result below a readable path to hand
        // over.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        Intent start = new Intent().putExtra("userinfo", new UserBaseInfo());
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, start).setup().get();
        // Delivers a result for request code 100 with the photo's path under "file", the same
        // extra key the image picker returns, which PersonInfoActivity then uploads.
        shadowOf(info).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("file", photo.getPath()));
        String[] head = new String[1];
        HttpResponseListener<UserBaseInfo> mine = new HttpResponseListener<UserBaseInfo>() {
            @Override
            public void onSuccess(UserBaseInfo data) {
                head[0] = data.getHeadImage();
            }
        };
        // Each poll asks for the profile again, because upload and save finish asynchronously; the
        // loop ends once the served head image points under /files/u.
        idleUntil(() -> {
            ApiManager.getInstance().getDataProvider().getUserBaseInfo(mine);
            return head[0] != null && head[0].contains("/files/u");
        });
        // The e-card row opens the web screen at the business-card page, marked as an inner entry.
        click(info, R.id.ll_ecard);
        assertTrue(nextStarted().getStringExtra("web_url").endsWith("/index/businessCard?isInnerEntry=true"));
    }

    /** A typed, chipped feedback with a picture is stored by the server. */
    @Test
    public void feedbackWithPictureIsStored() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With the description still empty, the form is rejected before the email is looked at.
        click(feedback, R.id.tv_feedback_conmmit);
        assertTrue(toastSays("请描述您的问题或建议！"));
        type(feedback, R.id.edt_feedback, "计划书打不开");
        // A malformed email is rejected even when the description is filled in.
        type(feedback, R.id.edt_FeedBack_Email, "agent@");
        click(feedback, R.id.tv_feedback_conmmit);
        assertTrue(toastSays("请输入正确的邮箱!"));
        // After the email is corrected, the next statement clicks the second chip of fl_feedBack,
        // and the stored opinionType of 2 asserted below is the value that chip must send.
        type(feedback, R.id.edt_FeedBack_Email, "agent@example.com");
        ((ViewGroup) feedback.findViewById(R.id.fl_feedBack)).getChildAt(1).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picture arrives through the same request code 100 result the avatar uses, and it is
        // attached to the feedback rather than sent at once.
        shadowOf(feedback).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("file", picture.getPath()));
        click(feedback, R.id.tv_feedback_conmmit);
        // Exactly one stored entry after three taps of submit also shows that the two rejected
        // taps sent nothing.
        idleUntil(() -> AppHost.server.feedback().size() == 1);
        JsonObject stored = AppHost.server.feedback().get(0).getAsJsonObject();
        // Joins the three fields into one string so that a single assertion reports all of them;
        // for opinionImg only its presence is checked, not its value.
        assertEquals("计划书打不开|2|agent@example.com", stored.get("opinionContent").getAsString() + "|"
                + stored.get("opinionType").getAsString() + "|" + stored.get("userEmail").getAsString());
        assertFalse(stored.get("opinionImg").getAsString().isEmpty());
    }

    /** The server's phone and WeChat id show; the id is copied, the phone goes to the dialler. */
    @Test
    public void contactUsShowsAndActs() {
        // Taps before the server has answered do nothing.
        ContactUsActivity early = Robolectric.buildActivity(ContactUsActivity.class).create().get();
        // If either early tap started an activity, the final nextStarted() would return that
        // intent first and the tel: assertion would fail.
        click(early, R.id.tv_Service_Wechat);
        click(early, R.id.tv_dialPhone);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        TextView phone = contact.findViewById(R.id.tv_dialPhone);
        // Waits until the server's service number is bound to the phone view.
        idleUntil(() -> "400-000-0000".contentEquals(phone.getText()));
        click(contact, R.id.tv_Service_Wechat);
        assertEquals("zhanyetong", ((ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        phone.performClick();
        // Tapping the number only shows a confirm dialog tagged CallDialog; its OK button is what
        // starts the dial intent.
        idleUntil(() -> contact.getSupportFragmentManager().findFragmentByTag("CallDialog") != null);
        DialogFragment call = (DialogFragment) contact.getSupportFragmentManager().findFragmentByTag("CallDialog");
        call.getDialog().findViewById(R.id.tv_call_ok).performClick();
        assertEquals("tel:400-000-0000", nextStarted().getDataString());
    }

    /** A newer version from the home data is offered and opens the upgrade screen. */
    @Test
    public void aboutOffersNewerVersion() {
        ((AppBaseApplication) RuntimeEnvironment.getApplication()).latestVersion = "99.0.0";
        // With 99.0.0 recorded on the application as the latest version, the about screen finds it
        // newer than the installed one and shows the newVersion label.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.newVersion), ((TextView) about.findViewById(R.id.tv_version_upgrade)).getText().toString());
        click(about, R.id.rl_upgrade);
        assertEquals(UpgradeActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void versionsCompareByNumberPart() {
        // The manager only needs an activity to be constructed, so the activity is built but never
        // set up.
        AppUpdateManager manager = new AppUpdateManager(Robolectric.buildActivity(Activity.class).get());
        String current = DensityUtils2.getVersionName(RuntimeEnvironment.getApplication());
        assertFalse(manager.hasNewVersion(current));
        assertFalse(manager.hasNewVersion(null));
        assertTrue(manager.hasNewVersion(current + ".1"));
        assertFalse(manager.hasNewVersion("0." + current));
    }

    /** The FAQ list shows the server's questions. */
    @Test
    public void faqListsServerQuestions() {
        NormalProblemActivity faq = Robolectric.buildActivity(NormalProblemActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.rv_NormalProblem);
        // Waits for both the count and one question's text, because hasText walks the list's
        // laid-out child views and so needs bound rows, not only an adapter size.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && hasText(list, "如何重置密码？"));
        assertTrue(hasText(list, "Q2"));
    }
}
