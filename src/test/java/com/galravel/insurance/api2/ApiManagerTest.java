/*
 * Tests each ApiManager provider against the backend server that AppHost started for this
 * Application. Answers are awaited through StubBackend, with reply for listener calls and await
 * for suspend calls. setUp clears the saved profile, so every test starts logged out, and three of
 * the four log in first. Each test runs calls in sequence and checks how server state moves: an
 * account registered, messages read and deleted, an avatar stored and read back, sign-up stages
 * advancing. Each also drives one failure to the listener or into a thrown exception.
 */
package com.galravel.insurance.api2;


import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.sign.entry.AuthStatus;
import com.galravel.insurance.module.sign.entry.FaceAuth;
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody;
import com.galravel.insurance.module.sign.entry.FaceAuthResult;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult;
import com.galravel.insurance.module.sign.entry.PageConfigResult;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.SignStage;
import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.net.sign.SignException;
import com.galravel.insurance.net.sign.SignRepository;
import com.galravel.insurance.net.upload.UploadService;
import com.galravel.insurance.user.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import com.galravel.insurance.AppHost;

import stub.server.BackendServer;

import static com.galravel.insurance.api2.StubBackend.await;
import static com.galravel.insurance.api2.StubBackend.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Each provider family of ApiManager, as the app builds it, against the backend's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /**
     * Read only for SMS codes, which come from the server object rather than from any message.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHost.server;
        // Statics outlive a single test, so any profile a previous test saved is dropped here.
        UserProfile.clearUserProfile();
    }

    /** logs in and keeps the profile, as the login screen does */
    private static void logIn() {
        // Relies on the server already knowing this account; an error reply would leave data null
        // and the profile saved as that.
        UserProfile.saveUserProfile(StubBackend.<UserProfile>reply(l -> ApiManager.getInstance().getNetworkProvider()
                .login("1", "13800000001", "agent123", "", null, null, l)).data);
    }

    @Test
    public void userService_registersAndLogsIn_wrongPasswordReachesOnError() {
        UserService users = ApiManager.getInstance().getNetworkProvider();
        // A wrong password comes through onError, so Reply fills code and msg and leaves data
        // null.
        StubBackend.Reply<UserProfile> wrong = reply(l -> users.login("1", "13800000001", "nope", "", null, null, l));
        assertEquals(Integer.valueOf(100002), wrong.code);
        assertEquals("密码错误", wrong.msg);

        // The request makes the server create a code for this number, which the next line reads.
        StubBackend.<String>reply(l -> users.sendSmsCode("13900000009", "1", l));
        String code = server.smsCode("13900000009");
        // The leading "x" makes the code wrong, so registration is refused with 100003.
        assertEquals(Integer.valueOf(100003), StubBackend.<String>reply(l -> users.register("13900000009", "pw1", "x" + code, l)).code);
        // "pw1" Base64-encoded, as RegisterActivity sends it (DensityUtils2.encode)
        assertNull(StubBackend.<String>reply(l -> users.register("13900000009", "cHcx", code, l)).code);

        // Login takes the plain password, while registration sent it encoded, and both name the
        // same account.
        UserProfile profile = StubBackend.<UserProfile>reply(l -> users.login("1", "13900000009", "pw1", "", null, null, l)).data;
        assertEquals("13900000009", profile.getLoginName());
        UserProfile.saveUserProfile(profile);
        assertTrue(users.isLoggedIn());
    }

    /**
     * Reduces the message list to "category:unread" strings in server order; for example, "2:1" is
     * category 2 with one unread message.
     */
    private static List<String> categories(MainApi main) {
        return StubBackend.<List<MessageEntry>>reply(l -> main.getMessageList(new MessageRequestBody(), l)).data
                .stream().map(m -> m.getMajorCategory() + ":" + m.getUnreadNum()).collect(Collectors.toList());
    }

    @Test
    public void mainApi_messagesAreReadAndDeleted_unknownCategoryReachesOnError() {
        logIn();
        MainApi main = ApiManager.getInstance().getDataProvider();
        // At the start, categories 2 and 1 each have one unread message, with 2 listed first.
        assertEquals(Arrays.asList("2:1", "1:1"), categories(main));

        // The first detail must carry notifyId 2, the id deleted further down, and the second must
        // keep its createDate as that exact epoch-millis value.
        List<MessageEntry> details = StubBackend.<EntryList<MessageEntry>>reply(
                l -> main.queryMessageDetail(new MessageDetailRequestBody("1", 0, 0), l)).data.getDatas();
        assertEquals(Integer.valueOf(2), details.get(0).getNotifyId());
        assertEquals(1700000000000L, details.get(1).getCreateDate().getTime());

        // Marking category "1" read drops the total unread count to 1, and category 1 then shows 0
        // while category 2 keeps its 1.
        StubBackend.<String>reply(l -> main.updateMessageState(new MessageOptRequestBody("1", "Y"), l));
        assertEquals(Integer.valueOf(1), StubBackend.<Integer>reply(main::getUnreadCount).data);
        assertEquals(Arrays.asList("2:1", "1:0"), categories(main));

        // Deleting notification 2 removes category 2 from the list, leaving only "1:0".
        StubBackend.<String>reply(l -> main.deleteMessage(new DeleteMessageRequestBody(2), l));
        assertEquals(Arrays.asList("1:0"), categories(main));
        // The same delete repeated is an error and comes through onError.
        StubBackend.Reply<String> again = reply(l -> main.deleteMessage(new DeleteMessageRequestBody(2), l));
        assertEquals(Integer.valueOf(100130), again.code);
        assertEquals("消息不存在", again.msg);
    }

    @Test
    public void uploadService_uploadsAvatarAndSavesIt_loggedOutReachesOnFailure() throws Exception {
        logIn();
        // Five known bytes, so the stored file can be compared byte for byte.
        byte[] bytes = {1, 2, 3, 4, 5};
        UploadService profile = ApiManager.getInstance().getProfileService();
        // Sent as a data URI with a base64 payload; the reply carries a URL for the stored image.
        UploadBackInfo info = StubBackend.<UploadBackInfo>reply(l -> profile.uploadImage(
                "data:image/jpg;base64," + Base64.getEncoder().encodeToString(bytes), l)).data;
        // Fetching that URL must return exactly the uploaded bytes.
        try (InputStream in = new URL(info.getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Saves the URL as the avatar; getUserBaseInfo must then report it as headImage.
        reply(l -> profile.updateUserInfo(info.getUrl(), l));
        UserBaseInfo mine = StubBackend.<UserBaseInfo>reply(ApiManager.getInstance().getDataProvider()::getUserBaseInfo).data;
        assertEquals(info.getUrl(), mine.getHeadImage());

        // a listener that overrides onFailure instead of onError, as PersonInfoActivity does
        UserProfile.clearUserProfile();
        // A one-element array lets the anonymous listener write the code back; 0 means no answer
        // yet.
        int[] failure = new int[1];
        // Logged out now, so the upload fails; this listener overrides onFailure rather than
        // onError, and the failure code must still reach it.
        profile.uploadImage("data:image/jpg;base64,AQI=", new HttpResponseListener<UploadBackInfo>() {
            @Override
            public void onSuccess(UploadBackInfo data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                failure[0] = code;
            }
        });
        // Waits on the array itself, since no Reply is involved here.
        StubBackend.idleUntil(() -> failure[0] != 0);
        assertEquals(900005, failure[0]);
    }

    /**
     * Called only after progress exists, because the progress query gives null before the first
     * step and getApplyStage would then fail.
     */
    private static SignStage stage(SignRepository sign) throws Throwable {
        return StubBackend.<SignResult>await(sign::querySignApplyProgress).getApplyStage();
    }

    @Test
    public void signRepository_progressMovesWithEachStage_failedFaceCheckThrows() throws Throwable {
        logIn();
        SignRepository sign = ApiManager.getInstance().getSyncProvider();
        // Before any step, the progress query resolves to null.
        assertNull(StubBackend.<SignResult>await(sign::querySignApplyProgress));
        // The credit check comes back with an empty job credit list for this applicant.
        assertTrue(StubBackend.<JobCreditAuthResult>await(c -> sign.jobCreditAuth("张三", "110101199001011234", "ID", c))
                .getJobCreditList().isEmpty());
        // Confirming the authentication moves the stage to IDENTIFY.
        await(c -> sign.confirmAuthenResult(true, c));
        assertEquals(SignStage.IDENTIFY, stage(sign));

        IndentityInfoRequestBody identity = new IndentityInfoRequestBody();
        identity.setName("张三");
        identity.setCertNo("110101199001011234");
        identity.setCertPositiveUrl("front.png");
        identity.setCertBackUrl("back.png");
        // Saving the identity details moves the stage to FACEDEAL.
        await(c -> sign.saveIdentityInfo(identity, c));
        assertEquals(SignStage.FACEDEAL, stage(sign));

        // A face check started under a name other than the saved identity's.
        FaceAuth stranger = await(c -> sign.faceAuth(new FaceAuthRequestBody("王五", "110101199001011234", "ID", "app://face"), c));
        try {
            // Its result query must throw SignException with code 800133; fail() catches it
            // returning instead.
            await(c -> sign.queryFaceAuthResult(stranger.getSerialNo(), c));
            fail();
        } catch (SignException e) {
            assertEquals(800133, e.getCode());
        }
        // The failed check leaves the stage at FACEDEAL.
        assertEquals(SignStage.FACEDEAL, stage(sign));

        // A check under the saved identity's own name succeeds and moves the stage to FILLININFO.
        FaceAuth auth = await(c -> sign.faceAuth(new FaceAuthRequestBody("张三", "110101199001011234", "ID", "app://face"), c));
        assertEquals(AuthStatus.SUCCESS, StubBackend.<FaceAuthResult>await(c -> sign.queryFaceAuthResult(auth.getSerialNo(), c)).getStatus());
        assertEquals(SignStage.FILLININFO, stage(sign));
        // The page config for "5" must list at least one item.
        assertFalse(StubBackend.<PageConfigResult>await(c -> sign.queryPageConfig("5", c)).getPageConfig().getItems().isEmpty());
    }
}
