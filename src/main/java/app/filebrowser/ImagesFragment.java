/*
 * Lets the user pick images to send, either from camera photos grouped by date or from media
 * folders, and keeps each image's checked flag in step with the shared MediaLoader.pathList and
 * the running byte count in jzz_MediaItem.total_files_size. onCreate starts LoadDataTask, which
 * builds the date groups and a progress dialog on the main thread, fills the folder list in the
 * background, and then calls showLoadedData to set the adapter, the button counts and
 * MediaLoader.failed. onActivityCreated finds the views in the host activity and wires the folder
 * and camera buttons, the folder taps and long presses, and the select-all toggle. Static
 * MediaLoader flags (failed, enabled, appsLoaded) decide which of the camera list, the open
 * folder's grid or the folder grid is restored. After a list is rebuilt, refreshPhotoSelection or
 * refreshCameraSelection re-derives the checked flags from pathList, and a background task then
 * recomputes the select-all state.
 */
package app.filebrowser;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.media.adapter.CameraGridAdapter;
import app.media.adapter.FolderListAdapter;
import app.media.adapter.PhotoListAdapter;
import app.share.transfer.CameraScanner;
import app.share.transfer.ImageFolderLoader;
import app.share.transfer.MediaLoader;

import common.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Camera;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Photo;

public class ImagesFragment extends Fragment {

    /**
     * Set to this instance in onActivityCreated.
     */
    public ImagesFragment fragment;

    public Button folderButton, cameraButton, selectAllButton;
    public TextView selectAllText;

    /**
     * Mirrors the select-all control: true shows the checked drawable and "Unselect All". The
     * check tasks set it true before they run and clear it when they find any unchecked item.
     */
    public boolean allSelected = false;

    public CameraGridAdapter cameraAdapter;
    public PhotoListAdapter photoAdapter;
    public FolderListAdapter folderAdapter;

    /**
     * Folder entries, taken from MediaLoader.photos or from ImageFolderLoader by LoadDataTask.
     * Grid positions index into this list, so it must hold the same entries as folderAdapter.
     */
    public ArrayList<jzz_Model_Photo> folders;
    public GridView folderGrid, folderImagesGrid;
    public ListView cameraList;


    /**
     * Photos of the last folder opened, rebuilt on each folder tap. Because it is static, every
     * instance of this class shares it.
     */
    public static ArrayList<jzz_Model_Photo> selectedFolderPhotos;

    public RelativeLayout imagesLayout;

    /**
     * The dialog shown while LoadDataTask runs. It is dismissed by showLoadedData, showFolders,
     * the camera button or the next showProgress.
     */
    public ProgressDialog progressDialog;

    /**
     * Camera items grouped by date. Each element is a map with a single entry, date to items,
     * built by loadCameraGroups and passed to CameraGridAdapter.
     */
    public List<Map<String, List<Object>>> cameraGroups = new ArrayList<Map<String, List<Object>>>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.images_fragment, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled, the code that onActivityCreated uses for the storage request.
        switch (requestCode) {
            case 100:
                for (int grantResult : grantResults) {
                    // The toast is shown once for each denied permission, so refusing both gives
                    // two toasts. An empty results array runs no iteration and shows nothing.
                    if (grantResults.length <= 0 || grantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "The app was not allowed to read or write to your storage. Hence, " +
                                "it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }



    /**
     * Re-derives each open-folder photo's flag from pathList. Every flag is cleared, then each
     * photo whose path equals any pathList entry is set. For example, pathList [a, c] with photos
     * [a, b, c] leaves a and c checked. The select-all control is reset at once, and the task
     * started at the end decides its final state.
     */
    public void refreshPhotoSelection() {

        allSelected=false;
        selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
        selectAllText.setText("Select All");

        // Clearing first is needed so that photos removed from pathList elsewhere lose a stale
        // true flag.
        for (int i1 = 0; i1 < selectedFolderPhotos.size(); i1++) {
            selectedFolderPhotos.get(i1).isImageSel=false;
        }

        for (int i1 = 0; i1 < selectedFolderPhotos.size(); i1++) {

            for (int i2 = 0; i2 < MediaLoader.pathList.size(); i2++) {

                if(MediaLoader.pathList.get(i2).equals(selectedFolderPhotos.get(i1).images_path)){
                    selectedFolderPhotos.get(i1).isImageSel=true;
                }

            }

        }

        photoAdapter.notifyDataSetChanged();
        // Running on the thread pool means this task does not wait behind other tasks on the
        // default serial executor.
        new CheckPhotoSelectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Assumes that all photos are checked, clears that on the first unchecked photo in
     * photoAdapter.photos, and applies the result on the main thread. An empty folder leaves
     * allSelected true, so the control shows "Unselect All".
     */
    public class CheckPhotoSelectionTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            allSelected = true;
        }

        @Override
        public Object doInBackground(Object[] objects) {


            // photoAdapter.photos is the list that the adapter was built with in the folder tap,
            // that is, selectedFolderPhotos.
            for (jzz_Model_Photo photo : photoAdapter.photos)
                if(photo.isImageSel!=true){
                    allSelected=false;
                    break;
                }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(allSelected){
                selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
                selectAllText.setText("Unselect All");
            }else{
                selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                selectAllText.setText("Select All");
            }

        }
    }

    /**
     * Finds the item from the row and column stored as view tags under R.id.row and R.id.col. Row
     * i picks a section, the section's single key picks its item list, and column j picks the
     * item. It resets the select-all control and toasts the item's path, and it does not change
     * the selection.
     */
    public View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int i = (int) v.getTag(R.id.row);
            int j = (int) v.getTag(R.id.col);
            Map<String, List<Object>> section = cameraAdapter.getItem(i);
            // Each section holds one key, so getSectionKey gives the key for fetching its item
            // list.
            String key = (String) cameraAdapter.getSectionKey(i);
            List<Object> rowData = section.get(key);

            resetSelectAll();
            jzz_Model_Camera data = (jzz_Model_Camera) rowData.get(j);
            Toast.makeText(getActivity(), "" + data.cam_img_path, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Resets only the flag and the control. No item's checked flag or pathList entry is touched.
     */
    public void resetSelectAll() {
        allSelected = false;
        selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
        selectAllText.setText("Select All");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views are found through the activity, so the fragment's layout must already be
        // attached to the activity's hierarchy when this runs.
        super.onActivityCreated(savedInstanceState);

        fragment = this;

        folderGrid = getActivity().findViewById(R.id.gv_folder);
        folderImagesGrid = getActivity().findViewById(R.id.gv_folder_images);

        cameraList = getActivity().findViewById(R.id.lv_camera_images);

        cameraButton = getActivity().findViewById(R.id.btn_camera);
        folderButton = getActivity().findViewById(R.id.btn_folder);

        selectAllText = getActivity().findViewById(R.id.text_SelectAllImage);
        selectAllButton = getActivity().findViewById(R.id.check_boxSelectAllImage);

        imagesLayout = getActivity().findViewById(R.id.relImage);



        // failed becomes true once showLoadedData has run, so this block restores the previous
        // view only after a load has finished. The camera list is restored when enabled is set,
        // the open folder's grid when appsLoaded is set, and the folder grid otherwise.
        if (MediaLoader.failed) {
            if (MediaLoader.enabled) {
                showImagesLayout();
                cameraList.setVisibility(View.VISIBLE);
                cameraList.setAdapter(cameraAdapter);
            } else if (MediaLoader.appsLoaded) {

                showImagesLayout();
                folderImagesGrid.setVisibility(View.VISIBLE);
                folderImagesGrid.setAdapter(photoAdapter);
            } else {
                showImagesLayout();
                folderGrid.setVisibility(View.VISIBLE);
                folderGrid.setAdapter(folderAdapter);

            }

        }
        // Shows the allSelected value kept from before, for example when the view is recreated.
        if (allSelected) {
            selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
            selectAllText.setText("Unselect All");
        } else {
            selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
            selectAllText.setText("Select All");
        }

        // Acts on items only while the folder grid is hidden: every item in cameraAdapter.sections
        // when the camera list shows, and otherwise the open folder's photos. Unselect removes
        // each checked path and subtracts its file length. Select adds only unchecked items, so
        // nothing is counted twice. For example, with a checked and b and c unchecked at 2 KB and
        // 3 KB, select adds two paths and 5 KB.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allSelected) {
                    allSelected = false;
                    selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);

                    // While the folder grid shows, only the flag, the drawable and the text
                    // change.
                    if (!folderGrid.isShown()) {
                        if (cameraList.isShown()) {
                            for (Map<String, List<Object>> section : cameraAdapter.sections) {

                                for (Object key : section.keySet()) {

                                    List<Object> rowData = section.get(key);
                                    for (int j = 0; j < rowData.size(); j++) {
                                        jzz_Model_Camera data = (jzz_Model_Camera) rowData.get(j);
                                        if (data.isCamSelected) {
                                            // File.length returns 0 for a missing file, so a
                                            // deleted file changes the total by nothing.
                                            jzz_MediaItem.total_files_size -= new File(data.cam_img_path).length();
                                            // Removes by value, the first entry equal to this
                                            // path.
                                            MediaLoader.pathList.remove(data.cam_img_path);
                                            // Rewritten on each change, so the button ends with
                                            // the final count.
                                            jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                                            data.isCamSelected = false;
                                        }
                                    }
                                }
                            }
                            cameraAdapter.notifyDataSetChanged();
                        } else {

                            // Same rules as the camera branch, applied to the flat list of the
                            // open folder.
                            for (int i2 = 0; i2 < photoAdapter.photos.size(); i2++) {

                                if (photoAdapter.photos.get(i2).isImageSel == true) {
                                    MediaLoader.pathList.remove(photoAdapter.photos.get(i2).images_path);
                                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                                    jzz_MediaItem.total_files_size -= new File(photoAdapter.photos.get(i2).images_path).length();
                                    photoAdapter.photos.get(i2).isImageSel = false;
                                }
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }

                    selectAllText.setText("Select All");
                } else {
                    allSelected = true;
                    selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);

                    if (!folderGrid.isShown()) {
                        if (cameraList.isShown()) {
                            for (Map<String, List<Object>> section : cameraAdapter.sections) {

                                for (Object key : section.keySet()) {

                                    List<Object> rowData = section.get(key);
                                    for (int j = 0; j < rowData.size(); j++) {
                                        jzz_Model_Camera data = (jzz_Model_Camera) rowData.get(j);
                                        if (!data.isCamSelected) {
                                            // Adds the path before adding its length, so pathList
                                            // and the total grow together for each item.
                                            MediaLoader.pathList.add(data.cam_img_path);
                                            jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                                            jzz_MediaItem.total_files_size += new File(data.cam_img_path).length();
                                            data.isCamSelected = true;
                                        }
                                    }
                                }
                            }
                            cameraAdapter.notifyDataSetChanged();
                        } else {

                            for (int i2 = 0; i2 < photoAdapter.photos.size(); i2++) {

                                if (!photoAdapter.photos.get(i2).isImageSel) {
                                    MediaLoader.pathList.add(photoAdapter.photos.get(i2).images_path);
                                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");

                                    jzz_MediaItem.total_files_size += new File(photoAdapter.photos.get(i2).images_path).length();
                                    photoAdapter.photos.get(i2).isImageSel = true;

                                }

                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                    selectAllText.setText("Unselect All");
                }

            }
        });

        // Sets appsLoaded so that onActivityCreated later restores this folder's grid. It then
        // queries every image newest first and keeps rows whose bucket display name equals the
        // tapped folder's floder_name. For example, buckets [Camera, Screens, Camera] for folder
        // Camera keep rows 0 and 2, in date order.
        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaLoader.appsLoaded = true;

                MediaLoader.hidden = true;
                String folderName = folders.get(position).floder_name;


                resetSelectAll();

                Cursor cursor;
                Context context = getActivity();
                ArrayList<jzz_Model_Photo> folderPhotos = new ArrayList<jzz_Model_Photo>();
                folderPhotos.clear();
                jzz_Model_Photo photo;
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                };
                String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
                // The query has no selection argument, so every image row is read and filtered in
                // the loop below, on the main thread.
                cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);

                int dataColumnIndex;


                int bucketColumnIndex;

                // A null cursor leaves the list empty, so an empty grid is shown.
                if (cursor != null) {

                    dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);


                    bucketColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);


                    while (cursor.moveToNext()) {

                        String bucketName = cursor.getString(bucketColumnIndex);


                        // Rows without a bucket name are skipped and never match a folder.
                        if (bucketName != null && bucketName.equals(folderName)) {


                            String absolutePathOfImage = cursor.getString(dataColumnIndex);

                            photo = new jzz_Model_Photo();
                            photo.images_path = absolutePathOfImage;
                            photo.isImageSel=false;


                            folderPhotos.add(photo);


                        }


                    }
                    cursor.close();
                }
                // The copied list becomes both the static selectedFolderPhotos and the adapter's
                // data, so flag changes made through either one are seen by the other.
                selectedFolderPhotos = new ArrayList<jzz_Model_Photo>(folderPhotos);

                photoAdapter = new PhotoListAdapter(getActivity(), selectedFolderPhotos, ImagesFragment.this);
                folderImagesGrid.setAdapter(photoAdapter);


                folderGrid.setVisibility(View.GONE);
                imagesLayout.setVisibility(View.VISIBLE);
                cameraList.setVisibility(View.GONE);
                folderImagesGrid.setVisibility(View.VISIBLE);
                // Runs after the adapter is set, so the photos already in pathList show as checked
                // and the select-all state matches the new folder.
                refreshPhotoSelection();


            }
        });
        // Adds every image file in the directory of the folder's folder_pic to pathList, skipping
        // paths already present so that no size is counted twice, then marks the folder as
        // checked. Only direct children are examined. It returns true to consume the long press,
        // so no tap follows it.
        folderGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


                try {
                    File folder = new File(folders.get(position).folder_pic).getParentFile();
                    if (folder != null && folder.exists() && folder.isDirectory()) {
                        for (File file : folder.listFiles()) {
                            if (!MediaLoader.pathList.contains(file.getAbsolutePath()) && FileUtils.isImageFile(file)) {
                                jzz_MediaItem.total_files_size += file.length();
                                MediaLoader.pathList.add(file.getAbsolutePath());

                            }
                        }
                        jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                        folders.get(position).isImageSel = true;
                        // Reassigns the adapter's list before notifying, so the grid redraws with
                        // the folder's new checked flag.
                        folderAdapter.folders = folders;
                        folderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Clearing enabled and appsLoaded makes a later restore in onActivityCreated choose the
        // folder grid.
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                cameraButton.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_backgound_button_simple));
                folderButton.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_backgound_button));
                folderButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                cameraButton.setTextColor(getActivity().getResources().getColor(R.color.black));
                MediaLoader.enabled = false;
                MediaLoader.appsLoaded = false;

                showFolders();
            }
        });
        // enabled makes a later restore choose the camera list.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }

                folderButton.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_backgound_button_simple));
                cameraButton.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_backgound_button));
                folderButton.setTextColor(getActivity().getResources().getColor(R.color.black));
                cameraButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                MediaLoader.enabled = true;
                folderGrid.setVisibility(View.GONE);
                imagesLayout.setVisibility(View.VISIBLE);
                cameraList.setVisibility(View.VISIBLE);
                folderImagesGrid.setVisibility(View.GONE);

                // pathList may have changed in the folder views, so the flags are re-derived
                // before the list is shown again.
                refreshCameraSelection();

                cameraList.setAdapter(cameraAdapter);

            }
        });

        // Asks when either storage permission is missing. When a rationale is due for either, the
        // reason is shown before asking again. Request code 100 matches the case in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "The app was not allowed to read or write to your storage. Hence, " +
                        "it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    100);
        }
    }

    /**
     * Same two passes as refreshPhotoSelection, applied to every item in cameraGroups: clear every
     * flag, then set each item whose cam_img_path equals a pathList entry. For example, pathList
     * [p2] with items p1 and p2 leaves only p2 checked.
     */
    public void refreshCameraSelection() {

        for (Map<String, List<Object>> section : cameraGroups) {
            for (Object key : section.keySet()) {
                List<Object> rowData = section.get(key);
                for (int j = 0; j < rowData.size(); j++) {
                    jzz_Model_Camera data = (jzz_Model_Camera) rowData.get(j);
                    data.isCamSelected=false;
                }
            }

        }

        for (Map<String, List<Object>> section : cameraGroups) {
            for (Object key : section.keySet()) {
                List<Object> rowData = section.get(key);
                for (int j = 0; j < rowData.size(); j++) {
                    jzz_Model_Camera data = (jzz_Model_Camera) rowData.get(j);
                    for (int i=0;i<MediaLoader.pathList.size();i++){
                        if(data.cam_img_path.equals(MediaLoader.pathList.get(i))){
                            data.isCamSelected=true;
                        }
                    }

                }
            }

        }
        cameraAdapter.notifyDataSetChanged();
        new CheckCameraSelectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same scheme as CheckPhotoSelectionTask, over cameraAdapter.sections. The break leaves only
     * the current row list, so the remaining sections are still visited, but nothing sets the flag
     * back to true.
     */
    public class CheckCameraSelectionTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            allSelected = true;
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] objects) {

            for (Map<String, List<Object>> section : cameraAdapter.sections) {

                for (Object key : section.keySet()) {
                    List<Object> rowData = section.get(key);
                    for (int j = 0; j < rowData.size(); j++) {
                        jzz_Model_Camera data = (jzz_Model_Camera) rowData.get(j);
                        if (!data.isCamSelected) {
                            allSelected=false;
                            break;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(allSelected){
                selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
                selectAllText.setText("Unselect All");
            }else{
                selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                selectAllText.setText("Select All");
            }


        }
    }

    /**
     * Static and holding the fragment only weakly, so a pending load does not keep a destroyed
     * fragment alive. Each phase re-reads the reference and skips its work once the fragment has
     * been collected.
     */
    public static class LoadDataTask extends AsyncTask {

        public WeakReference<ImagesFragment> fragmentRef;

        public LoadDataTask(ImagesFragment fragment) {
            fragmentRef = new WeakReference<ImagesFragment>(fragment);
        }

        @Override
        public void onPreExecute() {
            try {
                ImagesFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.loadCameraGroups(false);
                    fragment.showProgress();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {


                ImagesFragment fragment = fragmentRef.get();

                // A non-empty cached MediaLoader.photos is reused. An empty one makes
                // ImageFolderLoader scan for folders, and a null one leaves folders as it was.
                if (fragment != null && MediaLoader.photos != null && !MediaLoader.photos.isEmpty())
                    fragment.folders = MediaLoader.photos;


                if (MediaLoader.photos != null && MediaLoader.photos.isEmpty() && fragment != null) {
                    fragment.folders = new ArrayList<jzz_Model_Photo>(new ImageFolderLoader().loadImageFolders(fragment.getActivity()));

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                ImagesFragment fragment = fragmentRef.get();

                // throws when the fragment or its folder list is gone; the catch below handles that case
                new StringBuilder().append("onPostExecute: ").append(fragment.folders.size());
                // Sets the loaded data into the views and counts. The catch repeats this call so
                // the dialog is still dismissed when the first attempt fails.
                fragment.showLoadedData();
            } catch (Exception e) {
                ImagesFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.showLoadedData();
                }
                e.printStackTrace();
            }

        }
    }

    /**
     * Dismisses the dialog, then marks the load as done through MediaLoader.failed, which
     * onActivityCreated reads. It sets the newest camera adapter, shows counts such as "Folder
     * (12)" and "Camera (340)", and re-derives the camera flags. An exception, for example a null
     * folder list, skips the remaining steps.
     */
    public void showLoadedData() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        try {
            MediaLoader.failed = true;
            cameraList.setAdapter(cameraAdapter);

            folderButton.setText("Folder (" + folders.size() + ")");
            cameraButton.setText("Camera (" + CameraScanner.pathList.size() + ")");
            refreshCameraSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showProgress() {
        // A load started while an earlier one is still showing its dialog closes that dialog
        // first, since the field then holds only the new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getContext(), R.style.AppTheme);


        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        // ProgressDialog.show creates and displays a new dialog with this title and message, and
        // this field keeps that one for the later dismiss calls.
        progressDialog = ProgressDialog.show(getContext(), "Processing...", "Please wait");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The load is started here, before the view exists, so the folder list is already being
        // filled when the user first switches to folders.
        super.onCreate(savedInstanceState);
        // Marks this page as not visible to the user until the host says otherwise.
        setUserVisibleHint(false);
        new LoadDataTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Load Camera Item with date Wise

    public void loadCameraGroups(boolean selected) {


        try {
            // Groups camera paths by the date at the same index in CameraScanner.dateList, which
            // must be at least as long as pathList. Groups keep the order in which each date first
            // appears. For example, dates [A, B, A] give [{A: [p0, p2]}, {B: [p1]}]. Each group is
            // a single-entry map added to cameraGroups, which is emptied first so a reload does not
            // repeat the groups.
            ArrayList<String> seenDates = new ArrayList<String>();
            seenDates.clear();
            cameraGroups.clear();
            for (int i1 = 0; i1 < CameraScanner.pathList.size(); i1++) {
                if (!seenDates.contains(CameraScanner.dateList.get(i1))) {
                    Map<String, List<Object>> rowsMap = new HashMap<String, List<Object>>();
                    List<Object> rowData = new ArrayList<Object>();
                    seenDates.add(CameraScanner.dateList.get(i1));
                    // Each date maps to itself. The map is passed with the groups to
                    // CameraGridAdapter.
                    folderNames.put(CameraScanner.dateList.get(i1), CameraScanner.dateList.get(i1));
                    for (int i2 = 0; i2 < CameraScanner.pathList.size(); i2++) {

                        if (CameraScanner.dateList.get(i1).equals(CameraScanner.dateList.get(i2))) {
                            // Items start with the flag given by the caller. LoadDataTask passes
                            // false, and refreshCameraSelection later sets the real flags.
                            rowData.add(new jzz_Model_Camera(CameraScanner.pathList.get(i2), selected));
                        }

                    }
                    rowsMap.put(CameraScanner.dateList.get(i1), rowData);
                    cameraGroups.add(rowsMap);
                }

            }
            // A new adapter is made on each call, so any view holding the old one must have the
            // new one set, as showLoadedData and the camera button do.
            cameraAdapter = new CameraGridAdapter(getActivity(), R.layout.list_item, cameraGroups, folderNames, 3, cameraClickListener, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Date titles filled by loadCameraGroups, which adds to this map without clearing it.
     */
    public Map<String, String> folderNames = new HashMap<String, String>();




    /**
     * Shows the folder grid over the current folders list and hides the other views. With entries
     * present, it dismisses the dialog and stops. With an empty list, it starts another load and
     * calls itself again after 1000 ms. This repeats each second, with a new load each time, for
     * as long as the list stays empty.
     */
    public void showFolders() {

        folderAdapter = new FolderListAdapter(getActivity(), folders);
        folderGrid.setAdapter(folderAdapter);
        cameraList.setVisibility(View.GONE);
        folderImagesGrid.setVisibility(View.GONE);
        folderGrid.setVisibility(View.VISIBLE);

        imagesLayout.setVisibility(View.GONE);
        if (folderAdapter.getCount() > 0) {

            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            return;
        }



        new LoadDataTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFolders();
            }
        }, 1000);

    }

    /**
     * Hides all three lists and shows the container, so the caller then makes exactly the one it
     * needs visible.
     */
    public void showImagesLayout() {

        cameraList.setVisibility(View.GONE);
        folderGrid.setVisibility(View.GONE);
        folderImagesGrid.setVisibility(View.GONE);
        imagesLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            VideoFragment.instance.folderOpened = false;
            MediaLoader.videoLoaded = true;
            MediaLoader.paused = false;

        }
    }
}
