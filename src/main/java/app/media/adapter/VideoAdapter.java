/*
 * Lists video files as rows with a name, a formatted size, a Glide thumbnail and a tick, and lets
 * a tap add or remove a video from the send selection. The constructor replaces the static
 * selectedVideos list, so building any new adapter empties that shared list. getView reuses rows
 * through a VideoViewHolder in the view tag and redraws the tick from isVideoSelected on each
 * bind. A tap first clears the VideoFragment's select-all state through the weak reference. It
 * then flips the video's flag and updates selectedVideos, jzz_MediaItem.selectCount and
 * total_files_size, MediaLoader.pathList and the morphButton count together. Sizes come from the
 * stored video_size rather than from the disk.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import app.filebrowser.VideoFragment;
import app.share.transfer.MediaLoader;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_VideoItems;

public class VideoAdapter extends BaseAdapter {

    /**
     * Static, so every instance shares it. Items are appended on select and removed on deselect.
     */
    public static ArrayList<jzz_VideoItems> selectedVideos;
    public Context context;
    /**
     * Weak, so the adapter does not keep the fragment alive, and each use checks get() for null
     * first.
     */
    public WeakReference<VideoFragment> fragmentRef;

    public List<jzz_VideoItems> videos = new ArrayList<>();

    public VideoAdapter(Context context, List<jzz_VideoItems> videos ,VideoFragment fragment) {
        this.context = context;
        this.videos = videos;
        // Each construction starts a new empty list and drops any selection held in the old one.
        selectedVideos = new ArrayList<>();
        this.fragmentRef = new WeakReference<>(fragment);

    }


    @Override
    public int getCount() {
        // A null videos list is caught here, and the list then shows no rows.
        try {
            return videos.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the video item.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoViewHolder viewHolder;

        // A new row is inflated and its views cached in a holder stored as the tag, while a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.adapter_videofiles_item, null);

            viewHolder = new VideoViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.audio_name);
            viewHolder.selectButton = convertView.findViewById(R.id.btn_selectedvideo);
            viewHolder.sizeView = convertView
                    .findViewById(R.id.audio_size);
            viewHolder.iconView = convertView
                    .findViewById(R.id.audio_icon);
            viewHolder.container = convertView
                    .findViewById(R.id.rel_videos);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (VideoViewHolder) convertView.getTag();

        }
        final jzz_VideoItems video = videos.get(position);

        viewHolder.nameView.setText(video.video_name);
        // This is the size stored on the item, so no file is opened here, and unlike the song rows
        // it is shown without brackets.
        long sizeInBytes = video.video_size;


        String formattedSize;

        // 500 bytes stays in bytes. 2560 bytes shows as 2.5 KiB. 5,767,168 bytes shows as 5.5 MiB.
        if (sizeInBytes < 1024) {
            formattedSize = String.format(context.getString(R.string.app_size_b), (double) sizeInBytes);
        } else if (sizeInBytes < Math.pow(1024, 2)) {
            formattedSize = String.format(context.getString(R.string.app_size_kib), sizeInBytes / 1024.0);
        } else if (sizeInBytes < Math.pow(1024, 3)) {
            formattedSize = String.format(context.getString(R.string.app_size_mib), sizeInBytes / Math.pow(1024, 2));
        } else {
            formattedSize = String.format(context.getString(R.string.app_size_gib), sizeInBytes / Math.pow(1024, 3));
        }

        viewHolder.sizeView.setText(formattedSize);


        // Display thumbnail/drawable


        Glide.with(context).
                load(video.video_icon_path).
                placeholder(R.mipmap.ic_launcher).
                thumbnail(0.1f).centerCrop().into(viewHolder.iconView);


        // This is set on every bind because recycled rows carry the previous video's tick.
        if (video.isVideoSelected) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
        }
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rather than calling a fragment method, this writes the fragment's select-all
                // flag, button background and label directly, so changes to those fields must be
                // matched here.
                if (fragmentRef.get() != null) {
                    VideoFragment fragment = fragmentRef.get();
                    fragment.allSelected = false;
                    fragment.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                    fragment.selectAllText.setText("Select All");
                }

                // Each tap toggles the selection. For example, selecting a 5,767,168-byte video
                // raises selectCount by 1 and the total by 5,767,168, and a second tap reverses
                // both and removes the item and path again.
                if (videos.get(position).isVideoSelected) {
                    jzz_MediaItem.selectCount--;

                    viewHolder.selectButton.setVisibility(View.GONE);

                    videos.get(position).isVideoSelected = false;
                    selectedVideos.remove(videos.get(position));
                    jzz_MediaItem.total_files_size -= video.video_size;
                    // The path added to and removed from pathList is video_icon_path, the same
                    // string Glide loads the thumbnail from.
                    MediaLoader.pathList.remove(videos.get(position).video_icon_path);
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                } else {
                    jzz_MediaItem.selectCount++;
                    jzz_MediaItem.total_files_size += video.video_size;
                    viewHolder.selectButton.setVisibility(View.VISIBLE);
                    videos.get(position).isVideoSelected = true;
                    selectedVideos.add(videos.get(position));
                    MediaLoader.pathList.add(videos.get(position).video_icon_path);
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                }


            }
        });


        return convertView;
    }




    /**
     * Caches one row's views in its tag, with iconView as a RoundedImageView matching the layout's
     * thumbnail view.
     */
    public class VideoViewHolder {
        public RoundedImageView iconView;
        public TextView nameView;
        public RelativeLayout container;
        public TextView sizeView;
        public Button selectButton;
    }
}
