/*
 * Loads device photos, videos, audio and launcher apps into static lists, using AsyncTask workers
 * on the shared thread pool. The constructor stores the context and resolver in static fields and
 * creates mediaItems, and loadAll then starts four tasks that read those fields, so a MediaLoader
 * must be built before loadAll runs. Photo, video and audio rows all go into the single mediaItems
 * list as FileItems tagged "photo", "video" or "audio". The photo task also fills cameraItems and
 * the photos list, and the apps task fills installedApps.
 */
package app.share.transfer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jalvovo.eallfiletra.nsferdata.activity.HomeActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_AppList;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Camera;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Photo;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class MediaLoader {
    /**
     * Created by the constructor, so it stays null until a MediaLoader is built, and each new
     * instance replaces it and drops earlier rows.
     */
    public static ArrayList<FileItem> mediaItems;
    /**
     * Replaced with an empty list on every loadAll call.
     */
    public static ArrayList<jzz_recevingModel> receivedItems;
    /**
     * Replaced in PhotoLoadTask.onPreExecute, before doInBackground appends image folders to it.
     */
    public static ArrayList<jzz_Model_Photo> photos;
    public static Context appContext;
    public static boolean loaded;
    public static ArrayList<String> pathList = new ArrayList<>();
    public static boolean scanning = false;
    public static boolean showAds = true;
    public static boolean hidden = false;
    public static boolean paused = false;
    public static boolean failed = false;
    public static boolean enabled = true;
    /**
     * Cleared and refilled by each loadInstalledApps call.
     */
    public static ArrayList<jzz_AppList> installedApps = new ArrayList<>();
    public static boolean photosLoaded;
    public static ArrayList<jzz_Model_Camera> cameraItems;
    public static boolean cameraLoaded;
    public static boolean audioLoaded;
    public static boolean appsLoaded;
    public static ContentResolver resolver;
    public static boolean videoLoaded;

    public static class PhotoLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Held weakly so the task does not keep the context alive; if it has been collected when
         * doInBackground runs, the task does nothing.
         */
        public WeakReference<Context> contextRef;

        public PhotoLoadTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            photos = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                Context context = contextRef.get();
                if (context != null) {
                    // loadPhotos adds FileItems to mediaItems, not to photos. An exception in any
                    // of these three steps skips the later ones, and the catch below only prints
                    // it.
                    loadPhotos(context);
                    cameraItems = new ArrayList<>(CameraScanner.getCameraFolders(context));
                    photos.addAll(new ImageFolderLoader().loadImageFolders(context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public static class VideoLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // loadVideos reads the static appContext, so this fails inside the catch if no
                // MediaLoader was constructed.
                loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Every field set here is static, so a second instance changes what all running tasks read and
     * write.
     */
    public MediaLoader(Context context, ContentResolver contentResolver) {
        appContext = context;
        resolver = contentResolver;
        mediaItems = new ArrayList<>();
    }

    public void loadAll() {
        // Initialize receivedItems list
        receivedItems = new ArrayList<>();

        // Start all async tasks
        new PhotoLoadTask(appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The four tasks run in parallel on the thread pool, and the three media loaders take turns,
        // so their items reach mediaItems in no fixed order.
        new VideoLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new AudioLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new InstalledAppsTask(appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Set as soon as the four tasks are queued, not when they finish, so the lists may still
        // be filling when this flag is read.
        HomeActivity.isDataReady = true;
    }




    public static class AudioLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Uses the static resolver that the constructor stored.
                loadAudio(resolver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public static synchronized void loadAudio(ContentResolver contentResolver) {
        // Rows come sorted by track and then by title key; only the title (index 1) and the _data
        // path are read below.
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        "_id",
                        MediaStore.Audio.AudioColumns.TITLE,
                        "album",
                        "album",
                        "_data"},
                null,
                null,
                "track, title_key");

        FileItem audioItem = null;

        // A null cursor returns at once; an empty one is closed first, then the method returns.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor == null) return;
            cursor.close();
            return;
        }

        do {
            String audioTitle = cursor.getString(1);
            String audioPath = cursor.getString(cursor.getColumnIndex("_data"));

            audioItem = new FileItem();
            audioItem.name = audioTitle;
            audioItem.path = audioPath;
            audioItem.type = "audio";
            audioItem.selected = false;

            // Each row becomes an unselected "audio" item, appended in cursor order.
            mediaItems.add(audioItem);
        } while (cursor.moveToNext());

        cursor.close();
    }



    public static synchronized void loadVideos() {
        Context context = appContext;
        // Queries through appContext's own resolver rather than the static resolver field.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE},
                null,
                null,
                null);

        if (cursor == null) return;

        try {
            // An empty result closes the cursor and returns. Inside the loop,
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which
            // the catch prints, keeping the rows already added.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                FileItem item = new FileItem();
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                item.type = "video";
                item.selected = false;

                mediaItems.add(item);

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static synchronized void loadPhotos(Context context) {
        // Only the file path and display name are requested, with no filter and no sort order.
        Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        "_data",
                        "_display_name"},
                null,
                null,
                null);

        FileItem item = null;

        // Check if cursor is valid and not empty
        if (imageCursor == null || imageCursor.isClosed() || imageCursor.isAfterLast()) {
            // Handle invalid or empty cursor
            if (imageCursor != null && !imageCursor.isClosed()) {
                // An empty cursor reports isAfterLast as true, so it is closed here and nothing is
                // added.
                imageCursor.close();
            }
            return;
        }

        // Iterate over the cursor and process each item
        while (imageCursor.moveToNext()) {
            // A fresh cursor sits before the first row, so moveToNext at the loop head visits row
            // 0 first and each row once.
            item = new FileItem();
            item.name = imageCursor.getString(imageCursor.getColumnIndex("_display_name"));
            String path = imageCursor.getString(imageCursor.getColumnIndex("_data"));
            item.path = path;
            item.selected = false;
            item.type = "photo";

            // Photos go into the shared mediaItems list with type "photo", not into the photos
            // list.
            mediaItems.add(item);
        }

        // Close the cursor only if it's not null and not already closed
        if (imageCursor != null && !imageCursor.isClosed()) {
            imageCursor.close();
        }
    }


    /**
     * Collects launcher activities into installedApps, in place of what an earlier load put there;
     * an app with several launcher activities is added once for each.
     */
    public static void loadInstalledApps(Context context) {
        installedApps.clear();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The catch is inside the loop, so an error reading one entry skips only that entry.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(mainIntent, 0)) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
                String sourceDir = resolveInfo.activityInfo.applicationInfo.publicSourceDir;
                String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                String label = context.getPackageManager()
                        .getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString();
                // APK size in bytes; File.length gives 0 when the file cannot be read.
                long length = new File(resolveInfo.activityInfo.applicationInfo.publicSourceDir).length();
                // Only entries whose APK path starts with /data/app/ are kept, and one named
                // package is left out even then.
                if (sourceDir.startsWith("/data/app/")) {
                    if (!packageName.equals("com.google.android.gms")) {
                        installedApps.add(new jzz_AppList(label, drawable, packageName, length, false, sourceDir));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class InstalledAppsTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<Context> contextRef;

        public InstalledAppsTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        public void onPreExecute() {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        }

        public Void doInBackground(Void... params) {
            try {
                Context context = contextRef.get();

                // Ensure context is not null
                if (context != null) {
                    // The result lands in the static installedApps list; the task returns nothing
                    // to onPostExecute.
                    loadInstalledApps(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

}
