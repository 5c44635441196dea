/*
 * Shows the size and free space of the app's internal and external storage, scans shared external
 * storage for documents, archives and text files, and lets the user pick those files or any others
 * for sending. onCreateView inflates rootView, and onActivityCreated then starts the scan, binds
 * the views and fills the storage figures, in that order. Picks from the category lists or the
 * file chooser all go into the static MediaLoader.pathList, with their byte total in
 * jzz_MediaItem.total_files_size. The "Send Files" label on the activity's shared morphButton is
 * redrawn from that list after each change.
 */
package app.filebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.share.transfer.MediaLoader;
import app.media.adapter.StorageFileAdapter;

import com.aditya.filebrowser.FileChooser;

import common.text.LogUtils;

import java.io.File;
import java.util.ArrayList;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_SongAll;

public class StorageFragment extends Fragment {
  public View rootView;
  public LinearLayout docsLayout;
  public ProgressBar phoneProgress;
  public TextView phoneAvail;
  public TextView phoneTotal;
  public TextView sdCardAvail;
  public LinearLayout sdCardLayout;
  public ProgressBar sdCardProgress;
  public TextView sdCardTotal;
  public LinearLayout storageLayout;
  public LinearLayout mainLayout;
  public LinearLayout listLayout;
  public ListView listView;

  public RelativeLayout selectAllLayout;
  public Button selectAllButton;
  public TextView selectAllText;

  public LinearLayout zipLayout;
  public LinearLayout otherLayout;

  public TextView docsCount;
  public StorageFileAdapter adapter;
  public ArrayList<jzz_SongAll> documents = new ArrayList<>();
  public TextView zipCount;
  public TextView otherCount;

  public ArrayList<String> selectedPaths = new ArrayList<>();
  public boolean allSelected = false;

  public StorageFragment owner;

  public ArrayList<jzz_SongAll> textFiles = new ArrayList<>();
  public ArrayList<jzz_SongAll> zipFiles = new ArrayList<>();


  /**
   * Reads capacity from the volumes that hold the app's private files folder and its external
   * files folder; it needs bindViews to have run first, because it writes into the bound views.
   */
  public void updateStorageInfo()
  {


    // getTotalSpace and getFreeSpace report on the whole partition holding the path, not on the
    // folder's own contents.
    long total = new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getTotalSpace() ;
    long sdTotal = new File(getActivity().getExternalFilesDir(null).toString()).getTotalSpace() ;
    long available = new File(getActivity().getFilesDir().getAbsoluteFile().toString()).getFreeSpace() ;
    long sdAvailable = new File(getActivity().getExternalFilesDir(null).toString()).getFreeSpace() ;

    try {
      // Byte counts are given in MiB so they fit an int progress range. For example,
      // 512,000,000,000 bytes becomes 488,281, far below Integer.MAX_VALUE (2,147,483,647).
      phoneProgress.setMax((int) (total / (1024 * 1024)));
      phoneProgress.setProgress((int) ((total - available) / (1024 * 1024)));
    }
    catch (Exception ex){
      ex.printStackTrace();
    }

    // Formatter.formatFileSize turns the raw byte counts into short unit strings for the labels.
    phoneTotal.setText(String.format("Total  = %s", Formatter.formatFileSize(getActivity(), total)));
    sdCardTotal.setText(String.format("Total  = %s", Formatter.formatFileSize(getActivity(), sdTotal)));
    phoneAvail.setText(String.format("Available = %s", Formatter.formatFileSize(getActivity(), available)));
    sdCardAvail.setText(String.format("Available = %s", Formatter.formatFileSize(getActivity(), sdAvailable)));

  }
  /**
   * Looks up every view from rootView and attaches the click handlers, so it must run after
   * onCreateView has set rootView.
   */
  public void bindViews()
  {


    sdCardAvail = rootView.findViewById(R.id.txt_availSdcard);
    docsLayout = rootView.findViewById(R.id.docs);
    zipLayout = rootView.findViewById(R.id.zip);
    otherLayout = rootView.findViewById(R.id.other);

    phoneProgress = rootView.findViewById(R.id.progressPhoneStorage);
    sdCardProgress = rootView.findViewById(R.id.progressSdCard);

    docsCount = rootView.findViewById(R.id.docsItems);
    zipCount = rootView.findViewById(R.id.zipItems);
    otherCount = rootView.findViewById(R.id.otherItems);

    sdCardTotal = rootView.findViewById(R.id.txt_totalSdcard);

    sdCardLayout = rootView.findViewById(R.id.sdCardLayout);
    phoneTotal = rootView.findViewById(R.id.txt_totalphone);
    phoneAvail = rootView.findViewById(R.id.txt_availphone);
    listLayout = rootView.findViewById(R.id.layoutList);
    mainLayout = rootView.findViewById(R.id.mainLayout);
    storageLayout = rootView.findViewById(R.id.liner_storage);

    listView = rootView.findViewById(R.id.listView);

    selectAllLayout = rootView.findViewById(R.id.selectAllMusic);
    selectAllText = rootView.findViewById(R.id.text_SelectAllMus);
    selectAllButton = rootView.findViewById(R.id.check_boxSelectAllMuc);

    // Each category click hides the summary, shows the list and builds a fresh adapter over the
    // list object the field holds at that moment. A later scan result replaces the field, not that
    // object.
    docsLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        mainLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        adapter = new StorageFileAdapter(getActivity(),documents,owner);
        listView.setAdapter(adapter);

        MediaLoader.audioLoaded = true;
        // Works out whether every row of the new adapter is already picked and sets the select-all
        // control to match.
        new CheckSelectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

      }
    });

    zipLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        mainLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        adapter = new StorageFileAdapter(getActivity(),zipFiles,owner);
        listView.setAdapter(adapter);



        MediaLoader.audioLoaded = true;
        new CheckSelectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

      }
    });

    otherLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        mainLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        adapter = new StorageFileAdapter(getActivity(),textFiles,owner);
        listView.setAdapter(adapter);

        MediaLoader.audioLoaded = true;
        new CheckSelectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

      }
    });

    // Toggles every row of the list now shown. Paths and byte sizes are added to or taken from the
    // shared selection, so the same files stay picked when another screen reads pathList.
    selectAllButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // The unchecked look is set first; the select branch below replaces it with the checked
        // one.
        selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);


        if (allSelected) {
          allSelected = false;
          int i = 0;
          while(adapter.songs.size()> i)
          {
            jzz_SongAll song = adapter.songs.get(i);

            if(song.isMusicSel){
              {
                MediaLoader.pathList.remove(song.song_path);
                // File.length gives 0 for a path that no longer exists, so a removed file takes
                // nothing off the total.
                jzz_MediaItem.total_files_size -= new File(song.song_path).length();
                Button button = jzz_AllItemsActivity.morphButton;
                StringBuilder builder = new StringBuilder("Send Files  (");
                // The button text is rebuilt from the current pathList after each row, so the
                // count stays correct while rows change.
                LogUtils.setCountText(MediaLoader.pathList, builder, ")", button);
                song.isMusicSel = false;
              }
            }
            i++;
          }
          // Redraws the rows so their check marks follow the isMusicSel flags just changed.
          adapter.notifyDataSetChanged();
          selectAllText.setText("Select All");

        } else {
          allSelected = true;
          selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);

          allSelected = true;

          // Example: rows A (already picked), B and C. B and C are each added to pathList unless
          // already there, and their sizes are added only in that case. All three end up marked,
          // so pathList grows by at most two.
          int i =0;
          while(adapter.songs.size()> i)
          {
            jzz_SongAll song = adapter.songs.get(i);
            if(!song.isMusicSel){
              {
                // A file already added through the chooser is marked but not added or counted again.
                if (!MediaLoader.pathList.contains(song.song_path)) {
                  jzz_MediaItem.total_files_size = jzz_MediaItem.total_files_size + new File(song.song_path).length();
                  MediaLoader.pathList.add(song.song_path);
                }
                Button button = jzz_AllItemsActivity.morphButton;
                StringBuilder builder = new StringBuilder("Send Files  (");
                LogUtils.setCountText(MediaLoader.pathList, builder, ")", button);
                song.isMusicSel = true;
              }

            }
            i++;
          }

          adapter.notifyDataSetChanged();
          selectAllText.setText("UnSelect All");

        }
      }
    });
  }

  @Override
  public boolean getUserVisibleHint() {
    return super.getUserVisibleHint();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Clears the folder state kept by the video screen and resets the shared loader flags before
    // this screen loads.
    if (VideoFragment.instance != null) {
      VideoFragment.instance.folderOpened = false;
    }
    MediaLoader.videoLoaded = false;
    MediaLoader.paused = false;
    // The adapters are given this fragment through owner, so it must be set before any category
    // click can happen.
    owner = this;

    // onPreExecute runs on this thread before executeOnExecutor returns, so the three lists are
    // fresh before any click handler can hand them to an adapter. The scan fills lists of its own,
    // which onPostExecute, posted to the main thread, puts in their place only after this method
    // has bound the count views.
    new ScanFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    try
    {
      // If rootView is missing, the first lookup throws; the exception is printed and the views
      // stay unbound.
      bindViews();
      updateStorageInfo();
    }
    catch (NullPointerException npe)
    {
      npe.printStackTrace();

    }

    // Hide the SD card section when no secondary storage is present
    if (ContextCompat.getExternalFilesDirs(getActivity(), null).length >= 2) {

    }
    else if(sdCardLayout != null)
    {
      sdCardLayout.setVisibility(View.GONE);
    }

    // Opens the file chooser under request code 10, the only code onActivityResult reads results
    // for.
    storageLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent intent = new Intent(getActivity().getApplicationContext(), FileChooser.class);
        intent.putExtra("SELECTION_MODE",1);
        startActivityForResult(intent,10);

      }
    });

    // allSelected lasts as long as the fragment object, so a recreated view gets the control state
    // it had before.
    if(allSelected){
      selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
      selectAllText.setText("Unselect All");
    }else{

      selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
      selectAllText.setText("Select All");

    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Starts each result with an empty list, so paths picked in an earlier round are not handled
    // twice.
    selectedPaths = new ArrayList<>();
    if (requestCode == 10) {
      if (data != null && resultCode == Activity.RESULT_OK) {
        ArrayList<Uri> resultUris = data.getParcelableArrayListExtra("SELECTED_ITEMS");
        if(resultUris != null && !resultUris.isEmpty()) {
          for (Uri uri : resultUris) {
            // Only the path part of each returned URI is kept, and the code below treats it as a
            // file system path.
            selectedPaths.add(uri.getPath());
          }
        }
      }
    }
    
    if(!selectedPaths.isEmpty()) {
      for (String path : selectedPaths) {

        File file = new File(path);

        if (file.isDirectory()) {
          // Only the folder's direct entries are taken; nested folders are added as paths
          // themselves and are not walked into.
          File[] files = file.listFiles();
          // A folder that cannot be listed adds nothing.
          if (files == null) {
            continue;
          }
          for (File f : files) {
            String currentPath = f.getAbsolutePath();
            // A path that is already picked is skipped, so the byte total and selectCount grow
            // only for new entries. Example: a folder holding a.txt (already picked) and b.pdf
            // adds only b.pdf, and selectCount rises by one.
            if (!MediaLoader.pathList.contains(currentPath)) {
              MediaLoader.pathList.add(currentPath);
              jzz_MediaItem.total_files_size += f.length();
              jzz_MediaItem.selectCount++;
            }
          }
        } else {
          String currentPath = file.getAbsolutePath();
          if (!MediaLoader.pathList.contains(currentPath)) {
            MediaLoader.pathList.add(currentPath);
            jzz_MediaItem.total_files_size += file.length();
            jzz_MediaItem.selectCount++;
          }
        }
      }

      Toast.makeText(getActivity(), "Selected files added", Toast.LENGTH_LONG).show();
    }

    else{

      Toast.makeText(getActivity(), "No file added", Toast.LENGTH_LONG).show();

    }
    
    // morphButton is a static field shared with the activity. When it is still unset, it is looked
    // up in this fragment's activity and given the plain count.
    if(jzz_AllItemsActivity.morphButton != null )
    {
      StringBuilder builder = new StringBuilder("Send Files  ( ");
      LogUtils.setCountText(MediaLoader.pathList, builder, " )", jzz_AllItemsActivity.morphButton);
    }
    else
    {
      try {
        jzz_AllItemsActivity.morphButton = getActivity().findViewById(R.id.btnMorph1);
        jzz_AllItemsActivity.morphButton.setText("Send Files  ( " + MediaLoader.pathList.size() +" )");
      }
      catch (NullPointerException npe)
      {
        npe.printStackTrace();

      }

    }

  }

  public void onAttach(Context context) {
    super.onAttach(context);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // rootView is kept so that bindViews, called later from onActivityCreated, can find the child
    // views.
    rootView = inflater.inflate(R.layout.fragment_file, container, false);

    return rootView;
  }

  public void onStart() {
    super.onStart();
  }





  /**
   * onPreExecute runs on the calling thread, doInBackground walks storage on a pool thread, and
   * onPostExecute swaps the found lists into the fragment's fields on the main thread.
   */
  public class ScanFilesTask extends AsyncTask<Void,Void,Void> {
    // Filled off the main thread, so no list an adapter shows changes while it is scanned.
    public ArrayList<jzz_SongAll> foundDocs = new ArrayList<>(), foundZips = new ArrayList<>(), foundTexts = new ArrayList<>();

    @Override
    public Void doInBackground(Void... voids) {
      // Starts at the root of primary shared storage. If that folder cannot be listed, listFiles
      // gives null, no files are found and every count shows 0.
      scanDirectory(Environment.getExternalStorageDirectory(), foundDocs, foundZips, foundTexts);

      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // The fields are replaced, not filled, so any adapter already built keeps showing the list
      // it was given.
      documents = foundDocs;
      zipFiles = foundZips;
      textFiles = foundTexts;
      if(documents != null) {
        // Example: twelve matching PDF or XLSX files give the label "12 Items".
        docsCount.setText(String.valueOf(documents.size()) +" Items");
      }

      if(zipFiles != null) {
        zipCount.setText(String.valueOf(zipFiles.size())+" Items");
      }

      if(textFiles != null) {
        otherCount.setText(String.valueOf(textFiles.size())+" Items");
      }


    }

    @Override
    public void onPreExecute() {
      // Empty lists go in here so a click during the scan gets a list to show.
      documents = new ArrayList<>();
      zipFiles = new ArrayList<>();
      textFiles = new ArrayList<>();

      super.onPreExecute();
    }
  }

  // Sets allSelected only when every item of the current list is selected
  public class CheckSelectionTask extends AsyncTask<Void,Void,Void>
  {

    /**
     * Runs on a pool thread and reads the rows of whichever adapter the last click set. It starts
     * from true and returns false at the first row that is not picked. An empty list also counts
     * as not all selected, so a category with 0 items shows "Select All".
     */
    @Override
    public Void doInBackground(Void... voids) {

      allSelected = true;

      if(!adapter.songs.isEmpty()) {

        for (jzz_SongAll song : adapter.songs) {

          if (!song.isMusicSel) {
            allSelected = false;
            return null;
          }

        }

      }else{
        allSelected = false;
      }

      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);

      if (allSelected) {

        selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
        selectAllText.setText("Unselect All");

      }else{

        selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
        selectAllText.setText("Select All");
      }

    }
  }

  /**
   * Recursive depth-first walk into the three given lists. Directories that cannot be listed
   * return null from listFiles and are skipped.
   */
  public void scanDirectory(File directory, ArrayList<jzz_SongAll> documents, ArrayList<jzz_SongAll> zipFiles, ArrayList<jzz_SongAll> textFiles)
  {
    File[] files = directory.listFiles();
    if (files != null) {
      for (File child: files) {
        if (child.isDirectory())
        {
          // The recursion goes as deep as the folders are nested, and each list is appended to in
          // walk order.
          scanDirectory(child, documents, zipFiles, textFiles);
        }
        else
        {
          String name = child.getName();
          // The suffix checks are case-sensitive, so "Report.PDF" matches none of them. The checks
          // run in order, so each file goes into at most one list.
          if (name.endsWith(".pdf") || name.endsWith(".xlsx")) {

            // Each item gets only its absolute path and file name; its isMusicSel flag is left as
            // the model class sets it.
            jzz_SongAll item = new jzz_SongAll();
            item.song_path = child.getAbsolutePath();
            item.mSongName = child.getName();


            documents.add(item);
          }
          else if(name.endsWith(".zip") || name.endsWith(".rar")){
            jzz_SongAll item = new jzz_SongAll();
            item.song_path = child.getAbsolutePath();
            item.mSongName = child.getName();

            zipFiles.add(item);
          }
          else if (name.endsWith(".txt")) {

            // Files ending in ".txt" fill the list shown by the "other" category.
            jzz_SongAll item = new jzz_SongAll();
            item.song_path = child.getAbsolutePath();
            item.mSongName = child.getName();

            textFiles.add(item);
          }
        }
      }
    }
  }

}
