package com.galravel.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gmfs.xs.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app on the host: boots its Application (HostApplication: the backend's stand-in and the
 * route cache first), starts the MAIN/LAUNCHER activity, lets the app's timers run, starts each
 * activity the app asks for, and prints every screen it reaches (view tree text); the last one is
 * also written as a PNG.
 *
 *   mvn -q test -Dtest=AppLauncher [-Dlauncher.actions=agree,guide] [-Dlauncher.png=target/screenshots/launcher.png]
 *
 * launcher.actions are what a user does when the screen offers it: "agree" accepts the first-run
 * consent, "refuse" declines it, "guide" pages to the end of the guide and taps its start button,
 * "login:NAME:PASSWORD" logs in on the log-in screen, "restart" opens the app again once the main
 * screen shows (a second start, with the saved log-in: the greeting page, then the main screen).
 * Not a test: excluded from the default surefire run in the pom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> actions = Arrays.asList(System.getProperty("launcher.actions", "agree,guide").split(","));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        Dialog answered = null;
        boolean restarted = false;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 6000) {
            if (intent != null) {
                current = start(intent);
                quietSince = System.currentTimeMillis();
                print(current.getClass().getName(), current.getWindow().getDecorView());
            }
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != answered && dialog.isShowing()) {
                answered = dialog;
                print("dialog on " + current.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                View ok = dialog.findViewById(R.id.tv_dialog_ok);
                View no = dialog.findViewById(R.id.tv_dialog_no);
                if (ok != null && actions.contains("agree")) ok.performClick();
                else if (no != null && actions.contains("refuse")) no.performClick();
                quietSince = System.currentTimeMillis();
            }
            ViewPager guide = current == null ? null : current.findViewById(R.id.vp_guide);
            if (guide != null && guide.getAdapter() != null && actions.contains("guide") && !current.isFinishing()) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                idle();
                current.findViewById(R.id.tv_start).performClick();
                quietSince = System.currentTimeMillis();
            }
            String login = actions.stream().filter(a -> a.startsWith("login:")).findFirst().orElse(null);
            TextView name = current == null ? null : current.findViewById(R.id.et_loginName);
            if (login != null && name != null && !current.isFinishing()) {
                String[] account = login.split(":");
                name.setText(account[1]);
                ((TextView) current.findViewById(R.id.et_loginPwd)).setText(account[2]);
                current.findViewById(R.id.tv_login).performClick();
                quietSince = System.currentTimeMillis();
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && !restarted && actions.contains("restart") && current != null
                    && current.findViewById(R.id.nb_tab_bottom) != null) {
                restarted = true; // the user opens the app again from the launcher
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            }
        }
        if (current != null) {
            View root = current.getWindow().getDecorView();
            print("last screen: " + current.getClass().getName(), root);
            png(root);
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper and gives the app's own timers (Rx, threads) real time. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title);
        dump(root, 0);
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? " #" + name(v) : "";
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    private static void png(View root) throws Exception {
        File png = new File(System.getProperty("launcher.png", "target/screenshots/launcher.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png + " (" + png.length() + " bytes)");
    }

    /** Also runnable as a plain main. */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
