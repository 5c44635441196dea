package app.filebrowser;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.utils.FileUtils;
import app.media.adapter.VideoAdapter;
import app.media.adapter.VideoFolderAdapter;
import app.share.transfer.FileCounter;
import app.share.transfer.MediaLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_VideoItems;

/**
 * Lists video folders found through MediaStore and, once a folder is tapped, the media files
 * inside it. Selections are shared through MediaLoader.pathList and
 * jzz_MediaItem.total_files_size.
 */
public class VideoFragment extends Fragment {
    /**
     * Static handle to the most recently created fragment, set in onActivityCreated.
     */
    public static VideoFragment instance;
    public boolean allSelected = false;
    public ListView folderListView;
    public ProgressBar progressBar;
    public RelativeLayout selectAllLayout;
    public Button selectAllButton;
    public TextView selectAllText;
    public ArrayList<jzz_VideoItems> videoFolders;
    public VideoFolderAdapter folderAdapter;
    public ListView videoListView;
    public VideoAdapter videoAdapter;
    public ArrayList<jzz_VideoItems> folderVideos;
    public boolean folderOpened = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        folderListView = getActivity().findViewById(R.id.lv_video_folder);
        videoListView = getActivity().findViewById(R.id.lv_video_files);
        progressBar = getActivity().findViewById(R.id.pb_videos);


        // Get the list of folders containing the videos
        Context context = getActivity();

        // One entry per distinct folder name. seenNames holds the names already seen, so the first
        // video found in a folder supplies that entry's icon path.
        ArrayList<jzz_VideoItems> folders = new ArrayList<>();
        ArrayList<String> seenNames = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                },
                null, null, null);

        if (cursor != null) {
            try {
                cursor.moveToFirst();
                do {
                    String currentPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    File file = new File(currentPath);
                    // A continue inside a do-while still evaluates cursor.moveToNext(), so a row
                    // whose file is gone is skipped and the loop goes on.
                    if (!file.exists() || file.getParentFile() == null) {
                        continue;
                    }

                    jzz_VideoItems item = new jzz_VideoItems();
                    File folder = file.getAbsoluteFile().getParentFile();
                    item.folder_name = folder.getName();
                    // Counts the videos in the folder and its subfolders, and stores the
                    // count as text for display.
                    item.folder_itemsSize = String.valueOf(FileCounter.countFiles(folder.getAbsolutePath()));
                    item.folder_path = folder.getAbsolutePath();
                    item.video_icon_path = file.getAbsolutePath();

                    // Keyed by folder name only, so two folders both named "Camera" at different
                    // paths show as one entry: the first one seen.
                    if (!seenNames.contains(folder.getName())) {
                        seenNames.add(folder.getName());
                        folders.add(item);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                cursor.close();
                e.printStackTrace();
            }
        }
        seenNames.clear();
        // The adapter receives this same list, so later changes to videoFolders, such as
        // isVideoSelected, reach folderAdapter.
        videoFolders = new ArrayList<>(folders);
        selectAllText = getActivity().findViewById(R.id.text_SelectAllVideo);
        selectAllButton = getActivity().findViewById(R.id.check_boxSelectAllVideo);
        selectAllLayout = getActivity().findViewById(R.id.selectAll);
        folderAdapter = new VideoFolderAdapter(getActivity(), videoFolders);
        folderListView.setAdapter(folderAdapter);
        // cameraLoaded is set when a folder is tapped. If the view is rebuilt after that, it shows
        // the file list again with the existing videoAdapter instead of the folder list.
        if (MediaLoader.cameraLoaded) {
            folderListView.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.VISIBLE);
            videoListView.setVisibility(View.VISIBLE);
            videoListView.setAdapter(videoAdapter);
        }
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // videoFolders and the adapter list share indices, so position maps directly to the
                // tapped folder.
                jzz_VideoItems clickedFolder = videoFolders.get(position);
                folderOpened = true;
                MediaLoader.cameraLoaded = true;
                // THREAD_POOL_EXECUTOR lets the folder scan run alongside other AsyncTasks instead
                // of queueing behind them on the serial executor.
                new LoadFolderTask(clickedFolder, VideoFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        folderListView.setLongClickable(true);
        folderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press adds every media file in the folder that is not already in
                // pathList. Each added file's length goes into total_files_size once.
                jzz_VideoItems selectedFolder = folderAdapter.videos.get(position);

                File[] folderItems = new File(selectedFolder.folder_path).listFiles();
                // A folder deleted or unreadable since the scan lists as null, and nothing is added.
                if (folderItems == null) {
                    return true;
                }
                for (File file : folderItems) {
                    if (!MediaLoader.pathList.contains(file.getAbsolutePath()) && FileUtils.isVideoFile(file)) {
                        jzz_MediaItem.total_files_size += file.length();
                        MediaLoader.pathList.add(file.getAbsolutePath());
                    }
                }
                // A long press only ever marks a folder selected. Nothing here clears the flag.
                videoFolders.get(position).isVideoSelected = true;
                folderAdapter.videos = videoFolders;
                folderAdapter.notifyDataSetChanged();
                // morphButton is static in the activity. Its label counts all selected paths, for
                // example "Send Files  (3)".
                Button sendButton = jzz_AllItemsActivity.morphButton;
                StringBuilder label = new StringBuilder().append("Send Files  (");
                label.append(MediaLoader.pathList.size());
                label.append(")");
                sendButton.setText(label.toString());

                return true;
            }
        });

        // Restores the select-all control from allSelected, which LoadFolderTask computes for the
        // open folder.
        if (allSelected) {
            // Set the button's background to the checked image
            selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
            // Update the text to "UnSelect All"
            selectAllText.setText("UnSelect All");
        } else {
            // Set the button's background to the unchecked image
            selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
            // Update the text to "Select All"
            selectAllText.setText("Select All");
        }

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items currently selected are subtracted and removed. This keeps
                // total_files_size in step with pathList as long as each path was added once.
                if (allSelected) {
                    allSelected = false;
                    selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);

                    // videoAdapter is created only by LoadFolderTask.
                    VideoAdapter adapter = videoAdapter;
                    for (int i = 0; adapter.videos.size() > i; i++) {
                        if (adapter.videos.get(i).isVideoSelected) {
                            jzz_MediaItem.total_files_size -= adapter.videos.get(i).video_size;
                            MediaLoader.pathList.remove(adapter.videos.get(i).video_icon_path);
                            jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                            adapter.videos.get(i).isVideoSelected = false;
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                    selectAllText.setText("Select All");

                } else {
                    allSelected = true;
                    selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);

                    VideoAdapter adapter = videoAdapter;
                    // Only unselected items are added, so this loop never puts the same file into
                    // pathList twice.
                    for (int i = 0; adapter.videos.size() > i; i++) {
                        if (!adapter.videos.get(i).isVideoSelected) {
                            MediaLoader.pathList.add(adapter.videos.get(i).video_icon_path);
                            jzz_MediaItem.total_files_size += adapter.videos.get(i).video_size;
                            jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                            adapter.videos.get(i).isVideoSelected = true;
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                    selectAllText.setText("UnSelect All");
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jzz_fragment_video, container, false);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When this page becomes the shown one, marks a folder as opened and clears the
        // MediaLoader video and pause flags.
        if (menuVisible) {
            folderOpened = true;
            MediaLoader.videoLoaded = false;
            MediaLoader.paused = false;
        }
    }
    /**
     * Static class with a WeakReference, so a pending scan does not keep a destroyed fragment
     * alive. Each step checks the reference before use.
     */
    public static class LoadFolderTask extends AsyncTask<Void, Void, Void> {
        public jzz_VideoItems folderItem;
        public WeakReference<VideoFragment> fragmentRef;

        public LoadFolderTask(jzz_VideoItems folderItem, VideoFragment fragment) {
            this.folderItem = folderItem;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (fragmentRef.get() != null) {
                VideoFragment fragment = fragmentRef.get();
                ArrayList<jzz_VideoItems> list = new ArrayList<>();

                // Iterate through the files in the folder and add the media files to the list
                File[] files = new File(folderItem.folder_path).listFiles();
                // A folder deleted or unreadable since the scan lists as null and shows empty.
                if (files == null) {
                    files = new File[0];
                }
                // Keeps only files that FileUtils.isVideoFile accepts. Subfolders and other files
                // are left out.
                for (File file : files) {
                    if (FileUtils.isVideoFile(file)) {
                        jzz_VideoItems videoItem = new jzz_VideoItems();
                        videoItem.video_name = file.getName();
                        videoItem.video_size = file.length();
                        videoItem.video_icon_path = file.getAbsolutePath();
                        videoItem.isVideoSelected = false;

                        list.add(videoItem);
                    }
                }

                fragment.folderVideos = new ArrayList<>(list);

                // Check if each file is in pathList, and set the isVideoSelected field accordingly
                for (int i = 0; i < fragment.folderVideos.size(); i++) {
                    fragment.folderVideos.get(i).isVideoSelected = false;
                }
                // A file counts as selected when its absolute path is already in pathList, so
                // earlier selections survive reopening the folder.
                for (int i = 0; i < fragment.folderVideos.size(); i++) {
                    for (int j = 0; j < MediaLoader.pathList.size(); j++) {
                        if (MediaLoader.pathList.get(j).equals(fragment.folderVideos.get(i).video_icon_path)) {
                            fragment.folderVideos.get(i).isVideoSelected = true;
                        }
                    }
                }

                // Create the adapter for the folder's videos
                fragment.videoAdapter = new VideoAdapter(fragment.getActivity(), fragment.folderVideos, fragment);

                // Set allSelected to true if all files in the folder are selected
                fragment.allSelected = true;
                // An empty folder never shows as all selected.
                if (fragment.folderVideos.isEmpty()) {
                    fragment.allSelected = false;
                }
                for (jzz_VideoItems video : fragment.folderVideos) {
                    if (!video.isVideoSelected) {
                        fragment.allSelected = false;
                        break;
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (fragmentRef.get() != null) {
                VideoFragment fragment = fragmentRef.get();
                // Show the video ListView and select all layout
                fragment.folderListView.setVisibility(View.GONE);
                fragment.videoListView.setVisibility(View.VISIBLE);
                fragment.selectAllLayout.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                // The adapter is built on the worker thread but attached to the ListView only
                // here, on the UI thread.
                fragment.videoListView.setAdapter(fragment.videoAdapter);
                if (fragment.allSelected) {
                    // Set the button's background to the checked image
                    fragment.selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
                    // Update the text to "UnSelect All"
                    fragment.selectAllText.setText("UnSelect All");
                } else {
                    // Set the button's background to the unchecked image
                    fragment.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                    // Update the text to "Select All"
                    fragment.selectAllText.setText("Select All");
                }
            }
        }
    }

    /**
     * Inner class that reads the fragment's videoFolders and folderAdapter directly. A folder is
     * marked selected only when every media file in it is in pathList. A folder with no media files
     * ends up marked selected.
     */
    public class RefreshSelectionTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Check if the folder adapter exists
            if (folderAdapter != null) {
                // Loop through the video folders
                for (int i = 0; i < videoFolders.size(); i++) {
                    // Get the list of files in the folder
                    File[] files = new File(videoFolders.get(i).folder_path).listFiles();
                    // A folder that cannot be listed keeps its mark.
                    if (files == null) {
                        continue;
                    }

                    // Check if all files in the folder are selected
                    videoFolders.get(i).isVideoSelected = true;
                    for (File file : files) {
                        if (!MediaLoader.pathList.contains(file.getAbsolutePath()) && FileUtils.isVideoFile(file)) {
                            videoFolders.get(i).isVideoSelected = false;
                            break;
                        }
                    }
                }
                // Both names refer to the same list, so notifyDataSetChanged in onPostExecute
                // shows the new flags.
                folderAdapter.videos = videoFolders;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Update the UI
            folderAdapter.notifyDataSetChanged();
        }
    }
}
