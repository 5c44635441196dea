/*
 * Robolectric tests that drive the launch flow: the splash screen fetching settings over HTTP,
 * then the permission and home screens, checking which activity starts next and what lands in
 * shared preferences. setUp starts SettingsServer on a free port and puts its base URL in the
 * "app.base.url" system property, and tearDown stops it and clears the property, so each test
 * begins with a live server unless it stops or replaces it. The splash's network work runs off the
 * main thread and posts back to it, so waitUntil alternates real sleeps with advancing the main
 * looper's clock. Taps on grid cells are made from a down and an up touch event at a cell's
 * corner.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appbackend.SettingsServer;
import com.sun.net.httpserver.HttpServer;
import jalvovo.eallfiletra.nsferdata.R;

/** Launch job (issue 5): splash against the settings-server stand-in, permission and home screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shared by every test; set afresh in setUp.
     */
    private Application app;
    /**
     * Preferences file named after the package, which the tests read to see what the splash
     * stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Uses the same name and mode as the screens, so seeds written here are what the
        // activities read.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Port 0 lets the OS pick a free port, and the returned port builds the URL the splash
        // requests.
        System.setProperty("app.base.url", SettingsServer.baseUrl(SettingsServer.start(0)));
    }

    @After
    public void tearDown() {
        // Runs even after a test has stopped the server itself, as
        // noAnswerShowsSomethingWrongAndGoesOn does.
        SettingsServer.stop();
        System.clearProperty("app.base.url");
    }

    /** Runs background work and the main looper (clock included) until done, for at most ~10 s. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds; each sleeps 20 ms of wall time for background threads, then moves the
        // paused main looper 100 ms ahead so delayed posts fire. It returns quietly on timeout,
        // and the caller's asserts report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Intent launchSplash() throws InterruptedException {
        // setup() runs create, start and resume, which begins the settings request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.isFinishing());
        // Returns and consumes the intent the splash started, or null if none.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunFetchesSettingsAndOpensPermissionScreen() throws Exception {
        // No "isfirst" preference is stored, so this counts as the first run and leads to the
        // permission screen.
        Intent next = launchSplash();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // These three values come from the server's record for this package.
        assertEquals("0", prefs.getString("display_ad_type", ""));
        assertEquals("stand-in-fb-interstitial", prefs.getString("fb_inr", ""));
        assertTrue(prefs.getString("mymoreresult", "").contains("Stand-in App Two"));
    }

    @Test
    public void laterRunOpensHomeWithMoreAppsGridFromServer() throws Exception {
        // commit() writes synchronously, so the splash sees "isfirst" false and takes the
        // later-run path to home.
        prefs.edit().putBoolean("isfirst", false).commit();
        Intent next = launchSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Starting home with the splash's own intent gives it the same extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.moreapprec);
        // Position 2 having a holder means all three rows are bound.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Stand-in App One", ((TextView) grid.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.adstitle)).getText().toString());


        // A tap on a cell opens its app_link.
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        // Offset 5 px from the cell's top-left corner so the touch falls inside the cell, not on
        // its edge.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Row 1's app_link comes back as an ACTION_VIEW intent.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.standin.two",
                link.getDataString());
    }

    @Test
    public void unknownPackageStaysOnSplashWithSettingsUntouched() throws Exception {
        // With no record for this package the server has nothing to answer with.
        SettingsServer.records.remove(app.getPackageName());
        // Seeded values that would change if the splash wrote the server's answer.
        prefs.edit().putString("display_ad_type", "1").putString("mymoreresult", "[]").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the splash's dialog to close, which marks the request as done.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Three more seconds of looper time, so any delayed move to another screen would have
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("1", prefs.getString("display_ad_type", ""));
        assertEquals("[]", prefs.getString("mymoreresult", ""));
    }

    @Test
    public void offlineShowsToastAndGoesOn() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No network call is made here, so plain looper time is enough for the splash to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAnswerShowsSomethingWrongAndGoesOn() throws Exception {
        // With the server down the request fails, which the splash reports as "Something wrong".
        SettingsServer.stop();
        Intent next = launchSplash();

        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void allowWithPermissionsGrantedOpensHomeAndStoresNotFirst() {
        // All three permissions are granted, so Allow needs no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        permission.findViewById(R.id.allowButton).performClick();

        Intent next = shadowOf(permission).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Allow stores "isfirst" false, so later launches take the home path.
        assertFalse(prefs.getBoolean("isfirst", true));
        assertTrue(permission.isFinishing());
    }

    @Test
    public void anAnswerThatIsNotJsonShowsSomethingWrongAndGoesOn() throws Exception {
        // A loopback server on a free port that answers every path with 200 and an HTML body.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] page = "<html>Service busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        busy.start();
        // Replaces the URL set in setUp; tearDown still stops SettingsServer and clears the
        // property.
        System.setProperty("app.base.url", SettingsServer.baseUrl(busy.getAddress().getPort()));
        try {
            Intent next = launchSplash();
            assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
            assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Stops with no delay, whether the asserts passed or not.
            busy.stop(0);
        }
    }

    @Test
    public void startWithStorageButNoLocationOpensTheMainScreen() {
        // Storage is granted, location is not.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // isDataReady is a static flag, set here so the start button sees it false.
        HomeActivity.isDataReady = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.start_btn).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMoreAppsLinkThatNoAppOpensIsIgnored() throws Exception {
        // Stores the server record's data array as "mymoreresult", so More_Activity lists it
        // without a network call.
        prefs.edit().putString("mymoreresult", SettingsServer.records.getJSONObject(app.getPackageName())
                .getJSONArray("data").toString()).commit();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the tap's link has no handler.
        shadowOf(app).checkActivities(true);
        More_Activity more = Robolectric.buildActivity(More_Activity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.moreapprec);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);

        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The screen is still up after the failed start.
        assertFalse(more.isFinishing());
    }
}
