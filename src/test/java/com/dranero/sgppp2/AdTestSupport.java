/*
 * Base class for ad tests: before each test it starts an AdServer over a fresh temporary folder
 * and points SdkManager.BASE_URL at it, and after each test it stops the server. Subclasses write
 * the files it serves, drive the main looper with waitUntil, and check the reports it received
 * with reported.
 */
package com.dranero.sgppp2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranero.sspadsdk.sdk.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Runs the stand-in ad server on loopback with a test's own files and points the SDK at it.
 */
public abstract class AdTestSupport {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected AdServer server;

    @Before
    public void startServer() throws IOException {
        server = new AdServer(data.getRoot());
        SdkManager.BASE_URL = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes a file the server serves; ' stands for " in JSON.
     */
    protected void write(String name, String content) throws IOException {
        // Example: {'a':1} is stored as {"a":1}.
        Files.write(new File(data.getRoot(), name).toPath(), content.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds, failing after five seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling first runs callbacks posted from background threads, so the check sees their
            // effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping gives the SDK's own threads time to finish their network work.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected boolean reported(String text) {
        synchronized (server.reports) {
            // Matches a substring of each report, such as "code":8 inside a report's JSON; the
            // lock keeps the list still while it is searched.
            return server.reports.stream().anyMatch(r -> r.contains(text));
        }
    }
}
