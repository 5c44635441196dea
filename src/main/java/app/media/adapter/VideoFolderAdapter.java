/*
 * Shows video folders as rows with a thumbnail, the folder name, an item count and a tick whose
 * visibility follows the folder's isVideoSelected flag. A tap on the tick acts only on a folder
 * that is already selected. It walks the folder's files, removes each selected video path from
 * MediaLoader.pathList, subtracts that file's size from jzz_MediaItem.total_files_size, then
 * clears the flag, updates the morphButton count and asks the list to rebind. Nothing in this
 * adapter sets the flag to true.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import app.share.transfer.MediaLoader;
import common.utils.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_VideoItems;

public class VideoFolderAdapter extends BaseAdapter {
    public Context context;
    public List<jzz_VideoItems> videos = new ArrayList<>();
    /**
     * Holds the holder of the row bound most recently, and getView overwrites it on every call.
     */
    public VideoFolderViewHolder holder;

    public VideoFolderAdapter(Context context, List<jzz_VideoItems> videos) {
        this.context = context;
        this.videos = videos;

    }


    @Override
    public int getCount() {
        // A null videos list throws here, is caught, and gives zero rows.
        try {
            return videos.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the folder item.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its views are cached in a holder set as the tag, while a
        // recycled row gets that holder back.
        if (convertView == null) {

            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.adapter_videofolder_item, null);

            holder = new VideoFolderViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.audio_name);
            holder.iconView = convertView
                    .findViewById(R.id.audio_icon);
            holder.sizeView = convertView
                    .findViewById(R.id.audio_size);
            holder.tickView = convertView
                    .findViewById(R.id.selectTick);

            convertView.setTag(holder);

        } else {
            holder = (VideoFolderViewHolder) convertView.getTag();
        }
        // Each entry stands for one folder and provides folder_name, folder_path, folder_itemsSize
        // and the icon path.
        final jzz_VideoItems video = videos.get(position);

     // Set the visibility of the tickView based on the isVideoSelected property
        if (video.isVideoSelected) {

            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }


        // thumbnail(0.3f) shows a version at three tenths of the size first, then the full image,
        // center-cropped.
        Glide.with(context).
                load(video.video_icon_path).
                placeholder(R.mipmap.ic_launcher).
                thumbnail(0.3f).centerCrop().into(holder.iconView);

        holder.nameView.setText(video.folder_name);
        // For example, a folder_itemsSize of 12 shows as "12 File(s)".
        holder.sizeView.setText(video.folder_itemsSize+" File(s)");

        // Only the tick responds to taps, and tapping an unselected folder's tick does nothing.
        holder.tickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle click event
                if(video.isVideoSelected) {

                    File dir = new File(video.folder_path);
                    // listFiles returns only direct children, so videos in subfolders are left in
                    // pathList. It returns null when the path is not a readable directory, in
                    // which case nothing is removed but the folder is still marked unselected.
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // The && short-circuits, so remove is tried only on files FileUtils
                            // accepts as video, and other file types in the folder keep their
                            // paths.
                            if (FileUtils.isVideoFile(file) && MediaLoader.pathList.remove(file.getAbsolutePath())) {
                                // Length is read from disk at tap time, and only for selected
                                // files FileUtils accepts as video.
                                jzz_MediaItem.total_files_size -= file.length();
                            }
                        }
                    }
                    videos.get(position).isVideoSelected = false;
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    holder.tickView.setVisibility(View.GONE);
                    // Rebinding all visible rows redraws each tick from its own item's flag.
                    notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }


    public class VideoFolderViewHolder {
        public RoundedImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public ImageView tickView;
    }
}
