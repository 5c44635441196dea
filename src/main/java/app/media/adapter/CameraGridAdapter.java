/*
 * Lays out sectioned camera images as a grid inside a list, where each section gets a header row
 * followed by rows of up to columns images. getCount walks the section maps and fills three shared
 * position tables: header positions, each section's position range and each section's start.
 * getItem, getSectionKey and getView read those tables to map a list position back to a section
 * and a slice of its items. Tapping an image toggles its selection in the shared
 * MediaLoader.pathList, the send button label and jzz_MediaItem.total_files_size.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.filebrowser.ImagesFragment;
import app.share.transfer.MediaLoader;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_Model_Camera;

public class CameraGridAdapter extends ArrayAdapter<Map<String, List<Object>>> {
    public Context context;
    /**
     * Held weakly, so get() may return null once the fragment is gone, and both uses check for
     * that.
     */
    public WeakReference<ImagesFragment> fragmentRef;
    /**
     * Images per row, used as a divisor in getCount, so it must be above zero.
     */
    public int columns;
    public LayoutInflater inflater;
    public View.OnClickListener clickListener;
    /**
     * Optional map from section key to header text. When it is null, the key itself, cast to
     * String, is shown.
     */
    public Map<String, String> headerLabels;
    /**
     * Each map sends a section key to its items, and a map may hold several keys, visited in that
     * map's own iteration order.
     */
    public List<Map<String, List<Object>>> sections = new ArrayList();
    /**
     * Positions of header rows, stored as decimal strings and checked with
     * String.valueOf(position).
     */
    public List<String> headerPositions = new ArrayList();
    /**
     * Section key to "start,end", both inclusive, where start is the header's position. Insertion
     * order is kept, so getSectionKey scans sections in display order.
     */
    public Map<Object, String> sectionRanges = new LinkedHashMap();
    /**
     * Section key to its header's position, which getItem uses to find a row's offset within its
     * section.
     */
    public Map<Object, Integer> sectionStarts = new LinkedHashMap();

    public CameraGridAdapter(Context context, int resource, List<Map<String, List<Object>>> sections, Map<String, String> headerLabels, int columns, View.OnClickListener clickListener, ImagesFragment imagesFragment) {
        super(context, resource, sections);
        this.context = context;
        this.fragmentRef = new WeakReference<>(imagesFragment);
        this.sections = sections;
        this.columns = columns;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = clickListener;
        this.headerLabels = headerLabels;
    }

    @Override
    public Map<String, List<Object>> getItem(int position) {
        // Header rows carry no items.
        if (this.headerPositions.contains(String.valueOf(position))) {
            return null;
        }
        List<Object> items = null;
        // The row's section comes from the range table, and its items are then taken from
        // whichever section map holds that key.
        Object sectionName = getSectionKey(position);
        for (Map<String, List<Object>> section : this.sections) {
            if (section.containsKey(sectionName)) {
                items = section.get(sectionName);
                break;
            }
        }
        if (items != null) {
            // sectionPos is 1 for the first row after the header, so the slice starts at
            // (sectionPos - 1) * columns. With columns 3 and a 7-item section whose header is at
            // 0, position 3 gives sectionPos 3, start 6 and end min(9, 7) = 7, which is one item.
            int sectionPos = position - this.sectionStarts.get(sectionName);
            int startRange = (sectionPos - 1) * this.columns;
            List<Object> itemsSubset = items.subList(startRange, startRange + this.columns < items.size() ? startRange + this.columns : items.size());
            // The row is returned as a new single-entry map from section key to the sublist, which
            // is a view over the section's own list.
            Map rowData = new HashMap();
            rowData.put(sectionName, itemsSubset);
            return rowData;
        }
        // Reached when the position lies in no known section, for example before getCount has
        // filled the tables.
        return null;
    }

    /**
     * Scans the ranges in insertion order and returns the first section whose inclusive range
     * holds position. Ranges from getCount don't overlap: with columns 3, sections of 7 and 2
     * items get 0,3 and 4,5. A position outside every range gives the string "Unknown".
     */
    public Object getSectionKey(int position) {
        for (Object section : this.sectionRanges.keySet()) {
            String[] range = this.sectionRanges.get(section).split(",");
            int start = Integer.parseInt(range[0]);
            int end = Integer.parseInt(range[1]);
            if (position >= start && position <= end) {
                return section;
            }
        }
        return "Unknown";
    }

    @Override
    public int getCount() {
        // This is the only place the position tables are filled, anew on each call, so getItem and
        // getView depend on getCount having run. columns must be above zero. Sections with no items
        // get neither a header nor rows.
        this.headerPositions.clear();
        this.sectionRanges.clear();
        this.sectionStarts.clear();
        int count = 0;
        for (Map<String, List<Object>> section : this.sections) {
            for (Object header : section.keySet()) {
                List<Object> items = section.get(header);
                // Ceiling division: 7 items in 3 columns gives 1 + 2 = 3 rows, while 6 items give
                // 0 + 2 = 2.
                int rowCount = (items.size() % this.columns == 0 ? 0 : 1) + (items.size() / this.columns);
                if (rowCount > 0) {
                    this.headerPositions.add(String.valueOf(count));
                    this.sectionStarts.put(header, count);
                    // The end is count + rowCount, which is the header position plus rowCount
                    // rows.
                    this.sectionRanges.put(header, String.valueOf(count) + "," + (count + rowCount));
                    // The header takes one position of its own, so the next section begins at
                    // count + rowCount + 1.
                    count++;
                }
                count += rowCount;
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so header and row views are inflated afresh on every call.
        if (this.headerPositions.contains(String.valueOf(position))) {
            View headerView = this.inflater.inflate(R.layout.grid_header_view, null);
            ((TextView) headerView.findViewById(R.id.headerText)).setText(this.headerLabels != null ? this.headerLabels.get(getSectionKey(position)) : (String) getSectionKey(position));
            return headerView;
        }
        LinearLayout rowView = (LinearLayout) this.inflater.inflate(R.layout.jzz_row_item, null);
        // rowItems stays null for a position with no items, and the loop then adds cells that show
        // nothing.
        Map<String, List<Object>> rowData = getItem(position);
        List<Object> rowItems = null;
        if (rowData != null) {
            rowItems = rowData.get(getSectionKey(position));
        }
        int i = 0;
        // Exactly columns cells are added to each row.
        while (i < this.columns) {
            FrameLayout gridItemView = (FrameLayout) this.inflater.inflate(R.layout.grid_item, rowView, false);
            if (rowItems != null) {
                if (i < rowItems.size()) {
                    // Items are cast to jzz_Model_Camera, so every section list must hold only
                    // those.
                    final jzz_Model_Camera camera = (jzz_Model_Camera) rowItems.get(i);
                    if (gridItemView != null) {
                        ImageView imgViewPic = (ImageView) gridItemView.findViewById(R.id.iv_pic);
                        final Button check = (Button) gridItemView.findViewById(R.id.btn_selected_camimages);
                        // Glide shows the launcher icon until loading finishes, and it first loads
                        // a thumbnail at a tenth of full size.
                        Glide.with(this.context).load(camera.cam_img_path).placeholder(R.mipmap.ic_launcher)
                                .thumbnail(0.1f).centerCrop().into(imgViewPic);
                        // The tick is rebound from the model's isCamSelected flag on each call.
                        if (camera.isCamSelected) {
                            check.setVisibility(View.VISIBLE);
                        } else {
                            check.setVisibility(View.GONE);
                        }
                        imgViewPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any tap on an image first clears the fragment's select-all
                                // state, if the fragment still exists.
                                if (CameraGridAdapter.this.fragmentRef.get() != null) {
                                    CameraGridAdapter.this.fragmentRef.get().resetSelectAll();
                                }
                                // Deselect clears the flag and the tick and drops the path from
                                // the shared list. It refreshes the count on the send button only
                                // if the button is already known, and subtracts the file's current
                                // length from the running total.
                                if (camera.isCamSelected) {
                                    camera.isCamSelected = false;
                                    check.setVisibility(View.GONE);
                                    MediaLoader.pathList.remove(camera.cam_img_path);
                                    if (jzz_AllItemsActivity.morphButton != null) {
                                        jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                                    }
                                    // A missing file has length 0, so the total moves only by what
                                    // is on disk at tap time.
                                    jzz_MediaItem.total_files_size -= new File(camera.cam_img_path).length();
                                    return;
                                }
                                camera.isCamSelected = true;
                                check.setVisibility(View.VISIBLE);
                                MediaLoader.pathList.add(camera.cam_img_path);
                                if (jzz_AllItemsActivity.morphButton != null) {
                                    jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                                } else {
                                    // When the send button reference is not yet set, it is looked
                                    // up in the activity. If context is not an Activity, the cast
                                    // throws, and the exception is caught and printed, leaving the
                                    // label unchanged.
                                    try {
                                        jzz_AllItemsActivity.morphButton = (Button) ((Activity) CameraGridAdapter.this.context).findViewById(R.id.btnMorph1);
                                        if (jzz_AllItemsActivity.morphButton != null) {
                                            jzz_AllItemsActivity.morphButton.setText("Send Files  (" + MediaLoader.pathList.size() + ")");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Adds the file's current length, mirroring the subtraction on
                                // deselect.
                                jzz_MediaItem.total_files_size += new File(camera.cam_img_path).length();
                            }
                        });
                        // The cell carries its adapter position and column as tags, so the shared
                        // clickListener can read which cell it was.
                        gridItemView.setTag(R.id.row, position);
                        gridItemView.setTag(R.id.col, i);
                        gridItemView.setOnClickListener(this.clickListener);
                    }
                } else if (gridItemView != null) {
                    gridItemView.setVisibility(View.INVISIBLE);
                    gridItemView.setOnClickListener(null);
                }
            }
            rowView.addView(gridItemView);
            i++;
        }
        return rowView;
    }
}
