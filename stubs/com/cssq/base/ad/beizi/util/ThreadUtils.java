// A small working replacement for the cssq base library's ThreadUtils (outside code that can't be
// had): a real thread pool, and a hand-over to the main looper for work on the UI thread.
package com.cssq.base.ad.beizi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadUtils-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static Future<?> runOnThreadPool(Runnable runnable) {
        return POOL.submit(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    /** Runs the work on the main looper's thread, the UI thread. */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
