/*
 * List adapter of installed apps where tapping a row toggles the app in the send selection.
 * getView binds the name, the formatted size and an icon rendered from the app's Drawable into PNG
 * bytes loaded by Glide, then attaches a click listener. That listener resets the owning
 * fragment's select-all controls. It then updates together the app's flag, the static selectedApps
 * and selectedApp, jzz_MediaItem's count and size totals, MediaLoader.pathList and the send button
 * label, animating the icon on selection.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_AppList;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

import app.filebrowser.AppsFragment;
import app.share.transfer.ElasticInterpolator;
import app.share.transfer.MediaLoader;

import common.utils.FileUtils;

public class AppListAdapter extends BaseAdapter {

    /**
     * Static and shared by all instances; each constructor replaces it and the click listener
     * reads it, so the newest adapter's list is the one toggled.
     */
    public static List<jzz_AppList> apps = new ArrayList<>();
    public static jzz_AppList selectedApp;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Reset to an empty list by every constructor, so selections made through an earlier adapter
     * are no longer in it.
     */
    public static ArrayList<jzz_AppList> selectedApps;
    /**
     * Held weakly so the adapter does not keep the fragment alive; the click listener skips the
     * select-all reset once it is gone.
     */
    public WeakReference<AppsFragment> fragmentRef;

    public AppListAdapter(Context context, List<jzz_AppList> apps,AppsFragment fragment) {
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.apps = apps;
        this.context = context;
        this.selectedApps = new ArrayList<>();
        fragmentRef=new WeakReference<>(fragment);
    }


    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the app; callers index apps themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class AppViewHolder {
        public TextView nameText;

        public ImageView icon;

        public TextView sizeText;

        public Button selectButton;
        public RelativeLayout container;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        final AppViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AppViewHolder();
            rowView = this.inflater.inflate(R.layout.jzz_installed_app_list, parent, false);
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.list_app_name);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.app_icon);
            viewHolder.sizeText = (TextView) rowView.findViewById(R.id.list_app_size);
            viewHolder.selectButton = (Button) rowView.findViewById(R.id.btn_selectedapp);
            viewHolder.container = (RelativeLayout) rowView.findViewById(R.id.rel_items);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (AppViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(this.apps.get(position).name);
        viewHolder.sizeText.setText(FileUtils.formatFileSize(this.apps.get(position).app_size,
                                                  this.context));

        // The icon Drawable is drawn onto a 50 by 50 ARGB bitmap and compressed to PNG bytes; PNG
        // is lossless, so the quality value 50 has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Drawable d = this.apps.get(position).icon;
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, 50, 50);
        d.draw(canvas);
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);

        byte[] bArray = baos.toByteArray();
        // load(byte[]) keeps the icon bytes out of the disk cache and the memory cache
        Glide.with(this.context).asBitmap().load(bArray).placeholder(R.mipmap.ic_launcher)
                .thumbnail(0.1f).into(viewHolder.icon);
        Drawable apkIcon = this.context.getResources().getDrawable(R.drawable.apk_tabs_icon);
        // The view then shows the APK tab icon until the request above delivers
        viewHolder.icon.setImageDrawable(apkIcon);

        // Both visibilities are set so a recycled row does not keep another app's selected mark.
        if (this.apps.get(position).isAppSelected) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
        }


        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (fragmentRef.get() != null) {
                        AppsFragment fragment = fragmentRef.get();
                        // Every tap clears the fragment's select-all state, whether it selects or
                        // deselects.
                        fragment.allSelected = false;
                        fragment.selectAllButton.setBackgroundResource(R.drawable.cbunchk_blue);
                        fragment.selectAllText.setText("Select All");
                    }
                    jzz_AppList app = apps.get(position);
                    // Deselect reverses the select steps, e.g. an app of 5,000,000 bytes takes
                    // 5,000,000 off total_files_size, selectCount drops by one and its path leaves
                    // pathList. selectedApp keeps pointing at the last app selected.
                    if (app.isAppSelected) {
                        app.isAppSelected = false;
                        viewHolder.selectButton.setVisibility(View.GONE);
                        selectedApps.remove(app);
                        jzz_MediaItem.selectCount--;
                        jzz_MediaItem.total_files_size -= app.app_size;
                        MediaLoader.pathList.remove(app.app_path);
                        jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                        return;
                    }
                    // Select adds the size, marks the app, records it as selectedApp and in
                    // selectedApps, bumps selectCount and adds the path, so the label counts
                    // paths.
                    jzz_MediaItem.total_files_size += app.app_size;
                    app.isAppSelected = true;
                    selectedApp = app;
                    jzz_MediaItem.selectCount++;
                    selectedApps.add(app);
                    viewHolder.selectButton.setVisibility(View.VISIBLE);
                    animate(viewHolder.container, viewHolder.icon);

                    MediaLoader.pathList.add(app.app_path);
                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


            }

        });

        return rowView;
    }

    /**
     * Loads the bounce animation and overrides its interpolator and duration, 4000 ms with an
     * ElasticInterpolator built from 0.2 and 50.0; only the icon is animated.
     */
    private void animate(RelativeLayout container, ImageView icon) {
        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.bounce);
        ElasticInterpolator interpolator = new ElasticInterpolator(0.2d, 50.0d);
        anim.setInterpolator(interpolator);
        anim.setDuration(4000);
        icon.startAnimation(anim);
    }
}
