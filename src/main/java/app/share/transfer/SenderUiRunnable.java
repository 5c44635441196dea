/*
 * Refreshes the sender screen when a file starts going out, posted from FileSender.sendFile. It
 * swaps the waiting view for the transfer list and shows the batch and item sizes. It looks up an
 * app label and icon from the item path. It then merges MediaLoader.receivedItems into
 * TransferListBuilder.items without repeating a text1, adds a row for this file and shows the row
 * count. Each of the two try blocks logs any error and stops there, so a failure in the first does
 * not skip the second.
 */
package app.share.transfer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;

import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class SenderUiRunnable implements Runnable {
    public final FileBatchSender transfer;
    public final jzz_MediaItem item;

    public SenderUiRunnable(FileBatchSender transfer, jzz_MediaItem item) {
        this.transfer = transfer;
        this.item = item;
    }

    @Override
    public void run() {
        // hasDuplicate serves as a per-item flag in the merge below, so it starts cleared.
        transfer.listBuilder.hasDuplicate = false;
        transfer.activity.rippleBackground.setVisibility(View.GONE);
        transfer.activity.toolbar.setVisibility(View.VISIBLE);
        transfer.activity.listView.setVisibility(View.VISIBLE);
        transfer.activity.totalProgressBar.setVisibility(View.VISIBLE);
        transfer.activity.sendMbText.setText(R.string.mbsent);
        transfer.activity.sendMbText.setVisibility(View.VISIBLE);
        transfer.activity.totalSizeText.setVisibility(View.VISIBLE);
        transfer.activity.totalItemSizeText.setVisibility(View.VISIBLE);
        // The number and the unit of the batch total go into separate views.
        transfer.activity.totalItemSizeText.setText(FileUtils.formatSizeNumber(jzz_MediaItem.total_files_size, transfer.context));
        transfer.activity.totalSizeText.setText(FileUtils.formatSizeUnit(jzz_MediaItem.total_files_size, transfer.context));
        try {
            transfer.activity.sizeProgress.setText(Formatter.formatFileSize(transfer.context, item.mSize));
            transfer.activity.itemNameProgress.setText(item.mTitle);
            // The text before the first "-" in the fourth "/" part is used as a package name. For
            // example, "/data/app/com.example-1/base.apk" gives "com.example". A path with fewer
            // parts throws, and the outer catch then skips only the package lookup.
            String[] parts = item.mData.split("/");
            String packageName = parts[3].split("-")[0];
            PackageManager pm = transfer.context.getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                // The label is stored in a static field of jzz_SenderActivity.
                jzz_SenderActivity.defaultDeviceName = (String) pm.getApplicationLabel(ai);
                transfer.activity.iconDrawable = transfer.context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // A derived name that is not an installed package leaves the label and icon as
                // they were.
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!MediaLoader.receivedItems.isEmpty()) {
                for (jzz_recevingModel received : MediaLoader.receivedItems) {
                    jzz_recevingModel copy = new jzz_recevingModel();
                    copy.text2 = received.text2;
                    copy.text1 = received.text1;
                    copy.text3 = received.text3;
                    copy.img = received.img;
                    for (jzz_recevingModel existing : TransferListBuilder.items) {
                        // Only text1 is compared. A null text1 in the list throws here, and the
                        // outer catch then skips the rest, including the row for this file.
                        if (existing.text1.equals(copy.text1))
                            transfer.listBuilder.hasDuplicate = true;
                    }
                    if (!transfer.listBuilder.hasDuplicate)
                        TransferListBuilder.items.add(copy);
                    // Cleared after each item so that one duplicate does not block the items after
                    // it.
                    transfer.listBuilder.hasDuplicate = false;
                }

                transfer.listBuilder.hasDuplicate = false;
                // This code already runs on the UI thread, so runOnUiThread runs AdapterUpdater at
                // once instead of queueing it.
                transfer.activity.runOnUiThread(new AdapterUpdater(transfer.listBuilder, transfer.context, transfer.activity));
            }

            transfer.listBuilder.addFileItem(FileUtils.getExtension(item.mData), item, transfer.context, transfer.activity);
            // Read after addFileItem, so the count includes this file's row.
            transfer.activity.countToolbar.setText(String.valueOf(transfer.listBuilder.adapter.getCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
