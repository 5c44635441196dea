/*
 * Robolectric tests of the file-picking screen jzz_AllItemsActivity. setUp writes real files to
 * the emulated external storage, registers them in a fake MediaStore provider, installs one
 * launchable package, then runs MediaLoader.loadAll as the earlier screens do, so each test starts
 * from the same loaded media and app lists. Tests drive the tabs, folder lists, search list and
 * send button through views and listeners, then check the shared selection state:
 * MediaLoader.pathList, jzz_MediaItem.total_files_size and the send button label. That state is
 * static, so setUp clears it before every test. Loads run on background threads, so waitUntil
 * alternates sleeping with idling the main looper until a condition holds.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.filebrowser.ImagesFragment;
import app.filebrowser.MusicFragment;
import app.filebrowser.StorageFragment;
import app.media.adapter.CameraGridAdapter;
import app.share.transfer.CameraScanner;
import app.share.transfer.FileItem;
import app.share.transfer.ImageFolderLoader;
import app.share.transfer.MediaLoader;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Camera;

/** Choose files job (issue 7): the five tabs, the search list and the send button. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFilesTest {

    /** MediaStore for the test: rows inserted per table, returned in the asked column order. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Keyed by URI path, so the video, audio and image tables each get their own list. It is
         * static so rows inserted through the resolver and the provider instance that Robolectric
         * builds share one store, and setUp clears it before each test.
         */
        static final Map<String, List<ContentValues>> rows = new ConcurrentHashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns in the requested order, and a column a
            // row lacks comes back null. Selection, arguments and sort are ignored, so every row
            // of the table is returned. An unknown table gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows are appended, so queries return them in insertion order. The given URI comes
            // back unchanged rather than a URI carrying the new row's id.
            rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>()).add(values);
            return uri;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private File clip1, clip2, song, photo;
    /**
     * setUp writes no file at this path, so the expected total size uses new File(APK).length()
     * rather than a fixed number.
     */
    private static final String APK = "/data/app/com.example.notes-1/base.apk";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so tests start with full access;
        // picturesAskForStorageWhenOneAccessIsMissing later denies write access to see the
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The selection is static and outlives an activity, as it does in the app.
        MediaLoader.pathList.clear();
        MediaLoader.installedApps.clear();
        // Zeroed together with the path list, since every pick and unpick changes both.
        jzz_MediaItem.total_files_size = 0;
        // So is the open-search flag that a test leaves set.
        MediaLoader.photosLoaded = false;

        // Distinct sizes let a size sum show which files were picked: videos of 1000 and 2500
        // bytes, a 4000-byte song, a 300-byte picture, and a 77-byte text file that goes into no
        // MediaStore table and is found only by the storage scan.
        File root = Environment.getExternalStorageDirectory();
        clip1 = write(new File(root, "Movies/clip1.mp4"), 1000);
        clip2 = write(new File(root, "Movies/clip2.mp4"), 2500);
        write(new File(root, "Pictures/notes.txt"), 77);
        song = write(new File(root, "Music/song.mp3"), 4000);
        photo = write(new File(root, "Pictures/beach.jpg"), 300);
        // The static map keeps the previous test's rows, so it is cleared before the provider is
        // registered again.
        MediaProvider.rows.clear();
        // Registered under the MediaStore authority, so resolver queries on MediaStore URIs reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Both videos share the Movies bucket, which gives one video folder with two files;
        // openVideoFolder relies on that.
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip1, "Movies");
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip2, "Movies");
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "Music");
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo, "Pictures");

        // One installed package with a launcher activity, so an app list built from launcher
        // intents has exactly one entry, labelled Notes.
        PackageInfo notesApp = new PackageInfo();
        notesApp.packageName = "com.example.notes";
        notesApp.applicationInfo = new ApplicationInfo();
        notesApp.applicationInfo.packageName = notesApp.packageName;
        notesApp.applicationInfo.nonLocalizedLabel = "Notes";
        notesApp.applicationInfo.sourceDir = notesApp.applicationInfo.publicSourceDir = APK;
        shadowOf(app.getPackageManager()).installPackage(notesApp);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = notesApp.packageName;
        launcher.activityInfo.name = "com.example.notes.Main";
        launcher.activityInfo.applicationInfo = notesApp.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        // What the splash and home screens do before the user can choose.
        new MediaLoader(app, app.getContentResolver()).loadAll();
        // Four media items are expected: two videos, one song and one picture. The text file is in
        // no table.
        waitUntil(() -> MediaLoader.mediaItems.size() == 4 && !MediaLoader.installedApps.isEmpty());
    }

    /**
     * Writes size zero bytes after creating the parent folders, so File.length() equals size.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Stores one MediaStore row with the file's hash code as _id, its path, its name as both
     * display name and title, its current length as size, and bucket as both bucket_display_name
     * and album. A null bucket is stored as a null value.
     */
    private void insert(Uri uri, File file, String bucket) {
        ContentValues values = new ContentValues();
        values.put("_id", file.hashCode());
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put("bucket_display_name", bucket);
        values.put("album", bucket);
        app.getContentResolver().insert(uri, values);
    }

    /**
     * Polls at most 200 times. Each pass sleeps 20 ms for background threads, then advances the
     * main looper by 100 ms so posted results are delivered. After that the final check fails with
     * "timed out".
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Takes the activity through create, start and resume, then waits until the app grid and the
     * song list both have adapters, which shows that those tabs' loads have finished.
     */
    private jzz_AllItemsActivity open() throws InterruptedException {
        jzz_AllItemsActivity activity = Robolectric.buildActivity(jzz_AllItemsActivity.class).setup().get();
        waitUntil(() -> activity.apkFragment.adapter != null && activity.audioFragment.allSongsAdapter != null
                && activity.apkFragment.gridView.getAdapter() != null);
        return activity;
    }

    /** Taps the row of the list's item at position, in the row view its adapter binds. */
    private static void tap(AdapterView<?> list, int position, int clickable) {
        // Builds a fresh row for position with the list as parent and clicks its child with the
        // given id, running whatever click listener the adapter set on it. The row is never
        // attached to the list.
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        adapter.getView(position, null, list).findViewById(clickable).performClick();
    }

    private static String label() {
        // morphButton is static, so this reads the label of the most recently created activity.
        return jzz_AllItemsActivity.morphButton.getText().toString();
    }

    /** Opens the only video folder and waits for its file list. */
    private static void openVideoFolder(jzz_AllItemsActivity activity) throws InterruptedException {
        // Page 0 is the video tab.
        activity.viewPager.setCurrentItem(0);
        // A null view and id 0 are enough to fire the list's item click listener for the first
        // folder.
        activity.videoFragment.folderListView.performItemClick(null, 0, 0);
        waitUntil(() -> activity.videoFragment.videoListView.getAdapter() != null
                && activity.videoFragment.videoListView.getAdapter().getCount() == 2);
    }

    @Test
    public void picksInTwoTabsAreCountedAndSent() throws Exception {
        jzz_AllItemsActivity activity = open();
        // The screen opens on page 2, the app tab. The songs are on page 3.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Notes", activity.apkFragment.appList.get(0).name);
        tap(activity.apkFragment.gridView, 0, R.id.rel_items);
        activity.viewPager.setCurrentItem(3);
        tap(activity.audioFragment.songList, 0, R.id.rel_music);

        // The label counts picks across tabs: one app plus one song gives (2).
        assertEquals("Send Files  (2)", label());
        assertEquals(new File(APK).length() + song.length(), jzz_MediaItem.total_files_size);

        activity.findViewById(R.id.btnMorph1).performClick();
        // Idling 200 ms lets any step the send button posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(jzz_SenderActivity.class.getName(), next.getComponent().getClassName());
        // selectedFiles keeps pick order, the APK before the song, and the path list is emptied
        // once the files are handed over.
        assertEquals(Arrays.asList(new File(APK), song), jzz_AllItemsActivity.selectedFiles);
        assertTrue(MediaLoader.pathList.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendWithNothingSelectedSaysSo() throws Exception {
        jzz_AllItemsActivity activity = open();
        activity.findViewById(R.id.btnMorph1).performClick();
        assertEquals("No file is selected", ShadowToast.getTextOfLatestToast());
        // With nothing picked, only the toast appears and no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectAllAndFolderPicksUndoToZero() throws Exception {
        jzz_AllItemsActivity activity = open();
        openVideoFolder(activity);
        Button selectAll = activity.findViewById(R.id.check_boxSelectAllVideo);
        // Select all picks both videos of the open folder, 1000 + 2500 = 3500 bytes. A second
        // click brings the count and size back to 0.
        selectAll.performClick();
        assertEquals("Send Files  (2)", label());
        assertEquals(clip1.length() + clip2.length(), jzz_MediaItem.total_files_size);
        selectAll.performClick();
        assertEquals("Send Files  (0)", label());
        assertEquals(0, jzz_MediaItem.total_files_size);

        // A picture folder picked by a long press and let go by its tick: the other file in the
        // folder was never picked, so it takes nothing off.
        activity.viewPager.setCurrentItem(1);
        // The picture tab loads its folders in the background.
        waitUntil(() -> activity.picFragment.folders != null);
        activity.picFragment.folderButton.performClick();
        AdapterView<?> folders = activity.picFragment.folderGrid;
        // A long press picks the whole Pictures folder, and only beach.jpg is an image row there,
        // so the count becomes 1 and the size 300.
        folders.getOnItemLongClickListener().onItemLongClick(folders, null, 0, 0);
        assertEquals("Send Files  (1)", label());
        assertEquals(photo.length(), jzz_MediaItem.total_files_size);
        tap(folders, 0, R.id.selectTick);
        assertEquals("Send Files  (0)", label());
        assertEquals(0, jzz_MediaItem.total_files_size);

        // Back closes an open picture folder before it leaves.
        folders.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.picFragment.folderImagesGrid.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void searchFindsByNameAndItsPicksCount() throws Exception {
        jzz_AllItemsActivity activity = open();
        SearchView search = activity.searchView;
        assertNotNull(search);
        // Clicking the search icon expands the view. The upper-case query still matches beach.jpg,
        // so matching ignores case.
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        search.setQuery("BEACH", false);
        AdapterView<?> results = activity.allDataList;
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        tap(results, 0, R.id.rel_allitems);
        // Tapping the single result toggles it: the first tap adds its path and 300 bytes, and the
        // second tap removes both.
        assertEquals(Arrays.asList(photo.getAbsolutePath()), MediaLoader.pathList);
        assertEquals(photo.length(), jzz_MediaItem.total_files_size);
        tap(results, 0, R.id.rel_allitems);
        assertEquals(0, jzz_MediaItem.total_files_size);

        // Back closes the search and shows the tabs again, and the next back leaves.
        search.setQuery("", false);
        activity.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.relativeMenu.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void searchGoesPastAnItemWithoutName() throws Exception {
        // A FileItem with no fields set goes first in the shared list. Search meets an item
        // without a name before the beach photo and must still return exactly one match.
        MediaLoader.mediaItems.add(0, new FileItem());
        jzz_AllItemsActivity activity = open();
        activity.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        activity.searchView.setQuery("BEACH", false);
        assertEquals(1, activity.allDataList.getAdapter().getCount());
    }

    @Test
    public void cameraGridRowsFollowRemovedSection() {
        // The expected counts match one header row per section plus ceil(items / 3) item rows.
        // Four items give 1 + 2 rows and one item gives 1 + 1, so 5 rows in all, and 2 once the
        // first section is removed.
        List<Map<String, List<Object>>> sections = new ArrayList<>();
        sections.add(Collections.singletonMap("a", Arrays.<Object>asList(1, 2, 3, 4)));
        sections.add(Collections.singletonMap("b", Arrays.<Object>asList(5)));
        CameraGridAdapter grid = new CameraGridAdapter(app, 0, sections, null, 3, null, null);
        assertEquals(5, grid.getCount());
        // The adapter's own list is changed and then notified, so the row count must be recomputed
        // from the list rather than kept from before.
        sections.remove(0);
        grid.notifyDataSetChanged();
        assertEquals(2, grid.getCount());
        assertEquals(Collections.singletonMap("b", Arrays.asList(5)), grid.getItem(1));
    }

    @Test
    public void cameraPhotoDeselectsBeforeSendButtonExists() {
        // With no send button yet, a pick must still update the size total.
        jzz_AllItemsActivity.morphButton = null;
        List<Map<String, List<Object>>> sections = new ArrayList<>();
        sections.add(Collections.singletonMap("today",
                Arrays.<Object>asList(new jzz_Model_Camera(photo.getAbsolutePath(), false))));
        CameraGridAdapter grid = new CameraGridAdapter(app, 0, sections, null, 3, null, null);
        // getCount is called first, as a list would, before row 1 is built; row 1 follows the
        // section header at row 0.
        grid.getCount();
        View picture = grid.getView(1, null, null).findViewById(R.id.iv_pic);
        picture.performClick();
        assertEquals(photo.length(), jzz_MediaItem.total_files_size);
        picture.performClick();
        assertEquals(0, jzz_MediaItem.total_files_size);
    }

    @Test
    public void picturesReloadedKeepOneGroupPerDateAndNoDialogBehind() throws Exception {
        jzz_AllItemsActivity activity = open();
        ImagesFragment images = activity.picFragment;
        // Waits for the first load to finish and close its dialog.
        waitUntil(() -> images.folders != null && !images.progressDialog.isShowing());
        // The folder page starts loads again while it waits, each with its own dialog.
        new ImagesFragment.LoadDataTask(images).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Two more loads run on the shared pool at the same time.
        new ImagesFragment.LoadDataTask(images).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitUntil(() -> !images.progressDialog.isShowing());
        // However many loads ran, there must be one camera group per distinct scanned date, so
        // duplicates from overlapping loads show up as a size mismatch.
        assertEquals(new HashSet<>(CameraScanner.dateList).size(), images.cameraGroups.size());
        // Every dialog ever shown must be closed, including those of the extra loads, not only the
        // one held in progressDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void songLoadAfterLeavingTheMusicPageEndsQuietly() throws Exception {
        ActivityController<jzz_AllItemsActivity> controller = Robolectric.buildActivity(jzz_AllItemsActivity.class).setup();
        waitUntil(() -> controller.get().audioFragment != null && controller.get().audioFragment.allSongsAdapter != null);
        MusicFragment music = controller.get().audioFragment;
        // The activity is paused, stopped and destroyed before the task runs, so the music page is
        // no longer attached.
        controller.pause().stop().destroy();
        // As on the first music load in a process: no song list has been loaded yet.
        MusicFragment.allSongs = null;
        MusicFragment.LoadAllSongsTask task = new MusicFragment.LoadAllSongsTask(music);
        // Both steps are called directly on the test thread, so the post-execute step runs against
        // the destroyed page. The test passes if neither step throws.
        task.onPostExecute(task.doInBackground());
    }

    @Test
    public void aVideoFolderGoneSinceTheScanOpensEmptyAndSelectsNothing() throws Exception {
        jzz_AllItemsActivity activity = open();
        activity.viewPager.setCurrentItem(0);
        // The Movies folder is deleted after the scan while the video tab still lists it.
        // assertTrue makes sure all three deletes worked.
        assertTrue(clip1.delete() && clip2.delete() && clip1.getParentFile().delete());
        AdapterView<?> folders = activity.videoFragment.folderListView;
        // A long press on the vanished folder must pick no paths.
        folders.getOnItemLongClickListener().onItemLongClick(folders, null, 0, 0);
        assertTrue(MediaLoader.pathList.isEmpty());
        folders.performItemClick(null, 0, 0);
        waitUntil(() -> activity.videoFragment.videoListView.getAdapter() != null);
        assertEquals(0, activity.videoFragment.videoListView.getAdapter().getCount());
    }

    @Test
    public void aPictureWithoutFolderNameLeavesFolderTapsWorking() throws Exception {
        jzz_AllItemsActivity activity = open();
        // A row that has only a path, with no bucket, id, name or size. It is inserted after the
        // screen is built, so the picture tab's later load reads it.
        ContentValues loose = new ContentValues();
        loose.put(MediaStore.MediaColumns.DATA, new File(photo.getParentFile(), "loose.jpg").getAbsolutePath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, loose);
        activity.viewPager.setCurrentItem(1);
        waitUntil(() -> activity.picFragment.folders != null);
        activity.picFragment.folderButton.performClick();
        activity.picFragment.folderGrid.performItemClick(null, 0, 0);
        // The first folder still opens and lists one image, so the row without a folder name does
        // not end up in it.
        assertEquals(1, activity.picFragment.folderImagesGrid.getAdapter().getCount());
    }

    @Test
    public void picturesAskForStorageWhenOneAccessIsMissing() throws Exception {
        // Write access is denied while read access stays granted. The screen must then request
        // permissions with request code 100.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        jzz_AllItemsActivity activity = open();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** Opens the storage tab once its scan has counted the one text file. */
    private static StorageFragment storage(jzz_AllItemsActivity activity) throws InterruptedException {
        // Page 4 is the storage tab. Its scan finds notes.txt, the only text file.
        activity.viewPager.setCurrentItem(4);
        waitUntil(() -> activity.fileFragment.textFiles.size() == 1);
        return activity.fileFragment;
    }

    @Test
    public void storageBarFitsALargeDisk() throws Exception {
        StorageFragment storage = storage(open());
        // The bar's maximum must be positive and the used amount within it, whatever size the
        // emulated disk reports.
        assertTrue(storage.phoneProgress.getMax() > 0);
        assertTrue(storage.phoneProgress.getProgress() <= storage.phoneProgress.getMax());
    }

    @Test
    public void storageListOpenedDuringTheScanDoesNotChangeUnderItsAdapter() throws Exception {
        StorageFragment storage = storage(open());
        // The scan's steps are called by hand so the list can be opened between the start and the
        // end of the scan.
        StorageFragment.ScanFilesTask scan = storage.new ScanFilesTask();
        scan.onPreExecute();
        storage.otherLayout.performClick();
        scan.doInBackground();
        // While the scan is running, the opened list stays empty. Only onPostExecute publishes the
        // one text file.
        assertEquals(0, storage.adapter.getCount());
        scan.onPostExecute(null);
        assertEquals(1, storage.textFiles.size());
    }

    @Test
    public void storageSelectAllCountsAChosenFileOnce() throws Exception {
        StorageFragment storage = storage(open());
        String notes = storage.textFiles.get(0).song_path;
        // Request code 10 with RESULT_OK hands back notes.txt as an already chosen file URI before
        // the list of other files is opened.
        storage.onActivityResult(10, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_ITEMS",
                new ArrayList<>(Arrays.asList(Uri.fromFile(new File(notes))))));
        storage.otherLayout.performClick();
        // A real sleep gives the list's background load time to finish, then idling delivers its
        // result.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // notes.txt was already chosen, so select all must count it once: one path and 77 bytes.
        // The second click clears the size to 0.
        storage.selectAllButton.performClick();
        assertEquals(Arrays.asList(notes), MediaLoader.pathList);
        assertEquals(77, jzz_MediaItem.total_files_size);
        storage.selectAllButton.performClick();
        assertEquals(0, jzz_MediaItem.total_files_size);
    }

    @Test
    public void backAfterRecreationClosesTheOpenFileList() throws Exception {
        ActivityController<jzz_AllItemsActivity> controller = Robolectric.buildActivity(jzz_AllItemsActivity.class).setup();
        // recreate builds a new activity whose fragments the fragment manager restores, so the
        // storage page is found by type rather than through a field of the new activity.
        controller.recreate();
        jzz_AllItemsActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        StorageFragment files = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StorageFragment) files = (StorageFragment) fragment;
        }
        // Opening the documents list and then pressing back must show the main layout again
        // instead of finishing.
        files.docsLayout.performClick();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, files.mainLayout.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void searchWhenTheListWasEmptyAtCreationShowsNothing() throws Exception {
        // The shared list is replaced with an empty one before the activity is built, so a
        // submitted search has nothing to match and must leave the result list without an adapter.
        MediaLoader.mediaItems = new ArrayList<>();
        jzz_AllItemsActivity activity = open();
        activity.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        activity.searchView.setQuery("beach", true);
        assertEquals(null, activity.allDataList.getAdapter());
    }

    @Test
    public void videoFolderCountsVideosInSubfolders() throws Exception {
        // clip3 is written to disk only and never inserted into the fake MediaStore, yet the
        // Movies folder must report "3".
        write(new File(clip1.getParentFile(), "old/clip3.mp4"), 10);
        assertEquals("3", open().videoFragment.videoFolders.get(0).folder_itemsSize);
    }

    @Test
    public void imageWithoutBucketKeepsTheFoldersAfterIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A picture at the storage root is stored with a null bucket, followed by one in DCIM.
        // Together with Pictures that makes 3 folders, so the null bucket must not stop the
        // folders read after it.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write(new File(root, "top.jpg"), 10), null);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write(new File(root, "DCIM/a.jpg"), 10), "DCIM");
        assertEquals(3, CameraScanner.getCameraFolders(app).size());
        assertEquals(3, new ImageFolderLoader().loadImageFolders(app).size());
    }

    @Test
    public void parallelLoadsKeepEveryItem() throws Exception {
        for (Uri uri : new Uri[]{MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}) {
            List<ContentValues> rows = MediaProvider.rows.get(uri.getPath());
            // The first row is copied 100000 times into both the video and audio tables.
            rows.addAll(Collections.nCopies(100000, rows.get(0)));
        }
        // This second load follows setUp's, and the expected total assumes it replaces setUp's
        // four items rather than adding to them.
        new MediaLoader(app, app.getContentResolver()).loadAll();
        // Video goes from 2 to 100002 rows and audio from 1 to 100001, plus the one image: 200004
        // items, all of which must be kept.
        waitUntil(() -> MediaLoader.mediaItems.size() == 200004);
    }

    @Test
    public void reloadListsEachAppAndCameraPhotoOnce() throws Exception {
        new MediaLoader(app, app.getContentResolver()).loadAll();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until the shared AsyncTask pool has completed every task it was given, so no load
        // is still running when the counts are read.
        waitUntil(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
        // After setUp's load and this one, the single app and the single camera photo must each
        // appear once.
        assertEquals(1, MediaLoader.installedApps.size());
        assertEquals(Arrays.asList(photo.getAbsolutePath()), CameraScanner.pathList);
    }
}
