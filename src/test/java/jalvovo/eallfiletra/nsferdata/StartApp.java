/*
 * Robolectric test that launches the app from its launcher intent and follows the screens it opens
 * by itself. Each screen is built and set up, then idled until it starts another activity. Its
 * visible texts are then printed by printTexts, and the started intent becomes the next screen.
 * The walk ends after ten screens, when a screen starts nothing within its wait, or at an intent
 * without a component. The settings server is stopped in the finally block even when a screen
 * fails.
 */
package jalvovo.eallfiletra.nsferdata;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appbackend.SettingsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as Android would (the manifest's Application, then its
 * launcher activity) against the settings-server stand-in on 127.0.0.1, follows every screen the app
 * opens by itself and prints each screen's class and visible texts until the app rests.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("app.base.url", SettingsServer.baseUrl(SettingsServer.start(0)));
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("application: " + app.getClass().getName());
            for (int screens = 0; intent != null && screens < 10; screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                Intent next = null;
                // Up to 50 rounds, each sleeping 100 ms of real time for background threads and
                // advancing the main looper by 100 ms, which gives each screen about 5 seconds.
                for (int i = 0; i < 50 && next == null; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                System.out.println("== screen: " + activity.getClass().getName());
                printTexts(activity.getWindow().getDecorView());
                // An implicit intent has no component, so it also ends the walk.
                intent = next != null && next.getComponent() != null ? next : null;
            }
            System.out.println("== the app rests");
        } finally {
            SettingsServer.stop();
        }
    }

    static void printTexts(View view) {
        // isShown also checks the view's ancestors, so returning here only skips views that would
        // print nothing anyway.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
