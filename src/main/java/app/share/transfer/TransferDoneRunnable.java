package app.share.transfer;

import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * Posted when the socket fails mid-file. It reports currentFileSent, which the catch has just set
 * to the file's full size.
 */
public class TransferDoneRunnable implements Runnable {
    public final FileBatchSender transfer;
    public final jzz_MediaItem item;

    public TransferDoneRunnable(FileBatchSender transfer, jzz_MediaItem item) {
        this.transfer = transfer;
        this.item = item;
    }

    @Override
    public void run() {
        transfer.listBuilder.updateProgressText(transfer.activity, FileBatchSender.currentFileSent, jzz_MediaItem.total_files_size);
    }
}
