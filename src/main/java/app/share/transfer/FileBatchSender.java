package app.share.transfer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.share.transfer2.SocketClient;
import app.share.transfer2.StreamWriteTask;
import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * Sends the items of mediaItems to host and, once currentIndex has passed the last one, shows the
 * finished state on the activity.
 */
public class FileBatchSender {
    public SendTask sendTask;
    public int currentIndex = 0;
    public boolean finished = false;
    public TransferListBuilder listBuilder;
    public static long earlierFilesSent;
    public static long currentFileSent;
    public jzz_SenderActivity activity;
    public List<jzz_MediaItem> mediaItems;
    public Context context;
    public SocketClient socketClient;
    public String host;

    public class SendTask extends AsyncTask<Void, Void, Void> {
        /** The enclosing sender, read by FileSender. */
        public final FileBatchSender outer = FileBatchSender.this;
        /** Set by the run that finds no file left: only that run shows completion. */
        public boolean lastRun = false;
        /** Set when the connection for this file could not be made: onPostExecute reports it. */
        public boolean connectFailed = false;

        public SendTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // An empty list or an index past the end skips sending, clears the flag and sets
            // lastRun, which is what makes onPostExecute show completion.
            if (FileBatchSender.this.currentIndex < FileBatchSender.this.mediaItems.size()) {
                // A fresh client is made for each file and stored in the field, so destroy() closes
                // the most recent socket.
                FileBatchSender.this.socketClient = new SocketClient(FileBatchSender.this.host);
                FileBatchSender.sending = true;
                SocketClient socketClient = FileBatchSender.this.socketClient;
                FileSender fileSender = new FileSender(this);
                try {
                    // Without a socket (the connection failed) nothing is written, the flag is
                    // cleared and onPostExecute reports that the receiver could not be reached.
                    if (socketClient.socket != null) {
                        if (socketClient.socket.isConnected()) {
                            // The write runs on its own thread, so this method returns and
                            // onPostExecute runs before the write ends.
                            new StreamWriteTask(socketClient, fileSender).start();
                        }
                    } else {
                        FileBatchSender.sending = false;
                        connectFailed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FileBatchSender.sending = false;
                lastRun = true;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Reached only by the run that cleared the flag; an earlier run's onPostExecute may
                // come after the flag was cleared, and the screen stays as it is for it.
                if (lastRun) {
                    Intent intent = new Intent("Progress");
                    intent.putExtra("progress", 100);
                    LocalBroadcastManager.getInstance(FileBatchSender.this.context).sendBroadcast(intent);
                    String model=Build.MODEL;
                    TextView senderNamesText = FileBatchSender.this.activity.findViewById(R.id.textSenderNames);
                    TextView transferMbText = FileBatchSender.this.activity.findViewById(R.id.textMbs);
                    TextView titleText=FileBatchSender.this.activity.findViewById(R.id.titleText);
                    titleText.setText("Sent");
                    senderNamesText.setText(Html.fromHtml("<font color='#2059F0'>" + model + "</font>" + " send to \"AndroidShare:"));
                    transferMbText.setText(FileBatchSender.this.activity.countToolbar.getText() + " files, total " +((FileUtils.formatFileSize(jzz_MediaItem.total_files_size,FileBatchSender.this.activity))));

                    FileBatchSender.this.activity.findViewById(R.id.emojiLayout).setVisibility(View.VISIBLE);

                    FrameLayout background = FileBatchSender.this.activity.findViewById(R.id.flippingfView);
                    // Shrinking scaleX to zero and growing it back flips the frame; anim1a runs
                    // first and anim1b is handed to its listener.
                    ObjectAnimator anim1a = ObjectAnimator.ofFloat(background, "scaleX", 1.0f, 0.0f);
                    ObjectAnimator anim1b = ObjectAnimator.ofFloat(background, "scaleX", 0.0f, 1.0f);

                    anim1a.setInterpolator(new DecelerateInterpolator());
                    anim1b.setInterpolator(new AccelerateDecelerateInterpolator());

                    anim1a.addListener(new StartNextAnimatorListener(anim1b));
                    anim1a.start();


                    ArrayList<String> paths = new ArrayList<>();
                    for (jzz_MediaItem item : mediaItems) {
                        paths.add(item.mData);
                    }
                    if (!paths.isEmpty()) {
                        activity.saveSentFiles(paths);
                    }
                    activity.receivedProgressBar.setProgress(100);
                    activity.receivedProgressBar.setVisibility(View.GONE);
                    activity.totalProgressBar.setProgress(100);
                    activity.totalItemSizeText.setVisibility(View.GONE);
                    activity.totalSizeText.setText(sentUnitLabel(jzz_MediaItem.total_files_size));
                    activity.receivedProgressBar.setVisibility(View.GONE);
                    activity.sendMbText.setVisibility(View.GONE);
                    // Keeps only digits and dots, so a text such as "12.5 MB" becomes "12.5"; the
                    // unit is shown through totalSizeText.
                    activity.itemSizeText.setText(FileUtils.formatFileSize(jzz_MediaItem.total_files_size, activity).trim().replaceAll("[^0-9.]", ""));

                } else if (connectFailed) {
                    activity.cleanupTransfer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Picks the "sent" label matching the unit of the total size (B, KB, MB or GiB).
    private String sentUnitLabel(long totalBytes) {
        Context context = activity;
        // Limits are powers of 1024: 1023 bytes gives B, 1024 gives KB, 1,048,576 gives MB and
        // 1,073,741,824 gives GiB.
        if (totalBytes < 1024L) {
            return context.getString(R.string.str_b_sent);
        }
        double size = totalBytes;
        if (size < Math.pow(1024.0, 2.0)) {
            return context.getString(R.string.str_kb_sent);
        }
        if (size < Math.pow(1024.0, 3.0)) {
            return context.getString(R.string.str_mb_sent);
        }
        return context.getString(R.string.str_gib_sent);
    }

    /**
     * Static, so these flags are shared by every instance and outlive them.
     */
    public static boolean sending = false;
    public static boolean destroyed = false;

    public void destroy() {
        destroyed = true;
        SocketClient socketClient = this.socketClient;
        if (socketClient != null && socketClient.socket != null) {
            try {
                // Closed before the task is cancelled so that a write blocked on this socket ends
                // with an exception.
                socketClient.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.sendTask == null) {
            this.sendTask = new SendTask();
        }
        try {
            // Cancelling with interruption keeps onPostExecute from running, so the finished state
            // is not shown.
            this.sendTask.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
