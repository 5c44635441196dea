/*
 * Robolectric tests of the sender screen's send path. setUp writes two seeded files and seeds the
 * statics the sender reads, and sendToLoopbackReceiver drives the screen to a tap on one found
 * peer whose link points at loopback. Each send test then binds, or leaves unbound, port 8888 on a
 * daemon thread that plays the receiver. waitUntil pumps the main looper while the sending runs
 * off it, and the test asserts on the bytes received, the screen, the notification and the saved
 * preference. The last two tests cover peer-slot visibility and the location-permission path.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import app.share.transfer.FileCounter;
import app.share.transfer.FileBatchSender;
import app.share.transfer.MediaLoader;
import app.share.transfer.TransferListBuilder;
import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * Send files (issue 8): jzz_SenderActivity as jzz_AllItemsActivity starts it, a receiver found by
 * Wi-Fi P2P and tapped, connection info naming 127.0.0.1 as group owner, and a server socket on
 * 127.0.0.1:8888 standing in for the receiving phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFilesTest {

    private Application app;
    private File photo, notes;
    private ActivityController<jzz_SenderActivity> controller;
    /**
     * Closing this in tearDown makes a blocked accept() throw, which is how the daemon receiver
     * threads leave their loops.
     */
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screen starts without asking for permission; the last test
        // denies it first to reach the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        File outbox = new File(Environment.getExternalStorageDirectory(), "Download");
        outbox.mkdirs();
        // 200000 bytes for the photo and 37 for the notes, so the expected total is 200037 bytes.
        photo = write(new File(outbox, "photo.jpg"), 200000);
        notes = write(new File(outbox, "notes.txt"), 37);
        // The state the program is in when jzz_AllItemsActivity.openSenderScreen starts the
        // sender: the catalogue loaded, the picks in selectedFiles and their total counted.
        MediaLoader.receivedItems = new ArrayList<>();
        jzz_AllItemsActivity.selectedFiles.clear();
        jzz_AllItemsActivity.selectedFiles.add(photo);
        jzz_AllItemsActivity.selectedFiles.add(notes);
        jzz_MediaItem.total_files_size = photo.length() + notes.length();
        // Statics outlive a test in the same sandbox.
        FileBatchSender.sending = false;
        FileCounter.sendAgain = false;
        TransferListBuilder.items = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test failed before building the screen; otherwise the lifecycle is wound
        // down in order so a later test starts without this activity running.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.close();
        }
    }

    /**
     * The size also seeds Random, so a file of a given size always holds the same bytes and is
     * overwritten on each setUp.
     */
    private static File write(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    private static byte[] read(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 50 ms give the 20 s limit. It does not fail on timeout; the assertions
        // after it report the failure.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle after the condition holds, so main-thread work posted on the last round
        // runs before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the sender screen, lets it find one receiver and taps it; the link names 127.0.0.1. */
    static ActivityController<jzz_SenderActivity> sendToLoopbackReceiver() throws Exception {
        // setup() carries the activity through create, start and resume, so its P2P manager,
        // channel and listeners exist before they are used below.
        ActivityController<jzz_SenderActivity> controller = Robolectric.buildActivity(jzz_SenderActivity.class).setup();
        jzz_SenderActivity activity = controller.get();

        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = false;
        info.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
        shadowOf(activity.wifiP2pManager).setConnectionInfo(activity.channel, info);

        WifiP2pDevice receiver = new WifiP2pDevice();
        receiver.deviceName = "Receiver";
        receiver.deviceAddress = "02:00:00:00:00:01";
        receiver.status = WifiP2pDevice.CONNECTED;
        // The list is built through a Parcel in the layout its CREATOR reads: a count, then each
        // device as a parcelable.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        parcel.writeParcelable(receiver, 0);
        parcel.setDataPosition(0);
        activity.peerListListener.onPeersAvailable(WifiP2pDeviceList.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // Checks that the listener filled the first found-device slot, which the next line taps.
        assertEquals("Receiver", ((TextView) activity.findViewById(R.id.tvfoundDevice)).getText().toString());

        activity.findViewById(R.id.foundDevice).performClick();
        return controller;
    }

    @Test
    public void sendsBothFilesAndShowsSent() throws Exception {
        server = new ServerSocket();
        // Set before bind so port 8888 can be bound again right after the previous test closed it.
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", 8888));
        final AtomicInteger accepted = new AtomicInteger();
        final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
        // Reads each connection to end of stream, so a file is recorded only once the sender
        // closes its socket. Files are recorded in accept order.
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    accepted.incrementAndGet();
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    socket.close();
                    received.add(bytes.toByteArray());
                }
            } catch (Exception closed) {
                // the test closed the server
            }
        });
        // Daemon, so a thread still blocked in accept cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();

        // The ids written into the headers are expected to start at the current static id: the
        // photo gets firstId and the notes firstId + 1.
        long firstId = jzz_MediaItem.id;
        long total = jzz_MediaItem.total_files_size;
        controller = sendToLoopbackReceiver();
        final jzz_SenderActivity activity = controller.get();
        final TextView title = activity.findViewById(R.id.titleText);
        waitUntil(() -> received.size() == 2 && "Sent".contentEquals(title.getText()));
        // The extra pause and idle give time for a stray third connection or late UI update, so
        // the exact counts below hold.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertEquals("Sent", title.getText().toString());
        // One connection per file and none after the last.
        assertEquals(2, accepted.get());
        File[] files = {photo, notes};
        for (int i = 0; i < 2; i++) {
            // Each connection must carry CRLF-terminated key:value lines, a blank line and then
            // the raw file. For the notes that means _msize:37 and _mtptalsize:200037.
            String header = "_id:" + (firstId + i) + "\r\n"
                    + "_mdata:" + files[i].getAbsolutePath() + "\r\n"
                    + "_mtitle:" + files[i].getName() + "\r\n"
                    + "_msize:" + files[i].length() + "\r\n"
                    + "_mtptalsize:" + total + "\r\n"
                    + "_mdevicename:" + Build.MODEL + "\r\n\r\n";
            ByteArrayOutputStream expected = new ByteArrayOutputStream();
            expected.write(header.getBytes("UTF-8"));
            expected.write(read(files[i]));
            assertArrayEquals("connection " + i, expected.toByteArray(), received.get(i));
        }

        assertEquals(2, activity.listView.getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.textMbs)).getText().toString().startsWith("2 files, total "));
        assertEquals(100, activity.totalProgressBar.getProgress());
        // The completion notification is expected under id 1.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("Files transfer completed.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sent files' absolute paths are stored in order, joined by the separator string
        // shown.
        assertEquals(photo.getAbsolutePath() + "\u201a\u2017\u201a" + notes.getAbsolutePath(),
                PreferenceManager.getDefaultSharedPreferences(app).getString("sent", null));

        // Back after the send shows the completion dialog with the total; Done closes the screen.
        activity.findViewById(R.id.backButton).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's figure must equal formatFileSize of the 200037-byte total computed in
        // setUp.
        assertEquals(FileUtils.formatFileSize(total, activity),
                ((TextView) done.getWindow().findViewById(R.id.sentMbDialog)).getText().toString());
        done.getWindow().findViewById(R.id.doneButtonDialog).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesOnBackDuringASendCutsTheConnectionAndCloses() throws Exception {
        // 4 << 20 is 4194304 bytes. The file is put first, so it is the file on the wire when the
        // test backs out.
        File big = write(new File(photo.getParentFile(), "movie.bin"), 4 << 20);
        jzz_AllItemsActivity.selectedFiles.add(0, big);
        // The total becomes 4194304 + 200000 + 37 = 4394341 bytes.
        jzz_MediaItem.total_files_size += big.length();
        server = new ServerSocket();
        server.setReuseAddress(true);
        // A receiver that does not read yet, so the sender's write blocks mid-file.
        server.setReceiveBufferSize(4096);
        server.bind(new InetSocketAddress("127.0.0.1", 8888));
        final List<Socket> accepted = Collections.synchronizedList(new ArrayList<Socket>());
        // Only accepts and keeps the sockets unread, so the test can later drain the first one
        // itself.
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    accepted.add(server.accept());
                }
            } catch (Exception closed) {
                // the test closed the server
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();

        controller = sendToLoopbackReceiver();
        jzz_SenderActivity activity = controller.get();
        // Waits until the first file's connection is open and the sender reports it is sending.
        waitUntil(() -> accepted.size() == 1 && FileBatchSender.sending);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // During the send the total shows once: the number, then the unit.
        assertEquals("4.2", activity.totalItemSizeText.getText().toString());
        assertEquals("MB", activity.totalSizeText.getText().toString());
        activity.findViewById(R.id.backButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button answers yes to leaving during a send.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // The connection is cut: the receiver gets less than the file, and no further file comes.
        Socket socket = accepted.get(0);
        // Bounds the drain to 20 s. A timeout is not a SocketException, so a connection that stays
        // open fails the test instead of hanging it.
        socket.setSoTimeout(20000);
        long got = 0;
        try {
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[65536];
            // Drains whatever the sender got through before the cut. The header bytes are counted
            // too, so a full file would push got past the file's length.
            for (int n; (n = in.read(buf)) > 0; ) {
                got += n;
            }
        } catch (java.net.SocketException reset) {
            // a reset also ends the connection
        }
        socket.close();
        assertTrue("received " + got, got < big.length());
        // Leaves time for a second connection to appear if the sender went on to the next file.
        Thread.sleep(1000);
        assertEquals(1, accepted.size());
    }

    @Test
    public void refusedConnectionStillLetsTheScreenGoBack() throws Exception {
        controller = sendToLoopbackReceiver();
        final jzz_SenderActivity activity = controller.get();
        // Nothing listens on 8888: the screen says so and closes by itself.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(FileBatchSender.sending);
        assertEquals("Could not connect at this time. Try again", ShadowToast.getTextOfLatestToast());
        // An empty or missing "sent" entry shows that a failed send records no files.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("sent", "").isEmpty());
        // Stopping the failed send again does not throw.
        activity.sender.destroy();
    }

    /** A peer scan's result holding one device per name. */
    private static WifiP2pDeviceList peers(String... names) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(names.length);
        // Addresses differ only in the index digit, so they stay distinct for up to ten names.
        for (int i = 0; i < names.length; i++) {
            WifiP2pDevice device = new WifiP2pDevice();
            device.deviceName = names[i];
            device.deviceAddress = "02:00:00:00:00:0" + i;
            parcel.writeParcelable(device, 0);
        }
        parcel.setDataPosition(0);
        WifiP2pDeviceList list = WifiP2pDeviceList.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return list;
    }

    @Test
    public void aSmallerOrEmptyScanLeavesNoIconOfAGonePeer() {
        controller = Robolectric.buildActivity(jzz_SenderActivity.class).setup();
        jzz_SenderActivity activity = controller.get();
        activity.peerListListener.onPeersAvailable(peers("One", "Two"));
        // Two peers and then one must hide the second slot.
        activity.peerListListener.onPeersAvailable(peers("One"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.foundDevice).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.foundDevice2).getVisibility());
        // An empty scan must hide the first slot too.
        activity.peerListListener.onPeersAvailable(peers());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.foundDevice).getVisibility());
    }

    @Test
    @Config(shadows = ReceiveFilesTest.ShadowP2pRequests.class)
    public void locationGrantedInTheDialogSetsUpTheSearch() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built with the permission denied, then paused, so the resume after the grant runs the
        // screen's resume path with permission in place.
        controller = Robolectric.buildActivity(jzz_SenderActivity.class).setup().pause();
        jzz_SenderActivity activity = controller.get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 3 with result 0, which is PERMISSION_GRANTED, imitates the user allowing
        // location in the dialog.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        controller.resume();
        assertNotNull(activity.channel);
        assertTrue(activity.intentFilter.hasAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
    }
}
