/*
 * Shows the photos of one folder as tiles, each with a tick shown while its isImageSel flag is
 * set. getView binds a tile from its jzz_Model_Photo and attaches a tap listener. The listener
 * clears the owning fragment's select-all state, toggles the flag, adds or removes the image path
 * in the shared MediaLoader.pathList, rewrites the send button count and moves
 * jzz_MediaItem.total_files_size by the file's length.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import app.filebrowser.ImagesFragment;
import app.share.transfer.MediaLoader;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Photo;

public class PhotoListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held weakly, so get() may return null, and the listener checks for that before use.
     */
    public WeakReference<ImagesFragment> fragmentRef;
    /**
     * The constructor stores the caller's list itself, and rows index it by position.
     */
    public List<jzz_Model_Photo> photos = new ArrayList<>();

    public static class PhotoViewHolder {
        public Button selectButton;
        public ImageView image;

        public PhotoViewHolder() {
        }
    }

    public PhotoListAdapter(Context context, List<jzz_Model_Photo> images, ImagesFragment fragment) {
        this.context = context;
        this.fragmentRef = new WeakReference<>(fragment);
        this.photos = images;
    }

    @Override
    public int getCount() {
        // A null photo list is caught and reported as zero rows.
        try {
            return this.photos.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the photo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;
        View view;
        // The holder is a local captured by the listener, so each listener updates the tick of the
        // row it was bound with.
        if (convertView == null) {
            holder = new PhotoViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_folder_images, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.iv_image);
            holder.selectButton = (Button) view.findViewById(R.id.btn_selectedimaged);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
            view = convertView;
        }
        final jzz_Model_Photo model = this.photos.get(position);
        // Glide shows the launcher icon until the image at images_path has loaded.
        Glide.with(this.context).load(model.images_path).placeholder(R.mipmap.ic_launcher).into(holder.image);
        if (model.isImageSel) {
            holder.selectButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it captures this row's model and holder rather
        // than those of a row this view showed before.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoListAdapter.this.fragmentRef.get() != null) {
                    PhotoListAdapter.this.fragmentRef.get().resetSelectAll();
                }
                // Deselect hides the tick, drops the path from the shared list, updates the button
                // count and subtracts the file's length.
                if (model.isImageSel) {
                    model.isImageSel = false;
                    holder.selectButton.setVisibility(View.GONE);
                    MediaLoader.pathList.remove(model.images_path);
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                    // Length is read again at tap time, and a missing file counts as 0.
                    jzz_MediaItem.total_files_size -= new File(model.images_path).length();
                    return;
                }
                // Select mirrors the steps above, adding the path and the file's length.
                model.isImageSel = true;
                holder.selectButton.setVisibility(View.VISIBLE);
                MediaLoader.pathList.add(model.images_path);
                jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                jzz_MediaItem.total_files_size += new File(model.images_path).length();
            }
        });
        return view;
    }
}
