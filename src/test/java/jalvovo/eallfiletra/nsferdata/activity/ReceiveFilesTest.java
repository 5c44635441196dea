package jalvovo.eallfiletra.nsferdata.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

import app.share.transfer.DatabaseHelper;
import app.share.transfer.DatabaseManager;
import app.share.transfer.FileCounter;
import app.share.transfer.FileBatchSender;
import app.share.transfer.MediaLoader;
import app.share.transfer.TransferListBuilder;
import app.share.transfer.TransferProgressUi;
import app.share.transfer2.FileListAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

/**
 * Receive files (issue 9): jzz_ReceivingActivityActual handed a Wi-Fi P2P connection, fed by the
 * real sender screen or, on the error paths, by a plain socket writing the app's header to
 * 127.0.0.1:8888.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiveFilesTest.ShadowP2pRequests.class)
public class ReceiveFilesTest {

    /**
     * Robolectric's Wi-Fi P2P shadow, plus the requests it leaves to the framework (which needs a
     * channel bound to the system service): each reports success.
     */
    @Implements(WifiP2pManager.class)
    public static class ShadowP2pRequests extends ShadowWifiP2pManager {
        /**
         * Each override calls onSuccess right away on the calling thread, with no system service
         * involved.
         */
        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel c, WifiP2pManager.ActionListener l) {
            done(l);
        }

        @Implementation
        protected void stopPeerDiscovery(WifiP2pManager.Channel c, WifiP2pManager.ActionListener l) {
            done(l);
        }

        @Implementation
        protected void cancelConnect(WifiP2pManager.Channel c, WifiP2pManager.ActionListener l) {
            done(l);
        }

        @Implementation
        protected void clearLocalServices(WifiP2pManager.Channel c, WifiP2pManager.ActionListener l) {
            done(l);
        }

        @Implementation
        protected void clearServiceRequests(WifiP2pManager.Channel c, WifiP2pManager.ActionListener l) {
            done(l);
        }

        /**
         * A null listener is allowed and gets no call.
         */
        private static void done(WifiP2pManager.ActionListener l) {
            if (l != null) {
                l.onSuccess();
            }
        }
    }

    /**
     * Set afresh in setUp for each test.
     */
    private Application app;
    /**
     * Every controller a test opens, so tearDown can close each one and free the port.
     */
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only location is granted; locationGrantedInTheDialogLetsASenderConnect denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // One storage root for every test, as on a phone: SHARE_ALL_DIR is fixed when the class
        // loads.
        File root = new File(jzz_ReceivingActivityActual.SHARE_ALL_DIR).getParentFile();
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Port 8888 is fixed; another run on this machine may hold it for a while (at most 20 s).
        for (int i = 0; i < 100; i++) {
            try {
                new ServerSocket(8888).close();
                break;
            } catch (java.net.BindException busy) {
                Thread.sleep(200);
            }
        }
    }

    @After
    public void tearDown() {
        // Closing each screen stops its server, so the next test can listen on 8888.
        for (ActivityController<?> screen : screens) {
            // Skips screens a test has already destroyed, as
            // afterTheScreenClosesASecondReceiveListensAgain does.
            if (!screen.get().isDestroyed()) {
                // Lifecycle calls run in the order Android uses.
                screen.pause().stop().destroy();
            }
        }
    }

    /** Opens the receiver and hands it a formed Wi-Fi P2P group in which it is the owner. */
    private jzz_ReceivingActivityActual openConnectedReceiver() throws Exception {
        // setup() runs create, start and resume before the connection is faked.
        return connect(Robolectric.buildActivity(jzz_ReceivingActivityActual.class).setup());
    }

    private jzz_ReceivingActivityActual connect(ActivityController<jzz_ReceivingActivityActual> controller) throws Exception {
        // Recorded first, so tearDown closes the screen even if an assert below fails.
        screens.add(controller);
        jzz_ReceivingActivityActual receiver = controller.get();
        // Group owner at loopback, so the server binds where sendRaw and the sender connect.
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
        // The connection info is set on the screen's own manager and channel, which it reads when
        // the broadcast arrives.
        shadowOf(receiver.manager).setConnectionInfo(receiver.channel, info);
        Intent connected = new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        // Marks the P2P network CONNECTED, which is what leads the screen to ask for connection
        // info.
        connected.putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI_P2P, 0, true,
                NetworkInfo.State.CONNECTED));
        app.sendBroadcast(connected);
        // The broadcast is delivered only when the main looper runs.
        ShadowLooper.idleMainLooper();
        // A transfer task shows the screen acted on the connection.
        assertNotNull(receiver.transferTask);
        return receiver;
    }

    /** One connection as the sender writes it: the header lines, a blank line, the bytes. */
    private static Socket sendRaw(String title, byte[] body, long size, long total) throws Exception {
        // Each call opens its own connection to the fixed port.
        Socket socket = new Socket("127.0.0.1", 8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Header lines are key:value pairs ending in CRLF, and an empty line ends the header. size
        // and total are written as given, so a test can declare more bytes than it sends, e.g.
        // 100000 declared against 1000 sent.
        bytes.write(("_id:0\r\n_mdata:/storage/emulated/0/Download/" + title + "\r\n_mtitle:" + title
                + "\r\n_msize:" + size + "\r\n_mtptalsize:" + total + "\r\n_mdevicename:Tester\r\n\r\n")
                .getBytes("UTF-8"));
        bytes.write(body);
        OutputStream out = socket.getOutputStream();
        out.write(bytes.toByteArray());
        out.flush();
        // The socket stays open, so the caller chooses how and when to close it.
        return socket;
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        // Seeded with the size, so equal sizes give equal bytes between runs.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    private static File write(File file, byte[] bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /**
     * Where a received file with this title is expected.
     */
    private static File landed(String name) {
        return new File(jzz_ReceivingActivityActual.SHARE_ALL_DIR, name);
    }

    private static String text(jzz_ReceivingActivityActual activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 20 ms, about 20 s, and no failure on timeout; the idle after the
        // loop applies the last posts even once the condition holds.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void receivesTheFilesTheSenderScreenSends() throws Exception {
        final jzz_ReceivingActivityActual receiver = openConnectedReceiver();
        assertEquals("Receiving...", text(receiver, R.id.titleText));
        // The ripple runs while waiting for files.
        assertTrue(receiver.backgroundView.isRippleAnimationRunning());
        // Back while connected and nothing is complete asks first; No stays.
        receiver.findViewById(R.id.backButton).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Data transfer is not completed yet . Still want to exit ?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(receiver.isFinishing());

        // The sender as jzz_AllItemsActivity leaves it: two picks and their total. The first file
        // fits in one read together with its header.
        File outbox = new File(Environment.getExternalStorageDirectory(), "Download");
        outbox.mkdirs();
        // 200000 and 37 bytes, a total of 200037.
        final byte[] photoBytes = bytes(200000);
        final byte[] notesBytes = bytes(37);
        File photo = write(new File(outbox, "e2e-photo.jpg"), photoBytes);
        File notes = write(new File(outbox, "e2e-notes.txt"), notesBytes);
        // Static fields of the sender's classes are reset so values left by other tests do not
        // change what is sent.
        MediaLoader.receivedItems = new ArrayList<>();
        jzz_AllItemsActivity.selectedFiles.clear();
        jzz_AllItemsActivity.selectedFiles.add(notes);
        jzz_AllItemsActivity.selectedFiles.add(photo);
        jzz_MediaItem.total_files_size = photo.length() + notes.length();
        FileBatchSender.sending = false;
        FileCounter.sendAgain = false;
        TransferListBuilder.items = new ArrayList<>();
        // SendFilesTest builds the sender screen and points it at this loopback receiver.
        ActivityController<jzz_SenderActivity> senderScreen = SendFilesTest.sendToLoopbackReceiver();
        // Added so tearDown closes the sender too.
        screens.add(senderScreen);
        final jzz_SenderActivity sender = senderScreen.get();

        final TextView senderTitle = sender.findViewById(R.id.titleText);
        // Both screens have to reach their finished titles before the checks.
        waitUntil(() -> "Received".equals(text(receiver, R.id.titleText))
                && "Sent".contentEquals(senderTitle.getText()));

        assertArrayEquals(photoBytes, Files.readAllBytes(landed("e2e-photo.jpg").toPath()));
        assertArrayEquals(notesBytes, Files.readAllBytes(landed("e2e-notes.txt").toPath()));
        assertEquals("Received", text(receiver, R.id.titleText));
        // Both ends run on the same emulated device, so both names are Build.MODEL.
        assertEquals(Build.MODEL + " send to " + Build.MODEL, text(receiver, R.id.textSenderNames));
        assertTrue(text(receiver, R.id.textMbs), text(receiver, R.id.textMbs).startsWith("2 files, total "));
        assertEquals(100, receiver.progressBar.getProgress());
        assertEquals("Sent", senderTitle.getText().toString());

        // Back after it shows the completion dialog with the total; Done closes the screen.
        receiver.findViewById(R.id.backButton).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        // Shows the total of 200037 bytes, formatted the same way the screen formats it.
        assertEquals(FileUtils.formatFileSize(photo.length() + notes.length(), app),
                ((TextView) done.getWindow().findViewById(R.id.sentMbDialog)).getText().toString());
        done.getWindow().findViewById(R.id.doneButtonDialog).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void aTitleAlreadyInShareAllIsNotWrittenAgain() throws Exception {
        final jzz_ReceivingActivityActual receiver = openConnectedReceiver();
        // A file with the same title is already in SHARE_ALL_DIR before the send.
        File kept = write(landed("kept.txt"),
                "first copy".getBytes("UTF-8"));
        byte[] again = "second copy".getBytes("UTF-8");
        // The bytes are flushed before close, so closing right away still delivers them.
        sendRaw("kept.txt", again, again.length, again.length).close();

        waitUntil(() -> "Received".equals(text(receiver, R.id.titleText)));
        assertEquals("Received", text(receiver, R.id.titleText));
        assertEquals("first copy", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
        // No copy under another name either.
        for (File file : new File(jzz_ReceivingActivityActual.SHARE_ALL_DIR).listFiles()) {
            if (file.getName().startsWith("kept")) {
                // Any file starting with "kept" has to be the original one.
                assertEquals(kept.getCanonicalPath(), file.getCanonicalPath());
            }
        }
    }

    @Test
    public void tooLittleSpaceShowsMemoryFullAndClosesTheScreen() throws Exception {
        final jzz_ReceivingActivityActual receiver = openConnectedReceiver();
        // 1 PB, more than any disk has free and more than an int holds.
        sendRaw("huge.iso", new byte[0], 1000000000000000L, 1000000000000000L).close();

        // Waits for a SweetAlertDialog in particular, since other dialogs can come first.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Memory Full...", dialog.getTitleText());
        // Nothing is written for the refused file.
        assertFalse(landed("huge.iso").exists());

        // Confirm closes the screen.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void aBrokenConnectionDoesNotStopLaterFiles() throws Exception {
        final jzz_ReceivingActivityActual receiver = openConnectedReceiver();
        // Declares 100000 bytes but sends 1000, so the receiver is left waiting mid-file.
        Socket broken = sendRaw("cut.bin", bytes(1000), 100000, 100000);
        // Waits until the receiver lists the file, then gives it 200 ms to read what was sent.
        waitUntil(() -> !TransferProgressUi.items.isEmpty());
        Thread.sleep(200);
        // Reset the connection in the middle of the file.
        broken.setSoLinger(true, 0);
        broken.close();

        final byte[] body = bytes(5000);
        sendRaw("after-cut.bin", body, body.length, body.length).close();
        // The second file must arrive whole after the reset.
        waitUntil(() -> landed("after-cut.bin").length() == body.length);
        assertArrayEquals(body, Files.readAllBytes(landed("after-cut.bin").toPath()));
    }

    @Test
    public void aConnectionCutBeforeItsHeaderDoesNotStopLaterFiles() throws Exception {
        openConnectedReceiver();
        // No file has come in yet in this process.
        jzz_ReceivingActivityActual.senderName = null;
        // Connects and resets with no bytes sent, so no header is ever read.
        Socket cut = new Socket("127.0.0.1", 8888);
        cut.setSoLinger(true, 0);
        cut.close();

        final byte[] body = bytes(5000);
        sendRaw("after-reset.bin", body, body.length, body.length).close();
        waitUntil(() -> landed("after-reset.bin").length() == body.length);
        assertEquals(body.length, landed("after-reset.bin").length());
    }

    @Test
    public void afterTheScreenClosesASecondReceiveListensAgain() throws Exception {
        jzz_ReceivingActivityActual first = openConnectedReceiver();
        // The accept thread is kept before the screen is destroyed.
        Thread firstThread = first.transferTask.transferServer.acceptThread;
        // Index 0 is this test's first controller.
        screens.get(0).pause().stop().destroy();
        // Destroying the screen must end its accept thread within 5 s.
        firstThread.join(5000);
        assertFalse(firstThread.isAlive());

        // A second screen has to be able to bind port 8888 again.
        final jzz_ReceivingActivityActual second = openConnectedReceiver();
        final byte[] body = bytes(3000);
        sendRaw("second-session.bin", body, body.length, body.length).close();
        waitUntil(() -> "Received".equals(text(second, R.id.titleText)));
        assertEquals("Received", text(second, R.id.titleText));
        assertArrayEquals(body, Files.readAllBytes(landed("second-session.bin").toPath()));

        // A tap on the received row opens the saved file in a viewer.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // Builds row 0 straight from the adapter, with no layout pass.
        View row = second.listView.getAdapter().getView(0, null, second.listView);
        row.findViewById(R.id.linear_items).performClick();
        Intent chooser = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual VIEW intent.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is passed as the content URI from FileUtils.getUriForFile.
        assertEquals(FileUtils.getUriForFile(app, landed("second-session.bin")), view.getData());
    }

    @Test
    public void aServerThatCannotListenStops() throws Exception {
        // Holding the port makes the receiver's bind fail.
        ServerSocket taken = new ServerSocket(8888);
        try {
            jzz_ReceivingActivityActual receiver = openConnectedReceiver();
            Thread acceptThread = receiver.transferTask.transferServer.acceptThread;
            acceptThread.join(5000);
            // The accept thread must end rather than wait forever.
            assertFalse(acceptThread.isAlive());
        } finally {
            taken.close();
        }
    }

    @Test
    public void locationGrantedInTheDialogLetsASenderConnect() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Starts with location denied, then pauses as the permission dialog would.
        ActivityController<jzz_ReceivingActivityActual> controller =
                Robolectric.buildActivity(jzz_ReceivingActivityActual.class).setup().pause();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 3 with result 0 (PERMISSION_GRANTED) is the answer the screen gets back.
        controller.get().onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // After resuming, the usual connection must still give a transfer task.
        connect(controller.resume());
    }

    @Test
    public void aListMadeLaterLeavesTheShownListItsRows() throws Exception {
        final jzz_ReceivingActivityActual receiver = openConnectedReceiver();
        byte[] body = bytes(100);
        sendRaw("own-row.bin", body, body.length, body.length).close();
        waitUntil(() -> "Received".equals(text(receiver, R.id.titleText)));
        // Another screen's list, e.g. a sender's in the same process.
        new FileListAdapter(app, new ArrayList<jzz_recevingModel>());
        assertEquals(1, receiver.listView.getAdapter().getCount());
    }

    @Test
    public void aHigherDatabaseVersionUpgradesShareAllDb() {
        // DatabaseManager creates the database at its own version first.
        new DatabaseManager(app).helper.getWritableDatabase().close();
        // Reopening "shareall.db" at version 2 must succeed and store version 2.
        SQLiteDatabase db = new DatabaseHelper(app, "shareall.db", null, 2).getWritableDatabase();
        assertEquals(2, db.getVersion());
        db.close();
    }
}
