/*
 * Rebuilds the sender screen's list adapter from the static item list shared by every builder,
 * hands it back to the builder that posted this task, and scrolls to the last row.
 */
package app.share.transfer;

import android.content.Context;

import app.share.transfer2.FileListAdapter;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class AdapterUpdater implements Runnable {
    public final Context context;
    public final jzz_SenderActivity activity;
    public final TransferListBuilder listBuilder;

    public AdapterUpdater(TransferListBuilder listBuilder, Context context, jzz_SenderActivity activity) {
        this.listBuilder = listBuilder;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        listBuilder.adapter = new FileListAdapter(context, TransferListBuilder.items);
        activity.listView.setAdapter(listBuilder.adapter);
        activity.listView.setSmoothScrollbarEnabled(true);
        // The position asked for is count minus one, so after three rows it is 2, the newest
        // entry.
        activity.listView.setSelection(listBuilder.adapter.getCount() - 1);
    }
}
