package com.yc.ycshop;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app: runs {@link ScreenSession} under Robolectric (the host) outside surefire.
 * mvn -q test-compile exec:java@start, commands on standard input or in -Dstart.script=FILE.
 */
public class AppMain {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(ScreenSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "SESSION OK" : "SESSION FAILED");
        // Robolectric leaves a non-daemon main-looper thread running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
