package app.share.transfer;

import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * Posted to the UI thread once per written buffer. It shows bytes written for the current file
 * against total_files_size.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final FileSender2 transfer;
    public final jzz_MediaItem item;
    public final long progress;

    public ProgressUpdateRunnable(FileSender2 transfer, jzz_MediaItem item, long progress) {
        this.transfer = transfer;
        this.item = item;
        this.progress = progress;
    }

    @Override
    public void run() {
        transfer.listener.updateProgressText(transfer.activity, progress, jzz_MediaItem.total_files_size);
    }
}
