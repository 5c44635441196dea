/*
 * Runs on the UI thread once for each chunk FileSender writes, showing the current file's byte
 * count against the batch total.
 */
package app.share.transfer;

import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

public class ProgressUpdateRunnable implements Runnable {
    public final FileBatchSender transfer;
    public final jzz_MediaItem item;
    /**
     * Set when the runnable is posted, so each update shows its own chunk's count.
     */
    public final long progress;

    public ProgressUpdateRunnable(FileBatchSender transfer, jzz_MediaItem item, long progress) {
        this.transfer = transfer;
        this.item = item;
        this.progress = progress;
    }

    @Override
    public void run() {
        transfer.listBuilder.updateProgressText(transfer.activity, progress, jzz_MediaItem.total_files_size);
    }
}
