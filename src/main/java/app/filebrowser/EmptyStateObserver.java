package app.filebrowser;

import android.database.DataSetObserver;
import android.view.View;

public class EmptyStateObserver extends DataSetObserver {

    public final FileBrowserFragment browserFragment;

    public EmptyStateObserver(FileBrowserFragment fileBrowserFragment) {
        browserFragment = fileBrowserFragment;
    }

    /**
     * Called when the adapter's data changes. Once the adapter has no items left, the list is
     * hidden and the empty state layout is shown.
     */
    @Override
    public void onChanged() {
        // This only switches to the empty state. Nothing here shows the list again when items come
        // back.
        if (browserFragment.fileAdapter.getCount() < 1) {
            browserFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    browserFragment.fileList.setVisibility(View.GONE);
                    browserFragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        super.onChanged();
    }
}
