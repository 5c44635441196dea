/*
 * Shows the device's audio either as an album list or as a song list (all songs, or one album's
 * songs), and lets the user mark songs whose paths collect in MediaLoader.pathList. onCreate
 * starts LoadAllSongsTask, which queries all audio on a pool thread, then builds allSongsAdapter
 * and sets MediaLoader.scanning. onActivityCreated binds the views, restores the last list from
 * the MediaLoader flags and queries the albums on the calling thread. The tab, album-row and
 * select-all listeners in this package write the public fields and call hideAllLists,
 * resetSelectionState and the update methods. Each song object holds its own isMusicSel mark,
 * which is rebuilt from pathList whenever a list is shown.
 */
package app.filebrowser;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.media.adapter.AlbumAdapter;
import app.media.adapter.AllSongAdapter;
import app.media.adapter.SongAdapter;
import app.share.transfer.MediaLoader;
import app.share.transfer.ResolverHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_Album;
import jalvovo.eallfiletra.nsferdata.models.jzz_Song;
import jalvovo.eallfiletra.nsferdata.models.jzz_SongAll;

public class MusicFragment extends Fragment
{

    /**
     * Same order as the album rows; AlbumItemClickListener uses the row position to index it.
     */
    public ArrayList<jzz_Album> albums;
    /**
     * Static, so it is shared by every instance; it is replaced on each album tap.
     */
    public static ArrayList<jzz_Song> albumSongs;
    /**
     * Written on the pool thread in doInBackground and read on the main thread in onPostExecute.
     */
    public static ArrayList<jzz_SongAll> allSongs;
    public AlbumAdapter albumAdapter;
    public SongAdapter songAdapter;
    public AllSongAdapter allSongsAdapter;
    public Button albumButton;
    public Button allSongsButton;
    public ListView albumList;
    public ListView songList;
    public ListView artistList;
    public ListView playlistList;
    public RelativeLayout selectAllLayout;
    public TextView selectAllText;
    public Button selectAllButton;

    /**
     * Whether the select-all control shows as checked. SelectAllClickListener toggles it and
     * resetSelectionState clears it.
     */
    public boolean isAllSelected = false;

    public MusicFragment thisFragment;
    public ProgressDialog progressDialog;
    /**
     * Assigned both in doInBackground and in onActivityCreated; whichever runs later wins.
     */
    public ResolverHolder mediaQuery;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);

        // Posting to the main looper starts the task after this callback returns, from the main
        // thread, where AsyncTask requires execution to begin.
        new Handler(this.getActivity().getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // The thread-pool executor lets the load run alongside other AsyncTasks instead of
                // queueing behind them on the default serial executor.
                new LoadAllSongsTask(MusicFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.activity_music2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity's window, which by this callback contains the
        // layout inflated in onCreateView.
        this.albumList = this.getActivity().findViewById(R.id.lv_album);
        this.artistList = this.getActivity().findViewById(R.id.lv_artist);
        this.songList = this.getActivity().findViewById(R.id.lv_songs);
        this.playlistList = this.getActivity().findViewById(R.id.lv_playlist);
        this.allSongsButton = this.getActivity().findViewById(R.id.btn_allsong);
        this.albumButton = this.getActivity().findViewById(R.id.btn_album);

        /** select all views*/
        this.selectAllLayout = this.getActivity().findViewById(R.id.selectAllMusic);
        this.selectAllText = this.getActivity().findViewById(R.id.text_SelectAllMus);
        this.selectAllButton = this.getActivity().findViewById(R.id.check_boxSelectAllMuc);


        this.thisFragment = MusicFragment.this;

        // restore the list shown before, once the songs have been loaded
        if(MediaLoader.scanning)
        {
            //case1 all songs
            if(MediaLoader.showAds)
            {
                // MediaLoader.scanning is set only in onPostExecute, so restoring waits for a
                // finished load; showAds is tested before hidden, so the all-songs list wins if
                // both flags are set.
                hideAllLists();
                songList.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.VISIBLE);
                songList.setAdapter(allSongsAdapter);

            }else if(MediaLoader.hidden)
            {
                //case2 songs of an album
                MediaLoader.paused = true;
                hideAllLists();
                songList.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.VISIBLE);
                songList.setAdapter(songAdapter);
            }
            else
            {
                //case3 album list
                hideAllLists();
                albumList.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.GONE);
                albumList.setAdapter(albumAdapter);
            }
        }

        this.albumButton.setOnClickListener(new AlbumTabClickListener(MusicFragment.this));

        this.allSongsButton.setOnClickListener(new AllSongsTabClickListener(MusicFragment.this));

        // The album query below runs on the calling thread, unlike the song load.
        this.mediaQuery = new ResolverHolder(this.getActivity().getContentResolver(), this.getActivity());
        ArrayList<jzz_Album> albumRows = new ArrayList<>();
        // The projection order matches the jzz_Album constructor arguments; albums are sorted by
        // album key.
        Cursor cursor = this.mediaQuery.resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "album", "artist", "numsongs", "minyear"}, null, null, "album_key");
        // A null cursor or no rows leaves the album list empty.
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                albumRows.add(new jzz_Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
        {
            cursor.close();
        }
        this.albums = new ArrayList<>(albumRows);
        this.albumAdapter = new AlbumAdapter(this.getActivity(), this.albums);
        this.albumList.setAdapter(this.albumAdapter);
        this.albumList.setOnItemClickListener(new AlbumItemClickListener(MusicFragment.this));


        // The select-all control is restyled from the instance flag, so a view rebuilt on the same
        // instance keeps its earlier state.
        if(isAllSelected)
        {
            this.selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);
            this.selectAllText.setText("Unselect All");
        }
        else
        {
            this.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
            this.selectAllText.setText("Select All");
        }
        this.selectAllButton.setOnClickListener(new SelectAllClickListener(thisFragment));

    }

    /**
     * Also hides the select-all bar, so each caller shows it again only for song lists.
     */
    public void hideAllLists()
    {
        this.albumList.setVisibility(View.GONE);
        this.artistList.setVisibility(View.GONE);
        this.songList.setVisibility(View.GONE);
        this.selectAllLayout.setVisibility(View.GONE);
        this.playlistList.setVisibility(View.GONE);
    }

    /**
     * Clears every mark and then compares each song with every queued path: 20 songs and 50 paths
     * cost 1000 equals checks. A duplicate path only sets the same mark again. albumSongs and
     * songAdapter must already exist, which AlbumItemClickListener ensures.
     */
    public void updateSongSelection()
    {
        //First  remove all
        for (int t = 0; t < albumSongs.size(); t++)
        {
            albumSongs.get(t).isMusicSel = false;
        }

        // then mark the songs whose path is already queued
        for (int x = 0; x < albumSongs.size(); x++)
        {
            for (int r = 0; r < MediaLoader.pathList.size(); r++)
            {
                if(MediaLoader.pathList.get(r).equals(albumSongs.get(x).song_path))
                    albumSongs.get(x).isMusicSel = true;
            }
        }

        this.songAdapter.notifyDataSetChanged();
    }

    /**
     * Same two passes over allSongs; both it and allSongsAdapter exist only after
     * LoadAllSongsTask.onPostExecute.
     */
    public void updateAllSongSelection()
    {
        //First  remove all
        for (int t = 0; t < allSongs.size(); t++)
        {
            allSongs.get(t).isMusicSel = false;
        }

        // then mark the songs whose path is already queued
        for (int x = 0; x < allSongs.size(); x++)
        {
            for (int r = 0; r < MediaLoader.pathList.size(); r++)
            {
                if(MediaLoader.pathList.get(r).equals(allSongs.get(x).song_path))
                    allSongs.get(x).isMusicSel = true;
            }
        }

        this.allSongsAdapter.notifyDataSetChanged();
    }

    /**
     * Resets only the flag and the control's look; pathList and the songs' isMusicSel marks are
     * left as they are.
     */
    public void resetSelectionState()
    {
        this.isAllSelected = false;
        this.selectAllText.setText("Select All");
        this.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);

    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // Only on true does this clear the video fragment's folderOpened flag and
        // MediaLoader.videoLoaded, and set paused; VideoFragment.instance is dereferenced without
        // a null check.
        if (menuVisible)
        {
            VideoFragment.instance.folderOpened = false;
            MediaLoader.videoLoaded = false;
            MediaLoader.paused = true;
        }
    }


    /**
     * A static class holding the fragment through a WeakReference, so the running task does not
     * keep the fragment alive; each callback rechecks get().
     */
    public static class LoadAllSongsTask extends AsyncTask<Void, Integer, Void> {
        // Weak reference to the fragment
        public WeakReference<MusicFragment> fragmentRef;

        public LoadAllSongsTask(MusicFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            if(this.fragmentRef.get() != null)
            {
                this.fragmentRef.get().progressDialog = new ProgressDialog(this.fragmentRef.get().getContext(), R.style.AppTheme);
                this.fragmentRef.get().progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // ProgressDialog.show creates and shows a dialog; the stored result is what
                // onPostExecute dismisses.
                this.fragmentRef.get().progressDialog = ProgressDialog.show(this.fragmentRef.get().getContext(),
                        "Processing...", "Please wait");
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // A fragment left before the load ran is detached and has no activity to query with.
            if(this.fragmentRef.get() != null && this.fragmentRef.get().getActivity() != null)
            {
                MusicFragment fragment = this.fragmentRef.get();
                ContentResolver contentResolver = fragment.getActivity().getContentResolver();
                fragment.mediaQuery = new ResolverHolder(contentResolver, fragment.getActivity());

                ArrayList<jzz_SongAll> songRows = new ArrayList<>();
                // No selection is passed, so every external audio row is read, sorted by track,
                // then title key; as in the album query, "album" fills columns 2 and 3.
                Cursor cursor = fragment.mediaQuery.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "title", "album", "album", "_data"}, null, null, "track, title_key");
                if (cursor != null && cursor.moveToFirst())
                {
                    do
                    {
                        long id = cursor.getLong(0);
                        String title = cursor.getString(1);
                        String album = cursor.getString(2);
                        String albumAgain = cursor.getString(3);
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        songRows.add(new jzz_SongAll(id, title, album, albumAgain, -1, path, false));
                    } while (cursor.moveToNext());
                }
                if (cursor != null)
                {
                    cursor.close();
                }
                // The static list is replaced only after the cursor has been fully read.
                allSongs = new ArrayList<>(songRows);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A fragment left during the load has no activity, and its dialog went with it.
            if(this.fragmentRef.get() != null && this.fragmentRef.get().getActivity() != null)
            {
                MusicFragment fragment = this.fragmentRef.get();
                // Tells a later onActivityCreated that songs are loaded and a list can be
                // restored.
                MediaLoader.scanning = true;

                fragment.allSongsAdapter = new AllSongAdapter(fragment.getActivity(), allSongs, fragment);
                // Sets the adapter without changing visibility, so whichever list is showing stays
                // visible.
                fragment.songList.setAdapter(fragment.allSongsAdapter);

                // progressDialog was set in onPreExecute only if the fragment was alive then.
                if(fragment.progressDialog.isShowing()){
                    fragment.progressDialog.dismiss();
                }
                // Marks songs already queued from earlier selections and refreshes the new
                // adapter.
                fragment.updateAllSongSelection();
            }
        }
    }
}
