/*
 * Shared pool of six worker threads, created on first use.
 */
package com.galravel.insurance.appbase;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static volatile ExecutorService executor;

    public static Executor getExecutor() {
        // Double-checked locking: volatile makes the pool created inside the lock visible to
        // threads reading the field without locking, and the second check stops two threads each
        // creating a pool.
        if (executor == null) {
            synchronized (BackgroundExecutor.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(6);
                }
            }
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
