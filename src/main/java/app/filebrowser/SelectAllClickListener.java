/*
 * Toggles select-all for the song list on screen. Selecting adds each unmarked song's path to
 * MediaLoader.pathList and its file size to jzz_MediaItem.total_files_size. Unselecting removes
 * each marked song's path and subtracts its size. showAds decides whether the all-songs adapter or
 * the album-songs adapter is walked. Only songs whose mark changes are touched, so each path is
 * counted once, and the send button's label is rebuilt from pathList through
 * LogUtils.setCountText.
 */
package app.filebrowser;

import android.view.View;
import android.widget.Button;

import app.media.adapter.AllSongAdapter;
import app.media.adapter.SongAdapter;
import app.share.transfer.MediaLoader;

import common.text.LogUtils;

import java.io.File;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_SongAll;

public class SelectAllClickListener implements View.OnClickListener
{

    public final MusicFragment fragment;

    public SelectAllClickListener(MusicFragment musicFragment)
    {
        this.fragment = musicFragment;
    }

    @Override
    public void onClick(View view) {
        // Unchecked first; the select branch sets it checked again, so unselect leaves it
        // unchecked.
        this.fragment.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);

        if(this.fragment.isAllSelected)
        {
            // If the album list is showing, nothing is removed and isAllSelected stays true,
            // though the label below still changes to "Select All".
            if (this.fragment.songList.isShown())
            {
                this.fragment.isAllSelected = false;
                if (MediaLoader.showAds)
                {
                    AllSongAdapter adapter = this.fragment.allSongsAdapter;
                    for (int j = 0; j< adapter.songs.size(); j++)
                    {
                        jzz_SongAll item = adapter.songs.get(j);
                        if(item.isMusicSel) {
                            // Path removal and size subtraction happen only for marked songs, so
                            // the total stays in step with pathList.
                            MediaLoader.pathList.remove(item.song_path);
                            // File.length() returns 0 for a missing file, so such a song leaves
                            // the total unchanged; marked songs of 4 MB, 3 MB and 5 MB lower it by
                            // 12 MB.
                            jzz_MediaItem.total_files_size -= new File(item.song_path).length();

                            Button button = jzz_AllItemsActivity.morphButton;
                            StringBuilder builder = new StringBuilder("Send Files  (");
                            // The label is rebuilt inside the loop, once for each song that
                            // changes.
                            LogUtils.setCountText(MediaLoader.pathList, builder, ")", button);
                            // Clearing the mark keeps a later pass from subtracting this song
                            // again.
                            item.isMusicSel = false;
                        }
                    }

                    this.fragment.allSongsAdapter.notifyDataSetChanged();
                }
                else
                {
                    // Album view: walks the songs of the album opened by AlbumItemClickListener.
                    SongAdapter adapter = this.fragment.songAdapter;
                    for (int j = 0; j < adapter.songs.size(); j++)
                    {
                        if (adapter.songs.get(j).isMusicSel)
                        {
                            MediaLoader.pathList.remove(adapter.songs.get(j).song_path);

                            Button button = jzz_AllItemsActivity.morphButton;
                            StringBuilder builder = new StringBuilder("Send Files  (");
                            LogUtils.setCountText(MediaLoader.pathList, builder, ")", button);

                            jzz_MediaItem.total_files_size -= new File(adapter.songs.get(j).song_path).length();
                            adapter.songs.get(j).isMusicSel = false;
                        }
                    }

                    this.fragment.songAdapter.notifyDataSetChanged();
                }
            }
            this.fragment.selectAllText.setText("Select All");
        }
        else
        {
            // Set before the isShown check, so it becomes true even when the album list is
            // showing.
            this.fragment.isAllSelected = true;
            this.fragment.selectAllButton.setBackgroundResource(R.drawable.cbchk_blue);

            if (this.fragment.songList.isShown())
            {
                this.fragment.isAllSelected = true;
                if (MediaLoader.showAds)
                {
                    AllSongAdapter adapter = this.fragment.allSongsAdapter;
                    for (int j = 0; j< adapter.songs.size(); j++)
                    {
                        jzz_SongAll item = adapter.songs.get(j);
                        // Skipping songs that are already marked avoids adding a path twice when
                        // it was queued by a single tap; of 5 songs with 2 marked, 3 paths are
                        // added.
                        if(!item.isMusicSel) {

                            // The size is counted from the file on disk at the time of the tap; a
                            // missing file adds 0.
                            jzz_MediaItem.total_files_size += new File(item.song_path).length();
                            MediaLoader.pathList.add(item.song_path);

                            Button button = jzz_AllItemsActivity.morphButton;
                            StringBuilder builder = new StringBuilder("Send Files  (");
                            LogUtils.setCountText(MediaLoader.pathList, builder, ")", button);
                            item.isMusicSel = true;
                        }
                    }

                    this.fragment.allSongsAdapter.notifyDataSetChanged();
                }
                else
                {
                    SongAdapter adapter = this.fragment.songAdapter;
                    for (int j = 0; j < adapter.songs.size(); j++)
                    {
                        // Same rule for album songs: only unmarked ones are queued, keeping
                        // pathList free of repeats from this list.
                        if (!adapter.songs.get(j).isMusicSel)
                        {
                            MediaLoader.pathList.add(adapter.songs.get(j).song_path);

                            Button button = jzz_AllItemsActivity.morphButton;
                            StringBuilder builder = new StringBuilder("Send Files  (");
                            LogUtils.setCountText(MediaLoader.pathList, builder, ")", button);

                            jzz_MediaItem.total_files_size += new File(adapter.songs.get(j).song_path).length();
                            adapter.songs.get(j).isMusicSel = true;
                        }
                    }

                    this.fragment.songAdapter.notifyDataSetChanged();
                }
            }
            this.fragment.selectAllText.setText("Unselect All");
        }

    }

}
