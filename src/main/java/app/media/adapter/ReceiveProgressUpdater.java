package app.media.adapter;

import android.view.View;

import common.util.text.format.FileUtils;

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

    /**
     * Touches views, so it must run on the UI thread. Both bars are set to 100 before the received
     * bar is hidden, which leaves the total bar shown full.
     */
    @Override
    public void run() {
        this.activity.totalSizeText.setVisibility(View.VISIBLE);
        this.activity.totalSizeText.setText(FileUtils.formatFileSize(this.item.total_size, this.activity));
        this.activity.totalItemSizeText.setVisibility(View.VISIBLE);
        this.activity.itemSizeText.setVisibility(View.GONE);
        this.activity.sendMbText.setVisibility(View.GONE);
        this.activity.receivedProgressBar.setProgress(100);
        this.activity.totalProgressBar.setProgress(100);
        this.activity.receivedProgressBar.setVisibility(View.GONE);
        this.activity.itemNameText.setVisibility(View.GONE);
        this.activity.sizeProgressText.setVisibility(View.GONE);
    }
}
