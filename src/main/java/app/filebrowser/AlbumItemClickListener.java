/*
 * Handles a tap on an album row by querying the media store for that album's music tracks and
 * showing them in the fragment's song list in place of the album list. It reads and replaces the
 * fragment's public fields and static lists, and it sets the shared MediaLoader flags. It relies
 * on onActivityCreated having filled albums and mediaQuery before any tap arrives. After the swap,
 * the song marks are rebuilt from MediaLoader.pathList.
 */
package app.filebrowser;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import app.media.adapter.SongAdapter;
import app.share.transfer.MediaLoader;
import app.share.transfer.ResolverHolder;


import java.util.ArrayList;

import jalvovo.eallfiletra.nsferdata.models.jzz_Song;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener
{


    public final MusicFragment fragment;

    public AlbumItemClickListener(MusicFragment musicFragment)
    {
        this.fragment = musicFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
    {
        // hidden set with showAds cleared is the pair that MusicFragment.onActivityCreated reads
        // as "songs of an album", so it restores this view when it is rebuilt.
        MediaLoader.hidden = true;
        MediaLoader.showAds = false;
        MediaLoader.paused = true;

        ResolverHolder holder = this.fragment.mediaQuery;
        // position indexes the same albums list that was handed to AlbumAdapter, so the row order
        // and the list order match.
        Long albumId = this.fragment.albums.get(position).mAlbumId;

        // songs of the tapped album
        ArrayList<jzz_Song> songRows = new ArrayList<>();
        // The album id is appended as a number; for id 42 the selection is "is_music=1 AND title
        // != '' AND album_id=42".
        StringBuilder selection = new StringBuilder("is_music=1").append(" AND title != ''").append(" AND album_id=" + albumId);
        // "album" is projected twice, so columns 2 and 3 hold the same value; rows are sorted by
        // track number, then by title key.
        Cursor cursor = holder.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "album", "album", "_data"}, selection.toString(), null, "track, title_key");
        // An empty result or a null cursor leaves songRows empty, so an empty list is shown.
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String album = cursor.getString(2);
                String albumAgain = cursor.getString(3);
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                songRows.add(new jzz_Song(id, title, album, albumAgain, -1, path, false));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
        {
            cursor.close();
        }
        // albumSongs must be set before updateSongSelection runs below, because that method walks
        // it.
        MusicFragment.albumSongs = new ArrayList<>(songRows);
        this.fragment.songAdapter = new SongAdapter(this.fragment.getActivity(), MusicFragment.albumSongs, this.fragment);
        this.fragment.songList.setAdapter(this.fragment.songAdapter);

        this.fragment.hideAllLists();
        this.fragment.songList.setVisibility(View.VISIBLE);
        this.fragment.selectAllLayout.setVisibility(View.VISIBLE);

        // Clears the select-all state for the new list, then marks songs whose paths are already
        // queued and refreshes the adapter set above.
        this.fragment.resetSelectionState();
        this.fragment.updateSongSelection();

    }



}
