/*
 * Helpers shared by the home and search tests: waitFor runs the main looper in 20 ms steps until a
 * supplier yields a ready value or 10 seconds pass. call builds on it, turning one listener-based
 * API request into a blocking call. logIn uses call to sign in with fixed credentials and stores
 * the returned profile. started and open then follow and launch the screens an activity starts.
 */
package com.galravel.insurance.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits on the stub server's answers, logs in as the seed's agent, follows started screens. */
final class HomeRun {

    /** runs the main looper until the value is there */
    static <T> T waitFor(Supplier<T> value) {
        // Wall-clock deadline, checked after each poll, so the supplier gets one last look even
        // when a step overruns.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each step advances the main looper by 20 ms of virtual time, so posted and delayed
            // work on the UI thread runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            // Null and Boolean.FALSE mean "not yet"; any other value, such as true, an Intent or a
            // binding, ends the wait and is returned.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                // A short real sleep gives background threads, such as network callbacks, time to
                // post their results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** one call to the app's MainApi, its answer */
    static <T> T call(Consumer<HttpResponseListener<T>> request) {
        // Single-element arrays let the anonymous listener write results, since captured locals
        // must be effectively final; done is kept apart from answer because a successful reply may
        // carry null data.
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new HttpResponseListener<T>() {
            @Override
            public void onSuccess(T data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                // Any error reply fails the test with the server's code and message.
                throw new AssertionError(code + " " + msg);
            }
        });
        // done[0] is a Boolean, so false keeps waitFor polling until onSuccess sets it.
        waitFor(() -> done[0]);
        @SuppressWarnings("unchecked") T data = (T) answer[0];
        return data;
    }

    static void logIn() {
        // Saving the returned profile makes later requests and screens run as this logged-in
        // agent.
        UserProfile.saveUserProfile(HomeRun.<UserProfile>call(l -> ApiManager.getInstance().getNetworkProvider()
                .login("1", "13800000001", "agent123", "", null, null, l)));
    }

    /** the screen the activity started next, or null */
    static Intent started(Activity from) {
        // Robolectric removes the intent from the queue as it returns it, so repeated calls walk
        // through started screens in order; null means nothing is waiting.
        return shadowOf(from).getNextStartedActivity();
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) { // created, started, resumed
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
