/*
 * Lists jzz_Song entries as rows with a name, a bracketed file size, a Glide icon and a tick
 * button, and turns a row tap into adding or removing that song from the app-wide send selection.
 * getView reuses recycled rows through a SongViewHolder kept in the view tag and redraws every
 * field, including the tick, from the song on each bind. The tap handler asks the MusicFragment,
 * when its weak reference still resolves, to reset its selection state. It then flips the song's
 * isMusicSel flag and updates MediaLoader.pathList, the count on jzz_AllItemsActivity.morphButton
 * and jzz_MediaItem.total_files_size together. Sizes come from each file's length on disk, read
 * both at bind time and at tap time.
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
import jalvovo.eallfiletra.nsferdata.models.jzz_Song;

public class SongAdapter extends BaseAdapter {

   public List<jzz_Song> songs = new ArrayList<>();
   public Context context;
    /**
     * Held weakly so a destroyed fragment can be collected, and each use checks get() for null
     * first.
     */
    public WeakReference<MusicFragment> fragmentRef;

    public SongAdapter(Context context, List<jzz_Song> songs, MusicFragment fragment) {
        this.context = context;
        this.songs = songs;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getCount() {
        // If songs is null, the exception is caught here and the list reports zero rows.
        try {
            return songs.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the jzz_Song at that position.
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override

    public View getView(final int position, View view, ViewGroup viewGroup) {
        final SongViewHolder viewHolder;
        View rowView;
        // A new row is inflated and its views are cached once in a holder set as the tag, while a
        // recycled row reads the holder back.
        if (view == null) {
            rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_song_item, null);
            viewHolder = new SongViewHolder();
            viewHolder.nameView = (TextView) rowView.findViewById(R.id.audio_namesa);
            viewHolder.container = (RelativeLayout) rowView.findViewById(R.id.rel_musica);
            viewHolder.selectButton = (Button) rowView.findViewById(R.id.btn_selectedmusica);
            viewHolder.sizeView = (TextView) rowView.findViewById(R.id.audio_sizesa);
            viewHolder.iconView = (ImageView) rowView.findViewById(R.id.audio_iconsa);
            rowView.setTag(viewHolder);
        } else {
            // rowView holds whichever view will be returned, either the reused one or the one just
            // inflated.
            rowView = view;
            viewHolder = (SongViewHolder) view.getTag();
        }
        final jzz_Song song = this.songs.get(position);
        viewHolder.nameView.setText(song.mSongName);

        File songFile = new File(song.song_path);
        // A missing file has a length of 0 and shows as a 0-byte size.
        viewHolder.sizeView.setText("(" + convertUnit(this.context, songFile.length()) + ")");
        // This must run on every bind, since a recycled row would otherwise keep the tick of the
        // song it showed before.
        if (song.isMusicSel) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
        }
        // With disk and memory caching both off, Glide reloads the icon from the file each time
        // the row binds.
        Glide.with(this.context).
                load("file://" + song.song_path).placeholder(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.iconView);

        // The listener captures the song object itself, so the toggle acts on the song bound to
        // the row when this listener was set.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentRef.get() != null) {
                    fragmentRef.get().resetSelectionState();
                }

                // The flag, tick, path list, button count and byte total change together, so a
                // second tap fully undoes the first.
                if (song.isMusicSel) {
                    song.isMusicSel = false;
                    viewHolder.selectButton.setVisibility(View.GONE);
                    MediaLoader.pathList.remove(song.song_path);

                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    // Subtracts the file length read from disk at the moment of the tap.
                    jzz_MediaItem.total_files_size -= new File(song.song_path).length();
                } else {
                    song.isMusicSel = true;
                    viewHolder.selectButton.setVisibility(View.VISIBLE);
                    MediaLoader.pathList.add(song.song_path);

                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    jzz_MediaItem.total_files_size += new File(song.song_path).length();
                }
            }
        });
        return rowView;
    }

    // Formats a byte count with the matching size unit.
    private static String convertUnit(Context context, long sizeInBytes) {
        // Units are bytes under 1024, KiB under 1,048,576, MiB under 1,073,741,824, else GiB. Each
        // keeps the fraction, so 1536 bytes shows as 1.5 KiB and 1,572,864 bytes as 1.5 MiB.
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
     * Caches the views of one row. It is created only when a row is inflated and is then reached
     * through the row's tag.
     */
    public class SongViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public RelativeLayout container;
        public TextView sizeView;
        public Button selectButton;
        SongViewHolder() {
        }
    }

}
