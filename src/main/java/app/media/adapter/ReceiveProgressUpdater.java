/*
 * Switches the receiving activity's views to the finished state. It shows the formatted total size
 * and the total item size, sets both progress bars to 100 and hides the per-item size, the send
 * text and the per-item progress views.
 */
package app.media.adapter;

import android.view.View;

import common.utils.FileUtils;

import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/*
 * Shows the completed state of a received item.
 */
public class ReceiveProgressUpdater implements Runnable {
    public final jzz_ReceivingActivityActual activity;
    public final jzz_MediaItem item;

    public ReceiveProgressUpdater(ReceiveActions receiveActions, jzz_ReceivingActivityActual activity, jzz_MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        this.activity.total_size.setVisibility(View.VISIBLE);
        this.activity.total_size.setText(FileUtils.formatFileSize(this.item.total_size, this.activity));
        this.activity.total_item_size.setVisibility(View.VISIBLE);
        this.activity.item_size.setVisibility(View.GONE);
        this.activity.sendMbText.setVisibility(View.GONE);
        // Progress is set to 100 before receivedProgress is hidden, so it reads full if it is
        // shown again.
        this.activity.receivedProgress.setProgress(100);
        this.activity.progressBar.setProgress(100);
        this.activity.receivedProgress.setVisibility(View.GONE);
        this.activity.item_name_progress.setVisibility(View.GONE);
        this.activity.size_progress.setVisibility(View.GONE);
    }
}
