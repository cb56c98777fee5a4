package com.galravel.insurance.api2;

import android.os.Looper;

import com.galravel.insurance.net.listener.HttpResponseListener;


import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waiting for the app's answers from the backend's stand-in, which the test host (AppHost) starts.
 */
public final class StubBackend {

    /** runs the main looper, its clock too (for posted delays), while the network threads work, until done */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new IllegalStateException("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Reply<T> extends HttpResponseListener<T> {
        public boolean done;
        public T data;
        public Integer code;
        public String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    /** makes one listener call and waits for its answer */
    public static <T> Reply<T> reply(Consumer<HttpResponseListener<T>> call) {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        idleUntil(() -> reply.done);
        return reply;
    }

    /** calls a suspend function of the app and waits for its value, or throws its exception */
    @SuppressWarnings("unchecked")
    public static <T> T await(Function<Continuation<? super T>, Object> call) throws Throwable {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        Object value = call.apply(new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object o) {
                result[0] = o;
                done[0] = true;
            }
        });
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) return (T) value;
        idleUntil(() -> done[0]);
        if (result[0] instanceof Result.Failure) throw ((Result.Failure) result[0]).exception;
        return (T) result[0];
    }
}
