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

import app.filebrowser.StorageFragment;
import app.share.transfer.MediaLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_SongAll;

/**
 * One row per file of StorageFragment's documents, archives or other files. Tapping a row toggles
 * the file's path in the shared MediaLoader.pathList, updates the send button count and adjusts
 * the running byte total in jzz_MediaItem.total_files_size.
 */
public class StorageFileAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held weakly so the adapter does not keep the fragment alive. Taps skip the select-all reset
     * once it is gone.
     */
    public WeakReference<StorageFragment> fragmentRef;
    public List<jzz_SongAll> songs = new ArrayList<>();

    public class FileViewHolder {
        public Button selectButton;
        public ImageView icon;
        public TextView name;
        public RelativeLayout row;
        public TextView size;

        public FileViewHolder() {
        }
    }

    public StorageFileAdapter(Context context, List<jzz_SongAll> songs, StorageFragment fragment) {
        this.context = context;
        this.songs = songs;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getCount() {
        // A null file list is caught and reported as zero rows.
        try {
            return this.songs.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the file, so callers index songs themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Formats a file length with the B / KiB / MiB / GiB string resources.
    private static String sizeToString(Context context, long length) {
        // Values up to 1023 bytes are formatted as bytes. The KiB, MiB and GiB branches keep the
        // fraction, so 1536 bytes shows as 1.5 KiB and 1572864 bytes as 1.5 MiB.
        if (length < 1024L) {
            return String.format(context.getString(R.string.app_size_b), Double.valueOf(length));
        }
        double size = length;
        if (size < Math.pow(1024.0, 2.0)) {
            return String.format(context.getString(R.string.app_size_kib), Double.valueOf(size / 1024L));
        } else if (size < Math.pow(1024.0, 3.0)) {
            return String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024.0, 2.0));
        }
        return String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024.0, 3.0));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileViewHolder holder;
        if (convertView == null) {
            // The holder is stored in the view's tag, so a recycled row skips the lookups below.
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jzz_adapter_files_item, null);
            holder = new FileViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.audio_names);
            holder.row = (RelativeLayout) convertView.findViewById(R.id.rel_music);
            holder.selectButton = (Button) convertView.findViewById(R.id.btn_selectedmusic);
            holder.size = (TextView) convertView.findViewById(R.id.audio_sizes);
            holder.icon = (ImageView) convertView.findViewById(R.id.audio_icons);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // Every field is rebound because a recycled row may still show another file. A missing
        // file has length 0.
        final jzz_SongAll song = this.songs.get(position);
        holder.name.setText(song.mSongName);
        holder.size.setText("(" + sizeToString(this.context, new File(song.song_path).length()) + ")");
        if (this.songs.get(position).isMusicSel) {
            holder.selectButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so it captures this row's position and file.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap clears the fragment's select-all state. Its label and checkbox are
                // looked up from the activity on first use and reset every time.
                if (StorageFileAdapter.this.fragmentRef.get() != null) {
                    StorageFragment storageFragment = StorageFileAdapter.this.fragmentRef.get();
                    storageFragment.allSelected = false;
                    if (storageFragment.selectAllText == null) {
                        storageFragment.selectAllText = (TextView) storageFragment.getActivity().findViewById(R.id.text_SelectAllMus);
                        storageFragment.selectAllText.setText("Select All");
                    } else {
                        storageFragment.selectAllText.setText("Select All");
                    }
                    if (storageFragment.selectAllButton == null) {
                        storageFragment.selectAllButton = (Button) storageFragment.getActivity().findViewById(R.id.check_boxSelectAllMuc);
                        storageFragment.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                    } else {
                        storageFragment.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                    }
                }
                // Deselecting undoes exactly what selecting did: it removes the path and subtracts
                // the file's current length.
                if (StorageFileAdapter.this.songs.get(position).isMusicSel) {
                    StorageFileAdapter.this.songs.get(position).isMusicSel = false;
                    holder.selectButton.setVisibility(View.GONE);
                    MediaLoader.pathList.remove(song.song_path);
                    // The count is the size of the shared list, so it includes paths selected in
                    // other adapters.
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    jzz_MediaItem.total_files_size -= new File(song.song_path).length();
                    return;
                }
                StorageFileAdapter.this.songs.get(position).isMusicSel = true;
                holder.selectButton.setVisibility(View.VISIBLE);
                MediaLoader.pathList.add(song.song_path);
                jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                jzz_MediaItem.total_files_size += new File(song.song_path).length();
            }
        });
        return convertView;
    }
}
