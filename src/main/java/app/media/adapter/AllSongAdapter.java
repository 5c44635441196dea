/*
 * Shows jzz_SongAll entries as list rows and turns a tap on a row into adding or removing that
 * song from a send selection shared across the app. Each row shows the song name, the file's
 * on-disk size in brackets, a Glide-loaded icon and a tick button whose visibility follows the
 * song's isMusicSel flag. A tap first asks the owning MusicFragment, when it is still reachable,
 * to reset its selection state. It then flips the flag and updates three static values together:
 * MediaLoader.pathList, the count on jzz_AllItemsActivity.morphButton and
 * jzz_MediaItem.total_files_size.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.filebrowser.MusicFragment;
import app.share.transfer.MediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_SongAll;

public class AllSongAdapter extends BaseAdapter {
   public List<jzz_SongAll> songs = new ArrayList<>();
   public Context context;
    /**
     * Held weakly so the adapter does not keep a destroyed fragment in memory, which is why every
     * use checks get() for null.
     */
    public WeakReference<MusicFragment> fragmentRef;
    public AllSongAdapter(Context context, List<jzz_SongAll> songs, MusicFragment fragment) {
        this.context = context;
        this.songs = songs;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getCount() {
        // A null songs list throws here and is caught, so the list shows zero rows instead of
        // crashing.
        try {
            return songs.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the song, so code that needs the song
        // reads songs directly.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final AllSongViewHolder viewHolder;
        // Rows are recycled. A new row is inflated and its child views cached in a holder kept as
        // the view's tag, and a reused row gets that holder back, so findViewById runs once per
        // row.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jzz_adapter_allsong_item, null);
            viewHolder = new AllSongViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.audio_names);
            viewHolder.container = (RelativeLayout) view.findViewById(R.id.rel_music);
            viewHolder.selectButton = (Button) view.findViewById(R.id.btn_selectedmusic);
            viewHolder.sizeView = (TextView) view.findViewById(R.id.audio_sizes);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.audio_icons);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AllSongViewHolder) view.getTag();
        }

        final jzz_SongAll song = this.songs.get(position);

        viewHolder.nameView.setText(song.mSongName);

        File songFile = new File(song.song_path);
        // File.length gives 0 for a file that does not exist, so such a song shows the byte label
        // for 0.
        viewHolder.sizeView.setText("(" + convertUnit(context, songFile.length()) + ")");



        // A new listener replaces the one left by the row's previous song on every bind, capturing
        // this bind's position and holder.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset selection state in MusicFragment
                if (fragmentRef.get() != null) {
                    fragmentRef.get().resetSelectionState();
                }

                // Each tap toggles the selection. For example, selecting a 3,000,000-byte song
                // adds its path and 3,000,000 to the total, and a second tap removes the path and
                // subtracts the length as read at that moment.
                if (songs.get(position).isMusicSel) {
                    songs.get(position).isMusicSel = false;
                    viewHolder.selectButton.setVisibility(View.GONE);
                    MediaLoader.pathList.remove(song.song_path);

                    // The count is the size of the shared path list, so it also includes paths
                    // added by the video adapters.
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    jzz_MediaItem.total_files_size -= new File(song.song_path).length();
                } else {
                    songs.get(position).isMusicSel = true;
                    viewHolder.selectButton.setVisibility(View.VISIBLE);
                    MediaLoader.pathList.add(song.song_path);

                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    jzz_MediaItem.total_files_size += new File(song.song_path).length();
                }
            }
        });

        // Both Glide caches are off, so the icon is read from the file on every bind, with the
        // launcher icon showing until it loads.
        Glide.with(this.context).
                load("file://" + song.song_path).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_launcher).skipMemoryCache(true).into(viewHolder.iconView);

        // This is set on every bind because a recycled row still shows the previous song's tick.
        if (song.isMusicSel) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
        }
        return view;
    }

    // Formats a byte count with the matching size unit.
    private static String convertUnit(Context context, long sizeInBytes) {
        // Example: 1536 bytes shows as 1.5 KiB, and 3,221,225,472 bytes shows as 3.0 GiB.
        if (sizeInBytes < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) sizeInBytes);
        } else if (sizeInBytes < Math.pow(1024, 2)) {
            return String.format(context.getString(R.string.app_size_kib), sizeInBytes / 1024.0);
        } else if (sizeInBytes < Math.pow(1024, 3)) {
            return String.format(context.getString(R.string.app_size_mib), sizeInBytes / Math.pow(1024, 2));
        } else {
            return String.format(context.getString(R.string.app_size_gib), sizeInBytes / Math.pow(1024, 3));
        }
    }

    /**
     * Caches one row's child views and lives in that row's tag.
     */
    public class AllSongViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public RelativeLayout container;
        public TextView sizeView;
        public Button selectButton;

        AllSongViewHolder() {
        }
    }
}
