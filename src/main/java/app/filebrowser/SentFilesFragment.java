/*
 * Lists files the app has sent, newest first, from paths stored in a PrefStore list under "sent",
 * and opens a tapped file in another app. onCreateView builds the views and starts
 * SentFilesLoadTask: onPreExecute makes a fresh files list on the main thread, doInBackground
 * fills it with paths that still exist, and onPostExecute either attaches a FileListAdapter or
 * shows the empty layout. The clear button wipes the whole PrefStore file and the in-memory list.
 * Tapping an APK whose package is already installed shows a toast instead of opening it.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.share.transfer.PrefStore;
import common.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import jalvovo.eallfiletra.nsferdata.R;

public class SentFilesFragment extends Fragment {
    public ListView listView;
    public ArrayList<File> files;
    public LinearLayout emptyLayout;

    public PrefStore dataStore;

    public void openFile(File file, Context context) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setDataAndType below sets the type again together with the data, so mimeType decides
            // the final type.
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

            ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), 0);

            // resolveActivityInfo returns null when no installed activity handles this type and
            // data.
            if (info == null) {
                Toast.makeText(context.getApplicationContext(), "No app found in this device to view this file",
                        Toast.LENGTH_LONG).show();
                return;
            }


            context.startActivity(Intent.createChooser(intent, "Open With"));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sent_histrory, container, false);
        listView = rootView.findViewById(R.id.listView);
        dataStore = new PrefStore(getActivity());

        emptyLayout = rootView.findViewById(R.id.oopsLayout);

        ImageView removeAllButton = rootView.findViewById(R.id.removeAll);
        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Ar you sure you want to clear all items ?.");
                builder.setCancelable(true);

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // files is set by SentFilesLoadTask.onPreExecute, which executeOnExecutor
                        // runs synchronously inside onCreateView, so it exists before this button
                        // can be tapped.
                        if (files.isEmpty()){

                            Toast.makeText(getActivity(),"No item found!",Toast.LENGTH_LONG).show();
                            return;
                        }

                        // clear() removes every key in PrefStore's preferences, not only the
                        // "sent" list.
                        dataStore.prefs.edit().clear().apply();
                        files.clear();
                        // The list is hidden and the empty layout shown in its place, so rows of
                        // the emptied adapter are not drawn.
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();



            }
        });
        new SentFilesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TextView fileTextView = view.findViewById(R.id.filePath);
                    // The path is read back from the row's filePath view, which getView fills with
                    // the absolute path.
                    String filePath = fileTextView.getText().toString();
                    File file = new File(filePath);
                    // For an APK the archive is parsed first: if it cannot be read the tap does
                    // nothing, and if its package is installed a toast shows instead of opening
                    // it.
                    if (file.getName().endsWith(".apk")) {
                        PackageManager packageManager = getActivity().getPackageManager();
                        PackageInfo info
                                = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        if (info != null) {
                            boolean isAppInstalled = FileUtils.isAppInstalled(getActivity(), info.packageName);
                            if (isAppInstalled) {

                                Toast.makeText(getActivity().getApplicationContext(),"App already installed",Toast.LENGTH_LONG).show();
                            } else {
                                openFile(file, getActivity());

                            }
                        }
                    } else {
                        openFile(file, getActivity());

                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        return rootView;
    }




    /**
     * Each row shows an icon, label, size and modified date for one File; the adapter holds the
     * same list it was given, so clearing files empties it.
     */
    public class FileListAdapter extends ArrayAdapter<File> {
        public ArrayList<File> items = new ArrayList<>();
        public int layoutResourceId;
        public Context context;

        public FileListAdapter(Context context, int layoutResourceId, ArrayList<File> objects) {
            super(context, layoutResourceId, objects);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.items = objects;
        }

        public class ViewHolder {
            public TextView name;

            public ImageView icon;
            public TextView size;
            public TextView pathTxt;
            public TextView dateTxt;
            public TextView delete;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            // A row is inflated and its child views cached in the tag only when no recycled row is
            // given; recycled rows reuse the cached holder.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolder();

                holder.name = row.findViewById(R.id.item_name);
                holder.icon = row.findViewById(R.id.item_icon);
                holder.size = row.findViewById(R.id.app_pkgsize);
                holder.pathTxt = row.findViewById(R.id.filePath);
                holder.dateTxt = row.findViewById(R.id.app_pkgdnt);
                holder.delete = row.findViewById(R.id.delete_hsitory_file);


                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            final File file = items.get(position);

            holder.pathTxt.setText(file.getAbsolutePath());

            if (file.getName().endsWith(".apk")) {
                // What a recycled row showed before is cleared, in case the archive cannot be read.
                holder.icon.setImageDrawable(null);
                holder.name.setText(file.getName());
                try {

                    String filePath = file.getAbsolutePath();

                    final PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
                    final android.content.pm.ApplicationInfo appInfo = info.applicationInfo;
                    // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                    // loadLabel read resources from an APK that is not installed.
                    appInfo.sourceDir = filePath;
                    appInfo.publicSourceDir = filePath;

                    Drawable draw = appInfo.loadIcon(pm);
                    holder.icon.setImageDrawable(draw);
                    // If any step throws, e.g. info is null for an unreadable archive, the catch
                    // keeps the file name set above and the cleared icon.
                    String name = (String) appInfo.loadLabel(pm);
                    holder.name.setText(name);

                } catch (Exception e) {

                    e.printStackTrace();

                }
            } else if (FileUtils.isAudioFile(file)) {
                try {

                    // Audio files get the fixed audio drawable instead of a Glide load.
                    Drawable draw = getContext().getResources().getDrawable(R.drawable.audio);
                    holder.icon.setImageDrawable(draw);
                    String name = file.getName();
                    holder.name.setText(name);

                } catch (Exception e) {

                    e.printStackTrace();

                }
            } else {
                try {
                    // Everything else is handed to Glide by path, which loads into the icon
                    // asynchronously.
                    RequestBuilder<Drawable> load = Glide
                            .with(getContext())
                            .load(file.getAbsolutePath());
                    load.thumbnail(0.1f);

                    load.centerCrop().into(holder.icon);

                    holder.name.setText(file.getName());

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }


                long fileSize = file.length();
                String formattedSize;
                // The unit steps by powers of 1024 with format strings from resources; e.g. 1536
                // bytes is not below 1024 but below 1048576, so the KiB string gets 1536 / 1024 =
                // 1.5. Sizes of 1 GiB and above use the GiB string.
                if (fileSize < 1024) {
                    formattedSize = String.format(getContext().getString(R.string.app_size_b), (double) fileSize);

                } else if (fileSize < Math.pow(1024, 2)) {
                    formattedSize = String.format(getContext().getString(R.string.app_size_kib), (double) fileSize / (1024));
                } else if (fileSize < Math.pow(1024, 3)) {
                    formattedSize = String.format(getContext().getString(R.string.app_size_mib), (double) fileSize / (Math.pow(1024, 2)));
                } else {
                    formattedSize = String.format(getContext().getString(R.string.app_size_gib), (double) fileSize / (Math.pow(1024, 3)));
                }



            holder.size.setText(formattedSize);

            try {
                    // Formatted in the device locale; a file deleted since loading has
                    // lastModified 0 and shows the epoch in local time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MMM dd,yyyy  hh:mm a", Locale.getDefault());
                    String date = dateFormat.format(new Date(file.lastModified()));
                    holder.dateTxt.setText(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            return row;
        }
    }





    /**
     * Must be started with execute so that onPreExecute creates files on the main thread before
     * doInBackground adds to it on a worker thread.
     */
    public class SentFilesLoadTask extends AsyncTask<String, String, String> {


        @Override
        public String doInBackground(String... strings) {


            // Only paths whose file still exists are shown; missing ones stay in the stored list
            // but are skipped here.
            ArrayList<String> data = dataStore.getStringList("sent");

            for (String path:data) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        files.add(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            if (!files.isEmpty()) {
                // Reversed so the last stored path shows first; e.g. stored [a, b, c] displays c,
                // b, a.
                Collections.reverse(files);
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (!files.isEmpty()) {
                // The adapter shares the files list, so the clear button's files.clear() empties
                // it too.
                listView.setAdapter(new FileListAdapter(getActivity(), R.layout.sent_history_item, files));
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(s);
        }

        @Override
        public void onPreExecute() {

            files = new ArrayList<>();

            super.onPreExecute();
        }
    }


}
