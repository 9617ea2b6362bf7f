package com.music.player.testing;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import app.core.ThreadPools;

/**
 * The application's start-up work (initApp) runs on the IO pool and sets the remote-config
 * defaults, which replace any set before. A test that sets its own defaults waits for it first.
 */
public final class BackgroundInit {
    private BackgroundInit() {
    }

    public static void await() throws Exception {
        Field field = ThreadPools.class.getDeclaredField("ioExecutor");
        field.setAccessible(true);
        ThreadPoolExecutor io = (ThreadPoolExecutor) field.get(null);
        long end = System.currentTimeMillis() + 30_000;
        while ((io.getActiveCount() > 0 || !io.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
