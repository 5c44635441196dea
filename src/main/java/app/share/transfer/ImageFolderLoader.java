/*
 * Builds one entry per image folder from MediaStore's external images, newest first by date taken.
 * For each row, a linear scan of the entries found so far skips buckets already seen. A new bucket
 * takes the row's path as its cover picture. Its count is the number of image files directly in
 * that file's parent directory, read from disk rather than from the query. Errors are printed, and
 * whatever was gathered by then is returned.
 */
package app.share.transfer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Photo;

public class ImageFolderLoader {


    /**
     * Shared static flag that is reset on every cursor row. It only carries the latest duplicate
     * check out of the inner loop.
     */
    public static boolean duplicateFound = false;

    public ArrayList<jzz_Model_Photo> loadImageFolders(Context context) {

        ArrayList<jzz_Model_Photo> imageFoldersList = new ArrayList<>();

        try {

            imageFoldersList.clear();
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
            final String orderBy = MediaStore.Images.ImageColumns.DATE_TAKEN;

            // Sorting descending by date taken means the first row seen for each bucket, and so
            // its cover picture, is that bucket's most recent image.
            Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy + " DESC");

            if (imageCursor != null) {
                int dataColumnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                int bucketColumnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

                while (imageCursor.moveToNext()) {
                    String imagePath = imageCursor.getString(dataColumnIndex);
                    jzz_Model_Photo photo = new jzz_Model_Photo();

                    duplicateFound = false;
                    for (int i = 0; i < imageFoldersList.size(); i++) {
                        // Buckets are matched by display name, so two different directories with
                        // the same name merge into one entry. TextUtils.equals also treats two
                        // null names as equal.
                        if (TextUtils.equals(imageFoldersList.get(i).floder_name, imageCursor.getString(bucketColumnIndex))) {
                            duplicateFound = true;
                            break;
                        } else {
                            duplicateFound = false;
                        }

                    }
                    if (!duplicateFound) {
                        photo.floder_name = imageCursor.getString(bucketColumnIndex);
                        photo.folder_pic = imagePath;
                        File imageFile = new File(imagePath);
                        int imageCount = 0;

                        // count the images directly inside the folder
                        File folder = imageFile.getParentFile();
                        if (folder != null) {
                            File[] files = folder.listFiles();
                            if (files != null) {
                                for (int i = 0, len = files.length; i < len; i++) {
                                    if (FileUtils.isImageFile(files[i])) {
                                        imageCount++;
                                    }
                                }
                            }
                        }
                        // The count is shown in parentheses, so 12 image files give "(12)", and a
                        // folder that can't be listed gives "(0)".
                        photo.count = "(" + String.valueOf(imageCount) + ")";

                        imageFoldersList.add(photo);

                    }


                }
                imageCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFoldersList;
    }
}
