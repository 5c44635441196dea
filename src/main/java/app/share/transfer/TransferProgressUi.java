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

import java.util.ArrayList;

import app.share.transfer2.FileListAdapter;
import common.files.FileUtils;
import common.text.LogUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

/**
 * Receiver-side list and progress UI; items is static and so shared across instances.
 */
public class TransferProgressUi {
    public static ArrayList<jzz_recevingModel> items = new ArrayList<>();
    public boolean hasDuplicate = false;
    public FileListAdapter adapter;

    /**
     * Same unit thresholds as the sender side, and the KiB value is likewise truncated to a whole
     * number.
     */
    public final String formatSize(long bytes, Context context) {
        String formatted;
        if (bytes < 1024L) {
            formatted = String.format(context.getString(R.string.app_size_b), (double) bytes);
        } else if (((double) bytes) < Math.pow(1024.0, 2.0)) {
            formatted = String.format(context.getString(R.string.app_size_kib), (double) (bytes / 1024L));
        } else {
            double bytesDouble = (double) bytes;
            if (bytesDouble < Math.pow(1024.0, 3.0)) {
                String format = context.getString(R.string.app_size_mib);
                double d = (double) bytes;
                double pow = Math.pow(1024.0, 2.0);
                Double.isNaN(d);
                Double.isNaN(d);
                Double.isNaN(d);
                formatted = String.format(format, new Object[]{Double.valueOf(d / pow)});
            } else {
                String format2 = context.getString(R.string.app_size_gib);
                double d2 = (double) bytes;
                double pow2 = Math.pow(1024.0, 3.0);
                Double.isNaN(d2);
                Double.isNaN(d2);
                Double.isNaN(d2);
                formatted = String.format(format2, new Object[]{Double.valueOf(d2 / pow2)});
            }
        }
        return formatted;
    }


    /**
     * A zero total throws ArithmeticException here, which is caught, and the bar keeps its old
     * value.
     */
    public void updateReceiveProgress(jzz_ReceivingActivityActual activity, long currentProgress, long totalBytes) {
        try {
            int newProgress = (int) ((currentProgress * 100) / totalBytes);
            activity.receivedProgressBar.setProgress(newProgress);
            Intent intent = new Intent("progressRecv");
            // Broadcasts the total bar's value, not the per-file percentage.
            intent.putExtra("progressRecv", activity.totalProgressBar.getProgress());
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Updates overall progress, and on reaching 100% switches the screen into its finished state.
     */
    public void finishReceive(jzz_ReceivingActivityActual activity, jzz_MediaItem mediaMetadata, long receivedBytes, long totalBytes,
                              String senderName) {
        if (totalBytes > 0L) {
            activity.totalProgressBar.setProgress((int) (((FileReceiver.totalReceived + receivedBytes)
                    * 100L) / totalBytes));
            TextView receivedNameText = activity.itemSizeText;
            StringBuilder sb = LogUtils.l(" ");
            double d = (double) (FileReceiver.totalReceived + receivedBytes);
            double pow = Math.pow(1024.0, 2.0);
            Double.isNaN(d);
            Double.isNaN(d);
            sb.append(String.format("%.1f", new Object[]{Double.valueOf(d / pow)}));
            receivedNameText.setText(sb.toString());
            // Integer percent, so the finished state starts only once received bytes reach the
            // total.
            if ((FileReceiver.totalReceived + receivedBytes) * 100L / totalBytes >= 100.0) {
                activity.exitConfirmed = true;
                Intent intent = new Intent("progressRecv");
                intent.putExtra("progressRecv", 100);
                activity.sendBroadcast(intent);
                TextView senderNamesText = (TextView) activity.activity
                        .findViewById(R.id.textSenderNames);
                TextView transferMbText = (TextView) activity.activity.findViewById(R.id.textMbs);
                ((TextView) activity.activity.findViewById(R.id.titleText)).setText("Received");
                // The sender name is HTML-escaped before going into fromHtml, so markup in a name
                // shows as plain text.
                senderNamesText.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(senderName)) + " send to " + LogUtils.i(new StringBuilder().append("<font color='#2059F0'>"), Build.MODEL, "</font>")));
                transferMbText.setText(adapter.getCount() + " files, total " + ((FileUtils) null).k0(mediaMetadata.total_size, activity));
                activity.activity.findViewById(R.id.emojiLayout).setVisibility(View.VISIBLE);
                FrameLayout view = (FrameLayout) activity.findViewById(R.id.flippingfView);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.0F});
                final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.0F});
                animator.setInterpolator(new DecelerateInterpolator());
                animator2.setInterpolator(new AccelerateDecelerateInterpolator());
                // The second half of the flip starts only when the first half ends, giving one
                // collapse-then-expand.
                animator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        animator2.start();
                    }
                });
                animator.start();
                // Counters are cleared so that the next transfer starts from zero.
                FileReceiver.totalReceived = 0L;
                FileReceiver.currentProgress = 0L;
                activity.totalProgressBar.setProgress(100);
                activity.sizeProgressText.setVisibility(View.VISIBLE);
                activity.sizeProgressText.setText(((FileUtils) null).n0(mediaMetadata.total_size, activity));
                activity.totalItemSizeText.setVisibility(View.VISIBLE);
                activity.itemSizeText.setVisibility(View.GONE);
                activity.sendMbText.setVisibility(View.GONE);
                activity.receivedProgressBar.setProgress(100);
                activity.receivedProgressBar.setVisibility(View.GONE);
                activity.itemNameText.setVisibility(View.GONE);
                activity.transferStatusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the adapter from the shared items and scrolls to the newest row; this is posted to
     * the UI thread because it touches views.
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
