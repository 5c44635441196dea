/*
 * Lists the files in the SHAREALL folder under external storage, newest first, and lets the user
 * open or delete them. onCreateView inflates the layout, looks up the views and sets the row click
 * handler. onActivityCreated then starts LoadFilesTask, which prunes and lists the folder on a
 * background thread and hands the result to the UI in onPostExecute. The fragment's files list is
 * the same list object that FileAdapter reads and edits, so a delete in the adapter changes it
 * directly. An EmptyStateObserver registered on the adapter hides the list and shows the empty
 * layout once the last row is deleted.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;

public class FileBrowserFragment extends Fragment {
    /**
     * Filled by LoadFilesTask and passed by reference to FileAdapter, so the fragment and the
     * adapter share the same entries.
     */
    public ArrayList<File> files = new ArrayList<>();

    public FileAdapter fileAdapter;
    public ListView fileList;
    public LinearLayout emptyLayout;
    public TextView pathText;
    public String sharePath;
    public View rootView;
    public ProgressBar progressBar;

    /**
     * Runs after onCreateView, so the progress bar, list and empty layout that the task touches
     * are already assigned when it starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            new LoadFilesTask(FileBrowserFragment.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.rcv_folder_main, container, false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        emptyLayout = rootView.findViewById(R.id.oopsLayout);
        try {
            files.clear();
            pathText = rootView.findViewById(R.id.tVadress);

        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = rootView.findViewById(R.id.pb_files);
        fileList = rootView.findViewById(R.id.lvReceivefileitem);

        // Used only for the path label; LoadFilesTask builds the same folder path on its own.
        sharePath = Environment.getExternalStorageDirectory() + "/SHAREALL";

        pathText.setText(new StringBuilder("Path: ").append(sharePath).toString());

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view,
                    int position,
                    long id) {
                try {
                    // The file is taken from the row's filePath view, which getView fills with the
                    // absolute path, rather than from the click position.
                    TextView pathView = view.findViewById(R.id.filePath);

                    File file = new File(pathView.getText().toString());

                    if (file.getName().endsWith(".apk")) {

                        // Reads the package name from the archive; when the archive cannot be
                        // parsed the result is null and the click does nothing.
                        PackageInfo apkInfo = getActivity().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        if (apkInfo != null) {
                            // An APK is offered for opening only when its package is not installed
                            // yet; otherwise a toast is shown.
                            if (!FileUtils.isAppInstalled(getActivity(), apkInfo.packageName)) {
                                openFile(file, getActivity());
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "App already installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    } else {

                        openFile(file, getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Loads the folder off the main thread. The weak reference lets the fragment be collected
     * while the task runs, so each phase checks it for null before use.
     */
    public static class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<FileBrowserFragment> fragmentRef;

        public LoadFilesTask(FileBrowserFragment fileBrowserFragment){
            fragmentRef = new WeakReference<>(fileBrowserFragment);
        }

        @Override
        public void onPreExecute() {
            if(fragmentRef.get() != null){
                fragmentRef.get().progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {

            if(fragmentRef.get() != null){

                FileBrowserFragment fileBrowserFragment = fragmentRef.get();
                try {
                    String baseDir = String.valueOf(Environment.getExternalStorageDirectory());
                    // Before the list is built, entries whose names start with zHelo and entries
                    // of zero length are deleted from disk.
                    File[] listFile = new File(baseDir + "/SHAREALL").listFiles();
                    if (listFile != null && listFile.length > 0) {
                        for (File file : listFile) {
                            if (file.getName().startsWith("zHelo")) {
                                file.getAbsoluteFile().delete();
                            }
                            if(file.length() < 1){
                                file.delete();
                            }
                        }
                        // Listed again, so the files just deleted are not shown.
                        listFile = new File(baseDir + "/SHAREALL").listFiles();
                    }

                    // When the folder is missing or cannot be read, listFiles returns null and
                    // this sort throws the NullPointerException caught below, leaving files as it
                    // was.
                    Arrays.sort(listFile, new LastModifiedComparator());
                    if (fileBrowserFragment.files != null) {
                        fileBrowserFragment.files.clear();
                        fileBrowserFragment.files.addAll(Arrays.asList(listFile));
                        // The sort is ascending by modification time, so reversing puts the newest
                        // first: times 100, 300, 200 sort to 100, 200, 300 and end as 300, 200,
                        // 100.
                        Collections.reverse(fileBrowserFragment.files);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The adapter wraps the fragment's own list, not a copy, which is what lets its
                // delete handler and the observer work on the shown entries.
                fileBrowserFragment.fileAdapter = fileBrowserFragment.new FileAdapter(fileBrowserFragment.getActivity(), R.layout.recv_folder_item, fileBrowserFragment.files);

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if(fragmentRef.get() != null){
                FileBrowserFragment fileBrowserFragment = fragmentRef.get();
                fileBrowserFragment.progressBar.setVisibility(View.GONE);

                // With no files the adapter is never attached to the list, and the empty layout is
                // shown instead.
                if (fileBrowserFragment.files.isEmpty()) {
                    fileBrowserFragment.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    fileBrowserFragment.fileList.setAdapter(fileBrowserFragment.fileAdapter);
                }

                // Registered even when the list starts empty, so later changes to the adapter's
                // data still reach the observer.
                if (fileBrowserFragment.fileAdapter != null) {
                    fileBrowserFragment.fileAdapter.registerDataSetObserver(new EmptyStateObserver(fileBrowserFragment));
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds one row per file with an icon, name, size, date and a delete button. The icon source
     * depends on the file type: APK archives, audio, video, and everything else through Glide.
     */
    public class FileAdapter extends ArrayAdapter<File> {
        public Context context;
        public int layoutResourceId;
        public ArrayList<File> files = new ArrayList<File>();

        public FileAdapter(Context context, int layoutResourceId, ArrayList<File> files) {
            super(context, layoutResourceId, files);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.files = files;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder = null;

            final File file = files.get(position);

            // A new row is inflated and its views looked up once, then kept in the row's tag; a
            // recycled row reuses that holder and is refilled below.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolder();
                holder.nameText = row.findViewById(R.id.item_name);
                holder.iconView = row.findViewById(R.id.item_icon);
                holder.sizeText = row.findViewById(R.id.app_pkgsize);
                holder.dateText = row.findViewById(R.id.app_pkgdnt);
                holder.pathText = row.findViewById(R.id.filePath);
                holder.deleteButton = row.findViewById(R.id.delete_hsitory_file);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Set before the icon work because the APK callback compares against this text to tell
            // whether the row has been recycled for another file.
            holder.pathText.setText(file.getAbsolutePath());

            if (file.getName().endsWith(".apk")) {

                // The row shows the file's own name and no icon until the archive is read.
                holder.iconView.setImageDrawable(null);
                holder.nameText.setText(file.getName());
                final ViewHolder finalHolder = holder;
                // Reading an archive is slow, so it runs on the shared AsyncTask executor rather
                // than in getView.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final Drawable icon;
                            final String appName;
                            final String path = file.getAbsolutePath();
                            PackageManager pm = context.getPackageManager();
                            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                            // Pointing both source paths at the archive lets loadIcon and
                            // loadLabel read resources from an uninstalled file. If the archive
                            // cannot be parsed, packageInfo is null, the exception is caught and
                            // the row keeps the file name.
                            packageInfo.applicationInfo.sourceDir = path;
                            packageInfo.applicationInfo.publicSourceDir = path;

                            icon = packageInfo.applicationInfo.loadIcon(pm);
                            appName = (String) packageInfo.applicationInfo.loadLabel(pm);

                            // Views may only be touched on the main thread, so the loaded icon and
                            // label are posted back to it, unless the row now shows another file.
                            new Handler(getContext().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!path.equals(finalHolder.pathText.getText().toString())) {
                                        return;
                                    }
                                    finalHolder.iconView.setImageDrawable(icon);
                                    finalHolder.nameText.setText(appName);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if (FileUtils.isAudioFile(file)) {
                try {

                    holder.iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.audio));
                    holder.nameText.setText(file.getName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (FileUtils.isVideoFile(file)) {
                holder.iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.video_tabs_icon));
                holder.nameText.setText(file.getName());
            } else {
                try {
                    // Glide first shows a thumbnail at a tenth of full size, then crops the full
                    // image to fill the icon view.
                    RequestBuilder<Drawable> request = Glide.with(getContext()).load(file.getAbsolutePath());
                    request.thumbnail(0.1f);
                    request.centerCrop().into(holder.iconView);
                    holder.nameText.setText(file.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // File.length returns 0 for a file that no longer exists, which formats as a zero-byte
            // size.
            holder.sizeText.setText(humanReadableFileSize(file.length()));

            try {
                // Formats the modification time in the device locale as a month abbreviation, day,
                // year, then 12-hour time with AM or PM.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy  hh:mm a", Locale.getDefault());
                String dateCreated = simpleDateFormat.format(new Date(file.lastModified()));
                holder.dateText.setText(dateCreated);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is set again on every getView call so that a recycled row deletes the
            // file it shows now, not the one it showed before.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you really want to delete?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Removal relies on File.equals, which compares path strings;
                                    // notifyDataSetChanged then redraws the list and lets
                                    // EmptyStateObserver show the empty layout once no rows
                                    // remain.
                                    File toDelete = new File(file.getAbsolutePath());
                                    if (toDelete.exists()) {
                                        if (toDelete.delete()) {
                                            files.remove(toDelete);
                                            notifyDataSetChanged();
                                            Toast.makeText(getContext(), new StringBuilder("Deleted ").append(toDelete.getName()).toString(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getContext(), new StringBuilder("Some error occured ").append(toDelete.getAbsolutePath()).toString(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // A file that is already gone stays in the list, and no
                                        // message is shown.
                                        return;
                                    }

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            });

            return row;
        }

        // Below one KiB the exact byte count is shown; larger sizes keep their fraction.
        private String humanReadableFileSize(long length) {
            if (length < 1024) {
                return String.format(getContext().getString(R.string.app_size_b), (double) length);
            }
            double size = length;
            if (size < Math.pow(1024.0, 2.0)) {
                // 1,536 bytes passes 1.5 here.
                return String.format(getContext().getString(R.string.app_size_kib), length / 1024.0);
            } else if (size < Math.pow(1024.0, 3.0)) {
                // 3,145,728 bytes is at least 1024 squared and below 1024 cubed, so it reaches
                // this branch and passes 3.0.
                return String.format(getContext().getString(R.string.app_size_mib), size / Math.pow(1024.0, 2.0));
            } else {
                // Every size from 1024 cubed bytes upward is shown in GiB.
                return String.format(getContext().getString(R.string.app_size_gib), size / Math.pow(1024.0, 3.0));
            }
        }

        /**
         * Holds the views of one row so getView does not repeat findViewById on recycled rows.
         */
        public class ViewHolder {
            public TextView pathText;
            public TextView nameText;
            public ImageView iconView;
            public TextView sizeText;
            public TextView dateText;
            public ImageView deleteButton;
        }
    }

    /**
     * Opens the file in another app through a chooser, typed by file kind. Any exception is
     * printed and the call returns without opening anything.
     */
    public void openFile(File file, Context context) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving app read access to the URI set below.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType = "*/*";
            if (FileUtils.isImageFile(file)) {
                intent.setType("image/*");
                mimeType = "image/*";
            } else if (FileUtils.isAudioFile(file)) {
                intent.setType("audio/*");
                mimeType = "audio/*";
            } else if (FileUtils.isVideoFile(file)) {
                intent.setType("video/*");
                mimeType = "video/*";
            } else {
                intent.setType("*/*");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileUtils.getUriForFile(context, file), mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }

            // The chooser is shown only when at least one activity can handle the intent;
            // otherwise the user sees a toast.
            if (intent.resolveActivityInfo(context.getPackageManager(), 0) != null) {
                context.startActivity(Intent.createChooser(intent, "Open With"));
            } else {
                Toast.makeText(context.getApplicationContext(), "No app found in this device to view this file", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
