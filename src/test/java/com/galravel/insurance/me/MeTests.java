/*
 * Shared helpers for the me-branch tests: waiting, typing, clicking, reading started screens and
 * toasts through Robolectric. idleUntil delegates to StubBackend, so every wait, including those
 * inside nextStarted and logIn, pumps the same loop. logIn builds a fresh LoginActivity, clears
 * earlier toasts and returns as soon as the screen finishes or any toast appears, which leaves it
 * to the caller to assert which of the two happened.
 */
package com.galravel.insurance.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.galravel.insurance.appbase.CacheManager;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.security.DeviceUtils;

import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import com.galravel.insurance.api2.StubBackend;

import java.util.function.BooleanSupplier;

/** driving the me-branch screens: waiting, typing, clicking, reading toasts */
final class MeTests {
    private MeTests() {
    }

    static void idleUntil(BooleanSupplier done) {
        StubBackend.idleUntil(done);
    }

    /** the guide was seen on this version, so only log-in and signing stand between a route and its screen */
    static void guideSeen() {
        CacheManager.instance.put("", "local_version", DeviceUtils.getAppVersion());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start,
        // in the order the starts happened.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static String screen(Intent intent) {
        // Reads the explicit component, so it suits only intents aimed at a class, not implicit
        // ones such as the dial intent.
        return intent.getComponent().getClassName();
    }

    static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && hasText(toast.getView(), text);
    }

    static boolean hasText(View view, String text) {
        // A depth-first walk of the view tree; contentEquals needs the whole text to match, so a
        // TextView holding only part of it does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** logs in on the login screen; returns it once it has finished or shown a message */
    static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loginName, name);
        type(login, R.id.et_loginPwd, password);
        // Clearing toasts before the tap keeps an older message from ending the wait at once.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }
}
