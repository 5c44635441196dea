/*
 * Lists photo folders, each with a label made from its name and count and a tick shown while the
 * folder's isImageSel flag is set. Selection state lives in the shared static MediaLoader.pathList
 * and jzz_MediaItem.total_files_size, which the other media adapters also change. After a tick
 * tap, the adapter clears that folder's flag and calls notifyDataSetChanged so the rows are
 * redrawn.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.transfer.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Photo;

/**
 * One row per photo folder. The tick only deselects: tapping it removes every file in the folder
 * from MediaLoader.pathList and subtracts the length of each file it removed from the byte total.
 */
public class FolderListAdapter extends BaseAdapter {

    public Context context;
    /**
     * The constructor replaces this with the caller's list, and rows index it directly by
     * position.
     */
    public List<jzz_Model_Photo> folders = new ArrayList();

    /**
     * A single holder field is shared by every row, and each getView overwrites it with the holder
     * of the row being bound.
     */
    public FolderViewHolder holder;

    public static class FolderViewHolder {
        public ImageView tick;
        public TextView folderName;

        public FolderViewHolder() {
        }
    }

    public FolderListAdapter(Context context, List<jzz_Model_Photo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null folder list is caught and reported as zero rows.
        try {
            return this.folders.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the folder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their child views cached in a holder stored as the tag, while
        // recycled rows read that tag back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.holder = new FolderViewHolder();
            convertView = inflater.inflate(R.layout.adapter_photosfolder, parent, false);
            this.holder.folderName = (TextView) convertView.findViewById(R.id.tv_folder);
            this.holder.tick = (ImageView) convertView.findViewById(R.id.selectTick);
            convertView.setTag(this.holder);
        } else {
            this.holder = (FolderViewHolder) convertView.getTag();
        }
        final jzz_Model_Photo folder = this.folders.get(position);
        // Name and count are joined with no separator.
        this.holder.folderName.setText(folder.floder_name + folder.count);
        if (folder.isImageSel) {
            this.holder.tick.setVisibility(View.VISIBLE);
        } else {
            this.holder.tick.setVisibility(View.GONE);
        }
        this.holder.tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder on disk is taken as the parent directory of folder_pic.
                File parentFile = new File(folder.folder_pic).getParentFile();
                if (parentFile != null && parentFile.exists() && parentFile.isDirectory()) {
                    for (File file : parentFile.listFiles()) {
                        // Matching uses the absolute path string, so only paths stored in exactly
                        // that form are removed.
                        if (MediaLoader.pathList.remove(file.getAbsolutePath())) {
                            jzz_MediaItem.total_files_size -= file.length();
                        }
                    }
                }
                // The label shows how many paths are still selected in the shared list.
                jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                FolderListAdapter.this.folders.get(position).isImageSel = false;
                FolderListAdapter.this.holder.tick.setVisibility(View.GONE);
                // Rebinding redraws each visible tick from its folder's flag, which was just
                // cleared for this one.
                FolderListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
