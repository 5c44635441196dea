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
        final FileBrowserFragment fileBrowserFragment = browserFragment;
        // This only switches to the empty state. Nothing here shows the list again when items come
        // back.
        if (fileBrowserFragment.fileAdapter.getCount() < 1) {
            fileBrowserFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fileBrowserFragment.fileList.setVisibility(View.GONE);
                    fileBrowserFragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        super.onChanged();
    }
}
