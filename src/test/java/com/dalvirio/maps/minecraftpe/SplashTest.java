/*
 * Robolectric tests that drive the app from the launcher through the splash against a local
 * BackendStub. Each test writes the config file through serve before startApp, because the splash
 * loads the config as it starts. Setup points TokenRegistry.instance at the stub's port and clears
 * the MCAM00 singleton, since static state outlives a test. await pumps the main looper so that
 * Volley's responses and errors reach the activity.
 */
package com.dalvirio.maps.minecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import api.TokenRegistry;

import backend.BackendStub;

import com.dalvirio.maps.minecraftpe.activity.ActivityMCSS;
import com.dalvirio.maps.minecraftpe.activity.ActivityMCW0;
import com.dalvirio.maps.minecraftpe.activity.ActivityMCWT;
import com.dalvirio.maps.minecraftpe.manager.ads.MCAM00;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String shipped;
    private Path config;
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // The path is relative to the working directory. Tests derive variants with string
        // replace, so each replaced text must match this file exactly, or the variant is identical
        // to the shipped config.
        shipped = Files.readString(Path.of("stubs/config.json"));
        config = Files.createTempFile("config", ".json");
        serve(shipped);
        // Port 0 lets the system choose a free port, and baseUrl() reports the port that was
        // chosen.
        backend = new BackendStub(config, 0);
        TokenRegistry.instance.baseUrl = backend.baseUrl();
        // configUrl must be set as well, because its initializer copied baseUrl only once.
        TokenRegistry.instance.configUrl = backend.baseUrl() + "/config/";
        MCAM00.getInstance().tokenId = "";
        MCAM00.getInstance().deviceId = "";
    }

    @After
    public void stopBackend() throws Exception {
        // stop(0) closes at once without waiting for exchanges that are still open.
        backend.server.stop(0);
        Files.deleteIfExists(config);
    }

    @Test
    public void launcherOpensSplashWhichClearsCountersAndShowsItsViews() {
        ActivityMCW0 launcher = Robolectric.buildActivity(ActivityMCW0.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityMCSS.class.getName(), next.getComponent().getClassName());
        // The counter is set before the splash starts, so the check below proves that the splash
        // removed it.
        ActivityMCW0.adCounters.setSplashCounter(9);

        ActivityMCSS splash = Robolectric.buildActivity(ActivityMCSS.class, next).setup().get();

        assertFalse(ActivityMCW0.adCounters.preferences.contains("SplashCounter"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, splash.retryView.getVisibility());
    }

    /** The README's start: launcher, splash, config from the stand-in, ActivityMCWT. */
    @Test
    public void configFromBackendIsStoredAndSplashHandsOver() throws Exception {
        // With "True" capitalised, the test still expects prefAppUpdate to be stored as false and
        // the splash to hand over.
        serve(shipped.replace("\"app_update\": \"false\"", "\"app_update\": \"True\""));
        ActivityMCSS splash = startApp();

        await(() -> started(splash) != null);

        assertEquals(ActivityMCWT.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        SharedPreferences prefs = ActivityMCW0.appPrefs.preferences;
        assertEquals("com.dalvirio.maps.minecraftpe", prefs.getString(key(R.string.prefAppPackage), null));
        assertEquals("fr2", prefs.getString(key(R.string.prefFacebookRewardedTwo), null));
        assertTrue(prefs.getBoolean(key(R.string.prefAppAds), false));
        assertFalse(prefs.getBoolean(key(R.string.prefBackAds), true));
        assertFalse(prefs.getBoolean(key(R.string.prefAppUpdate), true));
        SharedPreferences counters = ActivityMCW0.adCounters.preferences;
        assertEquals(3, counters.getInt("SplashCounter", 0));
        assertEquals(5, counters.getInt("ScreenCounter", 0));
        assertEquals(4, counters.getInt("ReviewCounter", 0));
        JSONArray banners = new JSONArray(counters.getString("Banners", "[]"));
        assertEquals(2, banners.length());
        assertEquals("https://example.com/two", banners.getJSONObject(1).getString("url"));
        // No token is posted, because setup left tokenId empty.
        assertTrue(backend.tokens.isEmpty());
    }

    @Test
    public void updateGateShowsUpdateScreenAndOpensStoredUrl() throws Exception {
        serve(shipped.replace("\"app_update\": \"false\"", "\"app_update\": \"true\"")
                .replace("https://store.example/update", "https://store.example/own-update"));
        ActivityMCSS splash = startApp();

        await(() -> splash.findViewById(R.id.updateApp) != null);
        assertFalse(splash.isFinishing());
        // null means nothing was started: the update gate keeps the splash open.
        assertNull(started(splash));

        splash.findViewById(R.id.updateApp).performClick();
        // getNextStartedActivity removes the intent it returns, unlike peek in started.
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/own-update", browser.getDataString());
    }

    @Test
    public void backendErrorShowsRetryWhichLoadsConfigAgain() throws Exception {
        // Without the file the stub answers 500, so Volley reports an error.
        Files.delete(config);
        ActivityMCSS splash = startApp();

        await(() -> splash.retryView.getVisibility() == View.VISIBLE);
        assertNull(started(splash));
        assertFalse(splash.isFinishing());

        // The file is rewritten before the retry tap, so the second load succeeds.
        serve(shipped);
        splash.retryView.performClick();
        await(() -> started(splash) != null);
        assertEquals(ActivityMCWT.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void configMissingKeyStoresNothingAndShowsRetry() throws Exception {
        // Renaming one banner key leaves the config without a key it needs. The test requires that
        // both stores then stay untouched.
        serve(shipped.replace("\"banner_url\": \"https://example.com/two\"", "\"banner_link\": \"\""));
        ActivityMCSS splash = startApp();

        await(() -> splash.retryView.getVisibility() == View.VISIBLE);
        assertNull(started(splash));
        assertFalse(ActivityMCW0.appPrefs.preferences.contains(key(R.string.prefAppPackage)));
        assertFalse(ActivityMCW0.adCounters.preferences.contains("Banners"));

        serve(shipped);
        splash.retryView.performClick();
        await(() -> started(splash) != null);
        assertEquals(2, new JSONArray(ActivityMCW0.adCounters.preferences.getString("Banners", "[]")).length());
    }

    @Test
    public void pushTokenIsPostedToBackend() throws Exception {
        // These values are set before startApp so that they are in place when the splash starts.
        MCAM00.getInstance().deviceId = "device-7";
        MCAM00.getInstance().tokenId = "token-42";
        startApp();

        // The server thread fills tokens; this loop only polls the list.
        await(() -> !backend.tokens.isEmpty());
        assertEquals("device-7", backend.tokens.get(0)[0]);
        assertEquals("token-42", backend.tokens.get(0)[1]);
    }

    /** Starts the launcher and then the splash it opens, as the system would. */
    private static ActivityMCSS startApp() {
        ActivityMCW0 launcher = Robolectric.buildActivity(ActivityMCW0.class).setup().get();
        // The launcher's started intent is passed on, so the splash receives the intent that a
        // real launch would give it.
        return Robolectric.buildActivity(ActivityMCSS.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private static Intent started(Activity activity) {
        // peek leaves the intent queued, so repeated calls in await and in the assertions see the
        // same intent.
        return shadowOf(activity).peekNextStartedActivity();
    }

    private static String key(int id) {
        // Preference keys are string resources, resolved through the launcher's application
        // context.
        return ActivityMCW0.appPrefs.context.getString(id);
    }

    /** Runs the main looper, where Volley delivers, until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each wait fails after about 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The sleep gives Volley's network threads time to finish; idle then runs the
            // deliveries queued on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void serve(String json) throws Exception {
        // The stub reads the file anew on every request, so the next config load sees the new
        // content.
        Files.writeString(config, json);
    }
}
