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
    public static boolean folderFound = false;
    public static ArrayList<String> pathList=new ArrayList<>();
    public static ArrayList<String> dateList=new ArrayList<>();

    // Groups gallery images by their bucket folder, newest first.
    public static ArrayList<jzz_Model_Camera> getCameraFolders(Context context) {

        ArrayList<jzz_Model_Camera> arrayList = new ArrayList<>();
        try {

            arrayList.clear();
            pathList.clear();
            dateList.clear();
            // Sorted by date taken, newest first, so each folder's paths and the order of folders
            // both follow the newest images.
            Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC");
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                int columnIndexOrThrow2 = query.getColumnIndexOrThrow("bucket_display_name");
                int i = 0;
                while (query.moveToNext()) {
                    String string = query.getString(columnIndexOrThrow);
                    int i2 = 0;
                    // Linear search of the folders found so far; a row joins the first folder with
                    // the same bucket name, otherwise it starts a new one.
                    while (true) {
                        if (i2 < arrayList.size()) {
                            if (TextUtils.equals(arrayList.get(i2).str_folder, query.getString(columnIndexOrThrow2))) {
                                folderFound = true;

                                i = i2;
                            } else {
                                folderFound = false;
                            }
                            if (folderFound) {
                                // The path list is copied before the append, so each added image
                                // copies the folder's whole list.
                                ArrayList<String> arrayList2 = new ArrayList<>();
                                arrayList2.addAll(arrayList.get(i).al_imagepath);
                                arrayList2.add(string);
                                arrayList.get(i).al_imagepath = arrayList2;
                                // pathList and dateList grow together, so the same index refers to
                                // the same image.
                                pathList.add(string);
                                // The date comes from the file's modification time, not the date
                                // taken; a missing file gives time zero, the epoch.
                                Date date = new Date(new File(string).lastModified());
                                DateFormat dateFormatter = SimpleDateFormat.getDateInstance();
                                String modifiedDate = dateFormatter.format(date);
                                dateList.add(modifiedDate);
                                break;
                            } else {
                                i2++;
                            }
                        } else {
                            ArrayList<String> arrayList3 = new ArrayList<>();
                            arrayList3.add(string);
                            pathList.add(string);


                            Date date = new Date(new File(string).lastModified());
                            DateFormat dateFormatter = SimpleDateFormat.getDateInstance();
                            String modifiedDate = dateFormatter.format(date);
                            dateList.add(modifiedDate);

                            jzz_Model_Camera modelAllFolder = new jzz_Model_Camera();
                            modelAllFolder.str_folder = query.getString(columnIndexOrThrow2);
                            modelAllFolder.al_imagepath = arrayList3;
                            arrayList.add(modelAllFolder);
                            break;
                        }
                    }

                }

                if (!query.isClosed()) {
                    query.close();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

}
