/*
 * Robolectric tests of MainActivity's send, receive, history and guide buttons, checking for each
 * which screen or dialog follows. setUp grants all three permissions and turns location and Wi-Fi
 * on; single tests then switch location off, deny a permission or make storage report no free
 * space. nextScreen reads the next started intent and names it by component class, or by action
 * for intents with no component such as settings or permission requests, and returns null when
 * nothing was started.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jalvovo.eallfiletra.nsferdata.R;

/** The main screen's four buttons, run with no ad loaded (the ad stand-ins never fill). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The same three permissions the screen checks before sending.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test; single tests deny one again before starting the screen.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Location on, so send does not stop at the location dialog.
        setLocation(true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }

    /**
     * Turns the location master switch and the GPS provider on or off together.
     */
    private void setLocation(boolean on) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String nextScreen(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Requests for system screens carry an action and no component.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        // With a Facebook configuration stored the screen also runs its ad loading on the way.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("display_ad_type", "0").putString("fb_inr", "inr").putString("fb_ntv", "ntv").commit();
        // The controller is kept so the test can pause and resume the screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        activity.sendButton.performClick();
        assertEquals(jzz_AllItemsActivity.class.getName(), nextScreen(activity));
        // Coming back deletes the zHelo leftovers in SHAREALL and enables the other buttons again.
        assertFalse(activity.receiveButton.isEnabled());
        // A leftover named like the ones resume deletes, placed in SHAREALL on external storage.
        File leftover = new File(Environment.getExternalStorageDirectory(), "SHAREALL/zHelo1");
        leftover.getParentFile().mkdirs();
        assertTrue(leftover.createNewFile());
        // Pause then resume stands for coming back from the sending screen.
        controller.pause().resume();
        assertTrue(activity.receiveButton.isEnabled());
        assertFalse(leftover.exists());
        activity.receiveButton.performClick();
        assertEquals(jzz_ReceivingActivityActual.class.getName(), nextScreen(activity));
        activity.historyButton.performClick();
        assertEquals(ReceiveActicityTabbed.class.getName(), nextScreen(activity));
        activity.guideButton.performClick();
        // The guide intent is kept so GuideActivity can be built from it.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // GuideActivity inflates a layout that has guidebottom.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertNotNull(guideActivity.findViewById(R.id.guidebottom));
    }

    @Test
    public void sendWithLocationOffShowsTheLocationDialog() {
        // Location is off before the screen starts.
        setLocation(false);
        MainActivity activity = startMain();

        activity.sendButton.performClick();

        // Nothing starts until the dialog is answered.
        assertNull(nextScreen(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Need location enabled"));
        // The positive button leads to the system location settings; idle() runs what the click
        // posts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextScreen(activity));
    }

    @Test
    public void sendWithoutPermissionsAsksAndTheGrantOpensTheScreen() {
        // Denying one of the three is enough for send to ask for permissions.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain();

        activity.sendButton.performClick();

        // Robolectric records requestPermissions as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextScreen(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 323 is the request code the screen sends and expects back.
        assertEquals(323, request.requestCode);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Delivers the answer by hand; 0 is PERMISSION_GRANTED for each of the three.
        activity.onRequestPermissionsResult(323, request.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(jzz_AllItemsActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void receiveWithLittleSpaceShowsLowSpaceAndOkOpensTheReceiverOnce() throws Exception {
        // The files folder would sit under a plain file, so it cannot exist and reports 0 bytes free.
        File notADirectory = File.createTempFile("full", ".bin");
        // The public directory now points at a regular file, so the folder under it cannot be
        // made.
        ShadowEnvironment.setExternalStoragePublicDirectory(notADirectory.toPath());
        // Built after the directory change so the screen uses it.
        MainActivity activity = startMain();

        activity.receiveButton.performClick();

        assertNull(nextScreen(activity));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Low Space... ", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // The dialog reports 0 available, as the folder cannot exist.
        assertTrue(dialog.getContentText().startsWith("Available Memory = 0"));

        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirm starts the receiver; the null on the next call shows it started exactly once.
        assertEquals(jzz_ReceivingActivityActual.class.getName(), nextScreen(activity));
        assertNull(nextScreen(activity));
        // Send is disabled while receiving is under way.
        assertFalse(activity.sendButton.isEnabled());
        notADirectory.delete();
    }
}
