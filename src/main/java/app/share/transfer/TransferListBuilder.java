/*
 * Builds the sender's queue as rows in a static list shared by every instance, formats byte sizes
 * for display, and moves the sender's progress bars. addFileItem chooses a label and icon by kind,
 * in the order apk, image, audio, video, anything else. It drops a row whose text1 label matches
 * an existing one, and otherwise appends the row and posts an AdapterUpdater to the UI thread,
 * which rebuilds the adapter from the same list. The two progress methods turn byte counts into
 * percentages, and updateProgressText adds FileBatchSender.earlierFilesSent so the total bar spans
 * the whole batch.
 */
package app.share.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;

import app.share.transfer2.FileListAdapter;
import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class TransferListBuilder {
    /**
     * Static, so every builder and every AdapterUpdater see one list, and it outlives any single
     * instance.
     */
    public static ArrayList<jzz_recevingModel> items = new ArrayList<>();
    /**
     * Set by AdapterUpdater on the UI thread each time a row is added.
     */
    public FileListAdapter adapter;
    /**
     * Reset at the start of each addFileItem; it is true afterwards only when that call rejected
     * its item as a duplicate.
     */
    public boolean hasDuplicate = false;

    /**
     * Units step at 1024, 1024² and 1024³ bytes: 1023 stays in bytes, 1024 gives 1.0 KiB, and
     * 5,242,880 gives 5.0 MiB.
     */
    public final String formatSize(long bytes, Context context) {
        String formatted;
        if (bytes < 1024L) {
            formatted = String.format(context.getString(R.string.app_size_b), (double) bytes);
        } else if (bytes < Math.pow(1024.0, 2.0)) {
            // The fraction is kept before formatting: 1536 bytes gives 1.5.
            formatted = String.format(context.getString(R.string.app_size_kib), bytes / 1024.0);
        } else if (bytes < Math.pow(1024.0, 3.0)) {
            // For example, 3,145,728 bytes / 1,048,576 = 3.0.
            formatted = String.format(context.getString(R.string.app_size_mib), bytes / Math.pow(1024.0, 2.0));
        } else {
            formatted = String.format(context.getString(R.string.app_size_gib), bytes / Math.pow(1024.0, 3.0));
        }
        return formatted;
    }


    public final void addFileItem(String name, jzz_MediaItem mediaItem, Context context, jzz_SenderActivity activity) {
        hasDuplicate = false;
        String dir = Environment.getExternalStorageDirectory() + "/SHAREALL";
        File mediaFile = new File(mediaItem.mData);
        // The name is compared case-insensitively with "apk"; any other name falls through to the
        // file-type checks on the path in mData.
        if (name.equalsIgnoreCase("apk")) {
            String label = "";
            // When the activity has set neither an icon nor defaultDeviceName, the label and icon
            // come from the newest file in the share folder; otherwise the else branch uses those
            // activity values.
            if (activity.iconDrawable == null && jzz_SenderActivity.defaultDeviceName == null) {
                try {
                    // Use the most recently modified file in the share folder
                    File[] files = new File(dir).listFiles();
                    File file = null;
                    // Keeps the file with the greatest lastModified; with times 10, 30 and 20 the
                    // second wins, and on a tie the earlier-listed file stays.
                    if (!(files == null || files.length == 0)) {
                        file = files[0];
                        for (int i = 1; i < files.length; i++) {
                            if (file.lastModified() < files[i].lastModified()) {
                                file = files[i];
                            }
                        }
                    }
                    // If the folder is empty or missing, file is still null and this line throws,
                    // so the catch leaves the label empty; a file that is not a readable APK fails
                    // the same way at the archive-info step.
                    String filePath = file.getPath();
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo appInfo = packageManager.getPackageArchiveInfo(filePath, 0);
                    // Pointing both source paths at the archive lets loadIcon and loadLabel read
                    // resources from that APK file.
                    appInfo.applicationInfo.sourceDir = filePath;
                    appInfo.applicationInfo.publicSourceDir = filePath;
                    activity.placeholderDrawable = appInfo.applicationInfo.loadIcon(packageManager);
                    label = (String) appInfo.applicationInfo.loadLabel(packageManager);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the row gets an empty label and whatever placeholderDrawable
                    // already held.
                    label = "";
                }
                jzz_recevingModel model = new jzz_recevingModel();
                model.text2 = formatSize(mediaItem.mSize, context);
                model.text1 = label;
                model.text3 = mediaItem.mData;
                model.img = activity.placeholderDrawable;
                // Rows are matched by text1 alone, so a second item with the same label is dropped
                // even when its path differs.
                for (jzz_recevingModel item : items) {
                    if (item.text1.equals(model.text1)) {
                        hasDuplicate = true;
                    }
                }
                if (!hasDuplicate) {
                    items.add(model);
                    hasDuplicate = false;
                    // Each accepted item rebuilds the whole adapter from the shared list on the UI
                    // thread.
                    activity.runOnUiThread(new AdapterUpdater(this, context, activity));
                    hasDuplicate = false;
                }
            } else {
                // Uses the values the activity left in defaultDeviceName and iconDrawable as label
                // and icon.
                String appLabel = jzz_SenderActivity.defaultDeviceName;
                jzz_recevingModel model = new jzz_recevingModel();
                model.text2 = formatSize(mediaItem.mSize, context);
                model.text1 = appLabel;
                model.text3 = mediaItem.mData;
                model.img = activity.iconDrawable;
                for (jzz_recevingModel item : items) {
                    if (item.text1.equals(model.text1)) {
                        hasDuplicate = true;
                    }
                }
                if (!hasDuplicate) {
                    items.add(model);
                    hasDuplicate = false;
                    activity.runOnUiThread(new AdapterUpdater(this, context, activity));
                    hasDuplicate = false;
                }
            }
            // Both are cleared after either branch, so the next apk uses the folder lookup unless
            // the activity sets them again.
            activity.iconDrawable = null;
            jzz_SenderActivity.defaultDeviceName = null;
        } else if (FileUtils.isImageFile(mediaFile)) {
            jzz_recevingModel model = new jzz_recevingModel();
            model.text2 = formatSize(mediaItem.mSize, context);
            model.text1 = mediaItem.mTitle;
            model.img = context.getResources().getDrawable(R.drawable.image_icon);
            model.text3 = mediaItem.mData;
            for (jzz_recevingModel item : items) {
                if (item.text1.equals(model.text1)) {
                    hasDuplicate = true;
                }
            }
            if (!hasDuplicate) {
                items.add(model);
                hasDuplicate = false;
                activity.runOnUiThread(new AdapterUpdater(this, context, activity));
                hasDuplicate = false;
            }
        } else if (FileUtils.isAudioFile(mediaFile)) {
            jzz_recevingModel model = new jzz_recevingModel();
            model.text2 = formatSize(mediaItem.mSize, context);
            model.text1 = mediaItem.mTitle;
            model.text3 = mediaItem.mData;
            model.img = context.getResources().getDrawable(R.drawable.audio);
            for (jzz_recevingModel item : items) {
                if (item.text1.equals(model.text1)) {
                    hasDuplicate = true;
                }
            }
            if (!hasDuplicate) {
                items.add(model);
                hasDuplicate = false;
                activity.runOnUiThread(new AdapterUpdater(this, context, activity));
                hasDuplicate = false;
            }
        } else if (FileUtils.isVideoFile(mediaFile)) {
            jzz_recevingModel model = new jzz_recevingModel();
            model.text2 = formatSize(mediaItem.mSize, context);
            model.text1 = mediaItem.mTitle;
            // Video rows use the audio_list_icon drawable.
            model.img = context.getResources().getDrawable(R.drawable.audio_list_icon);
            model.text3 = mediaItem.mData;
            for (jzz_recevingModel item : items) {
                if (item.text1.equals(model.text1)) {
                    hasDuplicate = true;
                }
            }
            if (!hasDuplicate) {
                items.add(model);
                hasDuplicate = false;
                activity.runOnUiThread(new AdapterUpdater(this, context, activity));
                hasDuplicate = false;
            }
        } else {
            jzz_recevingModel model = new jzz_recevingModel();
            model.text2 = formatSize(mediaItem.mSize, context);
            model.text1 = mediaItem.mTitle;
            // Any file not matched by the three checks above gets the document icon.
            model.img = context.getResources().getDrawable(R.drawable.doc);
            model.text3 = mediaItem.mData;
            for (jzz_recevingModel item : items) {
                if (item.text1.equals(model.text1)) {
                    hasDuplicate = true;
                }
            }
            if (!hasDuplicate) {
                items.add(model);
                hasDuplicate = false;
                activity.runOnUiThread(new AdapterUpdater(this, context, activity));
                hasDuplicate = false;
            }
        }
    }

    public void updateSendProgress(Context context, long bytesSent, long totalBytes, jzz_SenderActivity activity) {
        try {
            // The multiply happens in long before dividing: 512,000 of 2,048,000 bytes gives 25. A
            // zero total throws ArithmeticException, which the catch prints, and the bar keeps its
            // value.
            int newProgress = (int) ((bytesSent * 100L) / totalBytes);
            activity.receivedProgressBar.setProgress(newProgress);
            Intent intent = new Intent("Progress");
            intent.putExtra("progress", activity.totalProgressBar.getProgress());
            // LocalBroadcastManager delivers this intent only to receivers inside this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateProgressText(jzz_SenderActivity activity, long currentProgress, long totalBytes) {
        // A zero or negative total skips both updates, which also avoids dividing by zero.
        if (totalBytes > 0) {
            try {
                // Counts bytes from earlier files plus the current one: 3 MiB sent before plus 1
                // MiB now, out of 8 MiB, gives 50.
                activity.totalProgressBar.setProgress((int) (((FileBatchSender.earlierFilesSent + currentProgress)
                        * 100L) / totalBytes));
                // Shows MiB to one decimal, so 4,194,304 bytes reads "4.0"; String.format uses the
                // default locale, so the decimal mark can differ.
                activity.itemSizeText.setText(String.format("%.1f", (FileBatchSender.earlierFilesSent + currentProgress) / Math.pow(1024.0, 2.0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
