package com.zenreria.app.highwork;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import config.HttpClientConfigurer;
import courseapi.CourseApiServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the course API stand-in and points the app at it; waits for replies by running the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static CourseApiServer startServer() throws Exception {
        CourseApiServer server = CourseApiServer.start(0);
        System.setProperty(HttpClientConfigurer.API_URL_SETTING, server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
