/*
 * Searchable list adapter over mixed files where tapping a row toggles it in the global send
 * selection. The constructor copies the given items into allItems as a fixed source and makes
 * filteredItems the very list passed in. filter rebuilds filteredItems from allItems, and getCount
 * and getView read only filteredItems. Selection state lives on each FileItem and in the shared
 * MediaLoader.pathList and jzz_MediaItem.total_files_size, which the row click listener keeps in
 * step with the send button label.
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

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

import app.share.transfer.FileItem;
import app.share.transfer.MediaLoader;

public class AllItemsAdapter extends BaseAdapter{

    /**
     * Static, so every instance shares it; the constructor points it at the caller's list, so
     * filter's clear and add change that list too.
     */
    public static List<FileItem> filteredItems = new ArrayList<>();

    /**
     * Unfiltered snapshot filled once in the constructor; filter always reads from it.
     */
    public ArrayList<FileItem> allItems = new ArrayList();

    public Context context;
    public LayoutInflater inflater;

    public AllItemsAdapter(Context context, List<FileItem> items) {
        this.inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.allItems.addAll(items);
        this.filteredItems = items;
        this.context = context;
    }

    public void filter(String query) {
        // Matching is a case-insensitive substring search: the query "Cat" becomes "cat" and
        // matches an item named "MyCAT.jpg". An empty query restores every item of allItems.
        query = query.toLowerCase(Locale.getDefault());
        this.filteredItems.clear();
        if (query.length() == 0) {
            this.filteredItems.addAll(this.allItems);
        } else {
            Iterator<FileItem> it = this.allItems.iterator();
            while (it.hasNext()) {
                FileItem item = it.next();
                if (item.name != null) {
                    if (item.name.toLowerCase(Locale.getDefault()).contains(query)) {
                        this.filteredItems.add(item);
                    }
                } else {
                    // An item without a name is skipped
                    continue;
                }
            }
        }
        // This is where visible rows refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item; callers index filteredItems themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class AllItemsViewHolder {

        public CircleImageView picture;

        public RelativeLayout container;

        public TextView titleText;

        public Button selectButton;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        final AllItemsViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AllItemsViewHolder();
            rowView = this.inflater.inflate(R.layout.adapter_allitems, parent, false);

            viewHolder.picture = (CircleImageView) rowView.findViewById(R.id.img_allpic);
            viewHolder.selectButton = (Button) rowView.findViewById(R.id.btn_selecteditem);
            viewHolder.container = (RelativeLayout) rowView.findViewById(R.id.rel_allitems);
            viewHolder.titleText = (TextView) rowView.findViewById(R.id.tv_allitems);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (AllItemsViewHolder) rowView.getTag();
        }
        FileItem item = this.filteredItems.get(position);
        viewHolder.titleText.setText(this.filteredItems.get(position).name);

        // The picture is chosen by type: apps show none, photos and videos load the file at path
        // through Glide with a tenth-size thumbnail first, and audio shows a fixed drawable.
        if (item.type.equals("apps")) {


            viewHolder.picture.setImageDrawable(null);


        } else if (item.type.equals("photo")) {

            Glide.with(this.context).load(this.filteredItems.get(position).path).placeholder(R.mipmap.ic_launcher)
                    .thumbnail(0.1f).centerCrop().into(viewHolder.picture);

        } else if (item.type.equals("audio")) {
            viewHolder.picture.setImageResource(R.drawable.audio);


        } else if (item.type.equals("video")) {

            Glide.with(this.context).load(this.filteredItems.get(position).path).placeholder(R.mipmap.ic_launcher)
                    .thumbnail(0.1f).centerCrop().into(viewHolder.picture);

        }

        // Visibility is set in both branches because a recycled row may still show the previous
        // item's state.
        if (this.filteredItems.get(position).selected) {
            viewHolder.selectButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
        }

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the item, so the click acts on whatever
                // filteredItems holds at that index when tapped.
                FileItem item = filteredItems.get(position);
                if (item.selected) {
                    // Deselect undoes the selection: the path leaves pathList and the file's
                    // current length is subtracted, e.g. a 2048-byte file takes 2048 off the
                    // total. The label then shows the new pathList size.
                    MediaLoader.pathList.remove(item.path);
                    jzz_MediaItem.total_files_size -= new File(item.path).length();
                    item.selected = false;
                    viewHolder.selectButton.setVisibility(View.GONE);
                    jzz_AllItemsActivity.morphButton.setText("Send Files  ( " + MediaLoader.pathList.size() + " )");
                    return;
                }
                // Select marks the item, adds its path and file length to the shared totals and
                // relabels the send button, e.g. "Send Files  ( 3 )" when pathList held two paths
                // before.
                item.selected = true;
                MediaLoader.pathList.add(item.path);
                jzz_MediaItem.total_files_size += new File(item.path).length();
                viewHolder.selectButton.setVisibility(View.VISIBLE);
                jzz_AllItemsActivity.morphButton.setText("Send Files  ( " + MediaLoader.pathList.size() + " )");
            }
        });

        return rowView;
    }

}
