package com.mivelin.newwigo.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;

import com.github.ajalt.reprint.core.Reprint;
import com.mivelin.newwigo.Activity.Splash.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app under Robolectric against the stand-in server: waits for its replies, walks from
 * one started activity to the next, and talks to the server's /stub control endpoints.
 */
public final class App {
    public static final String PHONE = "09120000000";
    public static final String PASSWORD = "1234";
    /** The session token the stand-in server seeds for the client user. */
    public static final String TOKEN = "client-token-0000";

    private App() {
    }

    public static String base() {
        return System.getProperty("wigo.base.url", "http://127.0.0.2");
    }

    /** Back to the server's seed state. */
    public static void resetServer() {
        http("POST", "/stub/reset");
    }

    /** A request to the server, signed in as the seeded client. */
    public static String http(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + TOKEN);
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /** Runs the main looper, with its clock kept near real time, until the condition holds (15 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, () -> { }, condition);
    }

    /** As waitUntil, doing the step again each time the condition doesn't hold yet. */
    public static void waitUntil(String what, Runnable step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            step.run();
            sleep(25);
        }
    }

    /**
     * As waitUntil, letting half a second more of the main looper's clock pass at each step: for
     * the app's status polls, which give up some seconds after their first check.
     */
    public static void waitLong(String what, BooleanSupplier condition) {
        waitUntil(what, () -> shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS), condition);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the given time pass on the main looper, in real time too. */
    public static void pass(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            waitUntil("time", () -> true);
            sleep(25);
        }
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /**
     * Drops the fingerprint module a former test registered (the reprint core keeps it statically),
     * then, if asked, fakes a sensor with one enrolled finger and registers the module again.
     */
    public static void fingerprint(boolean present) throws ReflectiveOperationException {
        Class<?> core = Class.forName("com.github.ajalt.reprint.core.ReprintInternal");
        java.lang.reflect.Field module = core.getDeclaredField("module");
        module.setAccessible(true);
        module.set(core.getEnumConstants()[0], null);
        if (!present) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Reprint.initialize(app);
    }

    /** A signed-in user, as a login leaves it: the token in the "profileData" preferences. */
    public static void storeToken() {
        RuntimeEnvironment.getApplication().getSharedPreferences("profileData", Context.MODE_PRIVATE)
                .edit().putString("token", TOKEN).commit();
    }

    /** Starts the launcher activity with every permission granted. */
    public static SplashActivity startSplash() {
        grantPermissions();
        // Robolectric creates none of the manifest's providers: Picasso takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Waits until the activity starts another one, and starts that one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + started[0].getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** From the launcher, signed in, to the main screen. */
    public static <T extends Activity> T startSignedIn(Class<T> main) {
        storeToken();
        return next(startSplash(), main);
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    public static <V extends View> V view(Activity activity, int id) {
        V v = activity.findViewById(id);
        assertNotNull("view " + id, v);
        return v;
    }
}
