package app.share.transfer;

import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * Posted when the socket fails mid-file. It reports totalSize, which the catch has just set to the
 * file's full size.
 */
public class TransferDoneRunnable implements Runnable {
    public final FileSender2 transfer;
    public final jzz_MediaItem item;

    public TransferDoneRunnable(FileSender2 transfer, jzz_MediaItem item) {
        this.transfer = transfer;
        this.item = item;
    }

    @Override
    public void run() {
        transfer.listener.updateProgressText(transfer.activity, FileSender2.totalSize, jzz_MediaItem.total_files_size);
    }
}
