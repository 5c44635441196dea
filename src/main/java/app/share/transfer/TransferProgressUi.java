/*
 * Receiver-side counterpart that keeps a static list of received rows, shows per-file and overall
 * progress, and switches the screen to a summary when the batch completes. startFileProgress runs
 * at the start of each file; updateReceiveProgress and updateTotalProgress then follow the
 * incoming bytes. When FileReceiver.totalReceived plus the current bytes reaches the total,
 * updateTotalProgress fills the summary, runs a flip animation and zeroes FileReceiver's counters
 * for the next transfer. The summary's file count reads adapter, which only refreshAdapter sets,
 * so at least one startFileProgress must run before completion.
 */
package app.share.transfer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.share.transfer2.FileListAdapter;
import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class TransferProgressUi {
    /**
     * Static and separate from the sender's list; nothing here clears it, so rows stay across
     * instances.
     */
    public static ArrayList<jzz_recevingModel> items = new ArrayList<>();
    public boolean hasDuplicate = false;
    public FileListAdapter adapter;

    /**
     * Same unit thresholds as the sender side, and the KiB value likewise keeps its fraction.
     */
    public final String formatSize(long bytes, Context context) {
        String formatted;
        if (bytes < 1024L) {
            formatted = String.format(context.getString(R.string.app_size_b), (double) bytes);
        } else if (bytes < Math.pow(1024.0, 2.0)) {
            formatted = String.format(context.getString(R.string.app_size_kib), bytes / 1024.0);
        } else if (bytes < Math.pow(1024.0, 3.0)) {
            formatted = String.format(context.getString(R.string.app_size_mib), bytes / Math.pow(1024.0, 2.0));
        } else {
            formatted = String.format(context.getString(R.string.app_size_gib), bytes / Math.pow(1024.0, 3.0));
        }
        return formatted;
    }


    /**
     * Runs on the UI thread at the start of each received file: swaps the waiting ripple for the
     * transfer views, resets the file's bar, shows its name, its size and the total, adds its row
     * (once per title, like the sender's list) and sets the adapter that updateTotalProgress counts.
     */
    public void startFileProgress(jzz_ReceivingActivityActual activity, jzz_MediaItem item) {
        activity.backgroundView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.receivedProgress.setVisibility(View.VISIBLE);
        activity.receivedProgress.setProgress(0);
        activity.item_name_progress.setText(item.mTitle);
        activity.size_progress.setText(formatSize(item.mSize, activity));
        // The total as number and unit, which the completion dialog joins again.
        activity.total_item_size.setText(FileUtils.formatSizeNumber(item.total_size, activity));
        activity.total_size.setText(FileUtils.formatSizeUnit(item.total_size, activity));
        hasDuplicate = false;
        // The row's path is where the file is expected in the share folder; nothing checks that it
        // exists.
        File file = new File(jzz_ReceivingActivityActual.SHARE_ALL_DIR, item.mTitle);
        jzz_recevingModel model = new jzz_recevingModel();
        model.text1 = item.mTitle;
        model.text2 = formatSize(item.mSize, activity);
        model.text3 = file.getPath();
        // Only two icons are used here: image files get the image icon, everything else the
        // document icon.
        model.img = activity.getResources().getDrawable(FileUtils.isImageFile(file) ? R.drawable.image_icon : R.drawable.doc);
        for (jzz_recevingModel row : items) {
            if (row.text1.equals(model.text1)) {
                hasDuplicate = true;
            }
        }
        if (!hasDuplicate) {
            items.add(model);
        }
        // The adapter is rebuilt even when the row was rejected as a duplicate.
        refreshAdapter(activity);
    }

    public void updateReceiveProgress(jzz_ReceivingActivityActual activity, long currentProgress, long totalBytes) {
        try {
            // A zero total throws ArithmeticException, which the catch prints; the bar keeps its
            // previous value.
            int newProgress = (int) ((currentProgress * 100) / totalBytes);
            activity.receivedProgress.setProgress(newProgress);
            Intent intent = new Intent("progressRecv");
            intent.putExtra("progressRecv", activity.progressBar.getProgress());
            // Sent with the activity's sendBroadcast, not through LocalBroadcastManager as on the
            // sender side.
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void updateTotalProgress(jzz_ReceivingActivityActual activity, jzz_MediaItem mediaMetadata, long receivedBytes, long totalBytes,
                              String senderName) {
        if (totalBytes > 0L) {
            // Covers the whole batch: bytes of files already finished plus bytes of the current
            // file.
            activity.progressBar.setProgress((int) (((FileReceiver.totalReceived + receivedBytes)
                    * 100L) / totalBytes));
            StringBuilder sb = new StringBuilder(" ");
            sb.append(String.format("%.1f", (FileReceiver.totalReceived + receivedBytes) / Math.pow(1024.0, 2.0)));
            activity.item_size.setText(sb.toString());
            // Integer division decides completion: with a total of 1000, 995 bytes gives 99 and
            // waits, while 1000 or more gives 100 and triggers the summary.
            if ((FileReceiver.totalReceived + receivedBytes) * 100L / totalBytes >= 100.0) {
                activity.receiveFinished = true;
                Intent intent = new Intent("progressRecv");
                // Sends a full 100 explicitly rather than the bar's current value.
                intent.putExtra("progressRecv", 100);
                activity.sendBroadcast(intent);
                TextView senderNamesText = activity.activity.findViewById(R.id.textSenderNames);
                TextView transferMbText = activity.activity.findViewById(R.id.textMbs);
                ((TextView) activity.activity.findViewById(R.id.titleText)).setText("Received");
                // The sender name is HTML-escaped before joining the markup, and String.valueOf
                // turns null into the text "null"; the device model is inserted as it is.
                senderNamesText.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(senderName)) + " send to " + "<font color='#2059F0'>" + Build.MODEL + "</font>"));
                // The count is the adapter's row count, which is one row per distinct title.
                transferMbText.setText(adapter.getCount() + " files, total " + FileUtils.formatFileSize(mediaMetadata.total_size, activity));
                activity.activity.findViewById(R.id.emojiLayout).setVisibility(View.VISIBLE);
                FrameLayout view = activity.findViewById(R.id.flippingfView);
                // The first animator shrinks scaleX from 1 to 0, and its end listener starts the
                // second, which grows it back to 1, giving a flip.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.0F});
                final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.0F});
                animator.setInterpolator(new DecelerateInterpolator());
                animator2.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        animator2.start();
                    }
                });
                animator.start();
                // Zeroing the shared counters lets the next transfer start its totals from
                // nothing.
                FileReceiver.totalReceived = 0L;
                FileReceiver.currentProgress = 0L;
                // Sets the final layout: both bars at 100, the total size shown, and the live
                // counters and file name hidden.
                activity.progressBar.setProgress(100);
                activity.size_progress.setVisibility(View.VISIBLE);
                activity.size_progress.setText(FileUtils.formatFileSize(mediaMetadata.total_size, activity));
                activity.total_item_size.setVisibility(View.VISIBLE);
                activity.item_size.setVisibility(View.GONE);
                activity.sendMbText.setVisibility(View.GONE);
                activity.receivedProgress.setProgress(100);
                activity.receivedProgress.setVisibility(View.GONE);
                activity.item_name_progress.setVisibility(View.GONE);
                activity.hotspotText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts to the UI thread, so it may be called from any thread; each call builds a new adapter
     * over the same static list and scrolls to its last row.
     */
    public final void refreshAdapter(final jzz_ReceivingActivityActual activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adapter = new FileListAdapter(activity, items);
                activity.listView.setAdapter(adapter);
                activity.listView.setSmoothScrollbarEnabled(true);
                activity.listView.setSelection(adapter.getCount()-1);
            }
        });
    }

}
