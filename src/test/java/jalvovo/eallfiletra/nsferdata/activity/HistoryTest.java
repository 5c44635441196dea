/*
 * Robolectric tests of the history screen ReceiveActicityTabbed and its Sent and Received list
 * fragments. setUp writes two files to Download and records them under "sent" in the default
 * shared preferences, then writes two files with set modification times to SHAREALL. It then
 * builds the activity, finds both fragments by type, and runs the main looper until each list has
 * an adapter. Tests read the lists through their adapters and press row buttons and the confirm
 * dialog's positive button, then check what changed on disk, in the preferences and in the views.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.filebrowser.FileBrowserFragment;
import app.filebrowser.SentFilesFragment;
import app.share.transfer.PrefStore;
import jalvovo.eallfiletra.nsferdata.R;

/** History: the Sent and Received tabs of ReceiveActicityTabbed. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private File sentA, sentB, received1, received2;
    private ReceiveActicityTabbed activity;
    private SentFilesFragment sent;
    private FileBrowserFragment received;

    @Before
    public void setUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File outbox = new File(root, "Download");
        File shareAll = new File(root, "SHAREALL");
        outbox.mkdirs();
        shareAll.mkdirs();
        sentA = write(new File(outbox, "song.mp3"), 2048);
        sentB = write(new File(outbox, "notes.txt"), 10);
        received1 = write(new File(shareAll, "old.mp3"), 5);
        received2 = write(new File(shareAll, "new.txt"), 7);
        // Modification times of 1000000 and 2000000 ms make new.txt the newer file, which fixes
        // the order of the received list.
        received1.setLastModified(1000000L);
        received2.setLastModified(2000000L);
        // Stored the way jzz_SenderActivity.saveSentFiles stores them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sent", sentA.getAbsolutePath() + "\u201a\u2017\u201a" + sentB.getAbsolutePath()).commit();

        activity = Robolectric.buildActivity(ReceiveActicityTabbed.class).setup().get();
        // Both fragments are found by type. If either is missing, its field stays null and setUp
        // throws at waitFor.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SentFilesFragment) {
                sent = (SentFilesFragment) fragment;
            }
            if (fragment instanceof FileBrowserFragment) {
                received = (FileBrowserFragment) fragment;
            }
        }
        waitFor(sent.listView);
        waitFor(received.fileList);
    }

    private static File write(File file, int size) throws Exception {
        // Writes size zero bytes. Parent folders are not created, so setUp makes them first.
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** The tabs load on AsyncTasks: run the main looper until the list has its adapter. */
    private static void waitFor(ListView list) throws Exception {
        // Gives up silently after 500 tries, about 5 s of sleeping. A list still without an
        // adapter then makes listed() return an empty list.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Reads every adapter item as a File. A list with no adapter gives an empty list.
     */
    private static List<File> listed(ListView list) {
        List<File> files = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            files.add((File) adapter.getItem(i));
        }
        return files;
    }

    private static void pressYes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the Yes click lets the work the dialog posts finish before the test checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListSentAndReceivedFiles() {
        assertEquals("Sent", activity.viewPager.getAdapter().getPageTitle(0));
        assertEquals("Received", activity.viewPager.getAdapter().getPageTitle(1));
        // Sent: last stored first; Received: newest first.
        assertEquals(List.of(sentB, sentA), listed(sent.listView));
        assertEquals(List.of(received2, received1), listed(received.fileList));
        // Row 1 of the Sent list is song.mp3. Its 2048 bytes show as "2.0 KB", that is 2048 /
        // 1024.
        View row = sent.listView.getAdapter().getView(1, null, sent.listView);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("2.0 KB", ((TextView) row.findViewById(R.id.app_pkgsize)).getText().toString());
    }

    @Test
    public void tappingAFileOpensItThroughTheFileProvider() throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        // The viewer accepts ACTION_VIEW on content URIs of any type, so the view intent has an
        // activity to resolve to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        ListView list = received.fileList;
        // Row 0 is new.txt, the newest file. Clicking it must start a chooser that wraps a view
        // intent whose data is a content URI under the app's file provider authority.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("jalvovo.eallfiletra.nsferdata.provider", view.getData().getAuthority());
    }

    @Test
    public void deletingAReceivedFileRemovesItFromDiskAndList() {
        ListView list = received.fileList;
        // Row 0's delete button asks first. Only after pressYes is new.txt removed from disk and
        // from the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_hsitory_file).performClick();
        pressYes();

        assertFalse(received2.exists());
        assertEquals(List.of(received1), listed(list));
        // Deleting the last one switches to the empty view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_hsitory_file).performClick();
        pressYes();
        assertFalse(received1.exists());
        assertEquals(View.VISIBLE, received.emptyLayout.getVisibility());
    }

    @Test
    public void clearingTheSentListEmptiesTheTab() {
        // Clearing the Sent tab empties the stored list and shows the empty layout, but leaves the
        // files themselves on disk.
        sent.getView().findViewById(R.id.removeAll).performClick();
        pressYes();

        assertTrue(new PrefStore(activity).getStringList("sent").isEmpty());
        assertEquals(0, sent.listView.getAdapter().getCount());
        assertEquals(View.GONE, sent.listView.getVisibility());
        assertEquals(View.VISIBLE, sent.emptyLayout.getVisibility());
        assertTrue(sentA.exists());
    }

    @Test
    public void aRecycledRowShowsTheApkItNowHolds() throws Exception {
        File apk = write(new File(received1.getParentFile(), "notes.apk"), 9);
        ListAdapter adapter = received.new FileAdapter(activity, R.layout.recv_folder_item, new ArrayList<>(List.of(received1, apk)));
        // The row built for old.mp3 at position 0 is passed back as the reused view for the APK at
        // position 1.
        View row = adapter.getView(0, null, received.fileList);
        adapter.getView(1, row, received.fileList);
        // Any part of the row filled in later gets 200 ms and a looper idle before the name is
        // read from the reused view.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("notes.apk", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
    }
}
