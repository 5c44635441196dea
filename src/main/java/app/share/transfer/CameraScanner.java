/*
 * Reads every external gallery image through MediaStore, newest taken first, and groups the file
 * paths into one model per bucket name. Each row is compared with the folders built so far by a
 * linear search: a match appends the path to that folder, otherwise a new folder is added. Every
 * path and its file's last-modified date also go into the static pathList and dateList, so the two
 * lists stay the same length and in row order.
 */
package app.share.transfer;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Camera;

/**
 * pathList and dateList are static; every call clears them and fills them again.
 */
public class CameraScanner {
    /**
     * Static scratch flag, rewritten for each folder compared; it only carries meaning inside the
     * matching loop.
     */
    public static boolean folderFound = false;
    public static ArrayList<String> pathList=new ArrayList<>();
    public static ArrayList<String> dateList=new ArrayList<>();

    // Groups gallery images by their bucket folder, newest first.
    public static ArrayList<jzz_Model_Camera> getCameraFolders(Context context) {

        ArrayList<jzz_Model_Camera> folders = new ArrayList<>();
        try {

            // The static lists are emptied first so a second call does not append to the previous
            // scan's results.
            folders.clear();
            pathList.clear();
            dateList.clear();
            // Rows are sorted by datetaken DESC, so folders appear in order of their newest image
            // and paths within a folder run newest first; for example, rows A/1, B/2, A/3 give
            // A:[1,3] and B:[2].
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC");
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndexOrThrow("_data");
                int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
                int matchIndex = 0;
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    int index = 0;
                    while (true) {
                        if (index < folders.size()) {
                            if (TextUtils.equals(folders.get(index).str_folder, cursor.getString(bucketColumn))) {
                                folderFound = true;

                                // Only read when folderFound was set on this same pass, so a value
                                // left from an earlier row is never used.
                                matchIndex = index;
                            } else {
                                folderFound = false;
                            }
                            if (folderFound) {
                                ArrayList<String> paths = new ArrayList<>();
                                // The folder gets a new list holding its old paths plus this one,
                                // replacing the earlier list object.
                                paths.addAll(folders.get(matchIndex).al_imagepath);
                                paths.add(path);
                                folders.get(matchIndex).al_imagepath = paths;
                                pathList.add(path);
                                // File.lastModified gives 0 for a file that cannot be read, which
                                // formats as the epoch date.
                                Date date = new Date(new File(path).lastModified());
                                DateFormat dateFormatter = SimpleDateFormat.getDateInstance();
                                String modifiedDate = dateFormatter.format(date);
                                dateList.add(modifiedDate);
                                break;
                            } else {
                                index++;
                            }
                        } else {
                            ArrayList<String> newPaths = new ArrayList<>();
                            newPaths.add(path);
                            pathList.add(path);


                            Date date = new Date(new File(path).lastModified());
                            DateFormat dateFormatter = SimpleDateFormat.getDateInstance();
                            String modifiedDate = dateFormatter.format(date);
                            dateList.add(modifiedDate);

                            jzz_Model_Camera folder = new jzz_Model_Camera();
                            folder.str_folder = cursor.getString(bucketColumn);
                            folder.al_imagepath = newPaths;
                            folders.add(folder);
                            break;
                        }
                    }

                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, the folders gathered up to that row are returned.
        return folders;
    }

}
