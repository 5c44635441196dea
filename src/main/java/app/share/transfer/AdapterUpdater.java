package app.share.transfer;

import android.content.Context;

import app.share.transfer2.FileListAdapter;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

/**
 * Rebuilds the list adapter from TransferListBuilder.items and scrolls to the last row; it must
 * run on the UI thread.
 */
public class AdapterUpdater implements Runnable {
    public final Context context;
    public final jzz_SenderActivity activity;
    public final TransferListBuilder helper;

    public AdapterUpdater(TransferListBuilder helper, Context context, jzz_SenderActivity activity) {
        this.helper = helper;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        helper.adapter = new FileListAdapter(context, TransferListBuilder.items);
        activity.listView.setAdapter(helper.adapter);
        activity.listView.setSmoothScrollbarEnabled(true);
        // Posted only after an item has been added, so the count is at least 1 and the newest row
        // ends up selected.
        activity.listView.setSelection(helper.adapter.getCount() - 1);
    }
}
