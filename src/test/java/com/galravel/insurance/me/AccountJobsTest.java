package com.galravel.insurance.me;

import static com.galravel.insurance.me.MeTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.*;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.user.bean.*;
import com.galravel.insurance.module.user.ui.activity.*;
import com.galravel.insurance.webview.*;
import com.gmfs.xs.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import androidx.fragment.app.DialogFragment;

/** Log in, register, reset password, log out (from the profile and from the product-centre page) */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        guideSeen();
    }

    /** With no token the main route shows the login screen; logging in saves the token and goes on to it. */
    @Test
    public void loginGateThenLoginReplaysTheRoute() {
        ARouter.getInstance().build("/main/index").navigation(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
        assertTrue(logIn("13800000002", "lead456").isFinishing()); // a signed agent: the signing gate lets the route on
        assertFalse(UserProfile.getUserProfile().getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void loginShowsTheAppsMessages() {
        logIn("13800000001", "");
        assertTrue(toastSays(RuntimeEnvironment.getApplication().getString(R.string.pwdHint)));
        assertFalse(logIn("13800000001", "wrong").isFinishing());
        assertTrue(toastSays("密码错误"));
    }

    /** A user registered with an SMS code can log in (a new agent then meets the signing gate). */
    @Test
    public void registeredUserLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_value, "13900000009");
        click(register, R.id.tv_identifyingCode);
        idleUntil(() -> AppHost.server.smsCode("13900000009") != null);
        type(register, R.id.etPassWord, "newagent9");
        type(register, R.id.et_msgCodevalue, AppHost.server.smsCode("13900000009"));
        assertTrue(register.findViewById(R.id.tv_register).isEnabled());
        click(register, R.id.tv_register);
        idleUntil(register::isFinishing);
        assertTrue(toastSays("注册成功"));
        assertTrue(logIn("13900000009", "newagent9").isFinishing());
        assertEquals("13900000009", UserProfile.getUserProfile().getLoginName());
    }

    /** The new password must be typed twice alike; log-in then takes it. */
    @Test
    public void resetPasswordIsTheOneLoginTakes() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class).putExtra("loginName", "13800000002");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, start).setup().get();
        type(reset, R.id.et_pwd, "fresh789");
        type(reset, R.id.et_confirmPwd, "fresh78");
        click(reset, R.id.tv_finish);
        assertTrue(toastSays("两次密码不一致"));
        type(reset, R.id.et_confirmPwd, "fresh789");
        click(reset, R.id.tv_finish);
        idleUntil(reset::isFinishing);
        assertFalse(logIn("13800000002", "lead456").isFinishing());
        assertTrue(logIn("13800000002", "fresh789").isFinishing());
    }

    /** Log-out from the profile screen clears the user, tells the screens and lands on the login screen. */
    @Test
    public void logoutFromProfileReturnsToLogin() {
        logIn("13800000001", "agent123");
        nextStarted(); // the route log-in opens lands first
        Intent start = new Intent().putExtra("userinfo", new UserBaseInfo());
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, start).setup().get();
        click(info, R.id.tv_PersonalInfo_Logout);
        idleUntil(() -> info.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        confirm.getDialog().findViewById(R.id.tv_confirm_ok).performClick();
        idleUntil(info::isFinishing);
        assertTrue(UserProfile.getUserProfile().getToken().isEmpty());
        assertEquals("appLogout", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
    }

    /** Log-out from the product-centre tab: the page opens its own site's pages with the token; its logout ends the session and the main screen hands over to log-in. */
    @Test
    public void logoutFromTheProductTabPageReturnsToLogin() {
        logIn("13800000002", "lead456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        idleUntil(() -> main.get().findViewById(R.id.nb_tab_bottom) != null);
        ((ViewGroup) main.get().findViewById(R.id.nb_tab_bottom)).getChildAt(MainActivity.PAGE_PRODUCT).performClick();
        ZAWebView[] web = new ZAWebView[1];
        idleUntil(() -> (web[0] = main.get().findViewById(R.id.webview)) != null);
        ZAJSInterface page = (ZAJSInterface) shadowOf(web[0]).getJavascriptInterface(IJsInterface.ZA_JsInterface);
        page.openWebView("{\"title\":\"计划书\",\"url\":\"" + AppHost.server.url() + "/index/plan\"}");
        assertEquals(AppHost.server.url() + "/index/plan?token=" + UserProfile.getUserProfile().getToken(), nextStarted().getStringExtra("web_url"));
        page.logout("{\"cbname\":\"onLogout\"}");
        Intent back = nextStarted();
        assertTrue(UserProfile.getUserProfile().getToken().isEmpty());
        assertTrue(shadowOf(web[0]).getLastEvaluatedJavascript().startsWith("onLogout("));
        main.newIntent(back); // singleTask: the logout intent reaches the running main screen
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
    }
}
