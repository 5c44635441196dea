/*
 * Shows installed apps in a grid with a select-all toggle, sharing selection state with the rest
 * of the send flow through static lists and counters in MediaLoader, AppListAdapter and
 * jzz_MediaItem. onCreate posts an AppsLoadTask to the main looper. The task builds the app list
 * and adapter on a worker thread, then on the main thread sets the adapter, marks
 * MediaLoader.loaded and syncs checkmarks with MediaLoader.pathList. onActivityCreated finds the
 * views the task's onPostExecute later uses and wires the select-all button.
 */
package app.filebrowser;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media.adapter.AppListAdapter;
import app.share.transfer.MediaLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_AppList;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

public class AppsFragment extends Fragment {
    public AppListAdapter adapter;
    public List<jzz_AppList> appList;

    public boolean allSelected = false;
    public Button selectAllButton;
    public TextView selectAllText;
    public GridView gridView;

    public ProgressDialog progressDialog;



    /**
     * Rebuilds each isAppSelected flag from MediaLoader.pathList: all flags are cleared first,
     * then an app is marked when its app_path equals any entry, so apps picked elsewhere show as
     * checked here; it costs apps times paths comparisons.
     */
    public void refreshSelection() {
        int i = 0;

        if (this.appList != null) {
            for (i = 0; i < this.appList.size(); i++) {
                this.appList.get(i).isAppSelected = false;
            }
            for (i = 0; i < this.appList.size(); i++) {
                int j = 0;
                while (j < MediaLoader.pathList.size()) {

                    if (MediaLoader.pathList.get(j).equals(this.appList.get(i).app_path)) {

                        this.appList.get(i).isAppSelected = true;
                    }
                    j++;
                }
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These fields must be set before AppsLoadTask.onPostExecute uses gridView and
        // selectAllButton.
        this.selectAllText = getActivity().findViewById(R.id.text_AppSelectAll);
        this.selectAllButton = getActivity().findViewById(R.id.checkbox_AppSelectAll);
        this.gridView = getActivity().findViewById(R.id.gridview_appslist);
         if (this.allSelected) {

            this.selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
            this.selectAllText.setText("UnSelect All");
        } else {

            this.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
            this.selectAllText.setText("Select All");
        }

        // loaded is static, so once any earlier load has finished the grid gets this instance's
        // adapter at once; if this instance's task has not finished, adapter is still null and the
        // grid stays empty until onPostExecute sets it.
        if (MediaLoader.loaded ){
            this.gridView.setAdapter(this.adapter);
            this.selectAllButton.setVisibility(View.VISIBLE);
        }


        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect: each selected app in AppListAdapter.apps leaves selectedApps and
                // pathList, selectCount and total_files_size drop by that app, and the send button
                // shows the new pathList size.
                if (allSelected){
                    allSelected = false;
                    selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);

                    for (int i = 0; AppListAdapter.apps.size() > i; i++) {
                        jzz_AppList app = AppListAdapter.apps.get(i);
                        if (app.isAppSelected) {
                            jzz_MediaItem.selectCount--;
                            app.isAppSelected = false;
                            AppListAdapter.selectedApps.remove(app);
                            MediaLoader.pathList.remove(app.app_path);
                            Button sendButton = jzz_AllItemsActivity.morphButton;
                            sendButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                            jzz_MediaItem.total_files_size -= app.app_size;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    selectAllText.setText("Select All");


                } else {
                    allSelected = true;
                    selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
                    // Select: only apps not yet selected are added, so apps picked one by one
                    // beforehand are not added twice; e.g. 2 of 5 already selected adds 3 paths
                    // and raises selectCount by 3.
                    for (int i = 0; AppListAdapter.apps.size() > i; i++) {
                        jzz_AppList app = AppListAdapter.apps.get(i);
                        if (!app.isAppSelected) {
                            jzz_MediaItem.selectCount++;
                            app.isAppSelected = true;
                            AppListAdapter.selectedApps.add(app);
                            MediaLoader.pathList.add(app.app_path);
                            Button sendButton = jzz_AllItemsActivity.morphButton;
                            sendButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                            jzz_MediaItem.total_files_size += app.app_size;
                        }
                    }
                        adapter.notifyDataSetChanged();
                    selectAllText.setText("UnSelect All");
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posting the start defers it to a later main-thread message instead of running
        // onPreExecute inside onCreate.
        Handler mainHandler = new Handler(getActivity().getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // The thread-pool executor lets this task run beside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                new AppsFragment.AppsLoadTask(AppsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };

        mainHandler.post(myRunnable);



    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apps, container, false);
        return rootView;
    }
    public static class AppsLoadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * A weak reference keeps a pending task from holding a destroyed fragment alive; each step
         * checks it for null.
         */
        public WeakReference<AppsFragment> fragmentRef;

        public AppsLoadTask(AppsFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public Void doInBackground(Void... params) {
            AppsFragment f = fragmentRef.get();

            if (f != null) {
                try {
                    if (f.appList == null) {
                        // Copies MediaLoader.installedApps only once; a later run reuses appList
                        // and adapter if this fragment still holds them.
                        f.appList = new ArrayList<>(MediaLoader.installedApps);
                    }
                    if (f.adapter == null) {
                        // An exception here, such as a null context after detaching, is printed
                        // and leaves adapter null.
                        f.adapter = new AppListAdapter(f.getContext().getApplicationContext(), f.appList,f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }


        @Override
        public void onPreExecute() {

            if (fragmentRef.get() != null) {
                AppsFragment f = fragmentRef.get();

                f.progressDialog = new ProgressDialog(f.getContext(), R.style.AppTheme);
                f.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // This replaces the dialog built two lines above; the one from ProgressDialog.show
                // is what appears and is dismissed in onPostExecute.
                f.progressDialog = ProgressDialog.show(f.getContext(), "Processing...", "Please wait");
            }

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppsFragment f = fragmentRef.get();
            if (f!=null) {
                // Set here so a later onActivityCreated attaches the adapter directly.
                MediaLoader.loaded = true;
                f.gridView.setAdapter(f.adapter);
                // Runs only when both exist, so paths chosen in other tabs before this load
                // finished show as checked.
                if (MediaLoader.pathList != null && f.adapter != null) {
                    f.refreshSelection();
                }

                if (f.progressDialog.isShowing()) {
                    f.progressDialog.dismiss();
                }
                f.selectAllButton.setVisibility(View.VISIBLE);

            }
        }
    }
}
