/*
 * Backs a list view of received files: each row shows a model's three text fields (the third is
 * used as the file path), a thumbnail and an action button whose label depends on the file type.
 * getView recycles rows through a ViewHolder stored as the row's tag, and rebinds text, thumbnail,
 * label and click handlers on every call. A tap on the row or its button reads the entry at click
 * time. An APK that cannot be parsed or is already installed only gets a toast; any other file
 * goes to openFile, which builds a typed ACTION_VIEW intent and shows a chooser.
 */
package app.share.transfer2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class FileListAdapter extends BaseAdapter {
    /**
     * This adapter's own list, set by the constructor; click handlers read it at click time.
     */
    public List<jzz_recevingModel> files = new ArrayList<>();
    /**
     * Shared by all rows for Glide requests, toasts, package-manager lookups and openFile's
     * chooser.
     */
    public Context context;
    /**
     * Obtained once from the context's layout-inflater service and reused for every new row.
     */
    public LayoutInflater inflater;

    /**
     * Caches a row's child views so a recycled row is rebound without repeating the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView pathText;
        public TextView sizeText;
        public RoundedImageView thumbnail;
        public ProgressBar progressBar;
        public Button actionButton;
        public LinearLayout itemLayout;
        public TextView nameText;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are what
     * getCount, getView and the click handlers see.
     */
    public FileListAdapter(Context context, List<jzz_recevingModel> list) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        files = list;
    }

    public void openFile(File file, Context context) {
        Intent intent;
        try {
            String mimeType = "*/*";
            intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving app read the shared URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (FileUtils.isImageFile(file)) {
                intent.setType("image/*");
                mimeType = "image/*";
            } else if (FileUtils.isAudioFile(file)) {
                intent.setType("audio/*");
                mimeType = "audio/*";
            } else if (FileUtils.isVideoFile(file)) {
                intent.setType("video/*");
                mimeType = "video/*";
            } else {
                intent.setType("*/*");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileUtils.getUriForFile(context, file), mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            // Checking that some activity can handle the intent before building the chooser lets
            // the no-handler case be reported with a toast.
            if (intent.resolveActivityInfo(context.getPackageManager(), 0) != null) {
                context.startActivity(Intent.createChooser(intent, "Open With"));
            } else {
                Toast.makeText(context.getApplicationContext(), "No app found in this device to view this file", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row count follows the shared list's current size.
     */
    public int getCount() {
        return files.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    /**
     * Row ids are the positions themselves, so an id does not stay with its entry across inserts
     * or removals.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. position indexes the adapter's list and is captured by the click handlers, so
     * they act on whatever entry sits at that index when tapped.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        final ViewHolder holder;
        // A null convertView means no recycled row is available: a row is inflated, its children
        // are looked up once and the holder is attached as the tag. Otherwise the tag already
        // holds that row's holder.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            row = this.inflater.inflate(R.layout.program_list, parent, false);
            viewHolder.nameText = row.findViewById(R.id.textView1);
            viewHolder.progressBar = row.findViewById(R.id.received_progress_lv);
            viewHolder.sizeText = row.findViewById(R.id.textView2);
            viewHolder.pathText = row.findViewById(R.id.textView3);
            viewHolder.thumbnail = row.findViewById(R.id.imageView1);
            viewHolder.actionButton = row.findViewById(R.id.buttonRun);
            viewHolder.itemLayout = row.findViewById(R.id.linear_items);
            holder = viewHolder;
            row.setTag(viewHolder);
        } else {
            row = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(files.get(position).text1);
        holder.sizeText.setText(files.get(position).text2);
        holder.pathText.setText(files.get(position).text3);
        // text3 is treated as the file path; the type checks below and the click handler both
        // derive the file from it.
        File file = new File(files.get(position).text3);
        // Images and unrecognised types load the model's img through Glide, centre-cropped, with a
        // 0.1 size-multiplier thumbnail shown first. Audio and video use fixed drawables instead.
        if (FileUtils.isImageFile(file)) {
            Glide.with(this.context).load(files.get(position).img).thumbnail(0.1f).centerCrop().into(holder.thumbnail);
        } else if (FileUtils.isAudioFile(file)) {
            Glide.with(this.context).load(R.drawable.audio).into(holder.thumbnail);
        } else if (FileUtils.isVideoFile(file)) {
            Glide.with(this.context).load(R.drawable.video_tabs_icon).into(holder.thumbnail);
        } else {
            Glide.with(this.context).load(files.get(position).img).thumbnail(0.1f).centerCrop().into(holder.thumbnail);
        }
        // The APK check compares the extension without regard to case; any other kind gets the
        // layout's own Open label.
        String extension = FileUtils.getExtension(files.get(position).text3);
        if (extension.equalsIgnoreCase("apk")) {
            holder.actionButton.setText("Run");
        } else if (FileUtils.isAudioFile(file)) {
            holder.actionButton.setText("Play");
        } else if (FileUtils.isImageFile(file)) {
            holder.actionButton.setText("View");
        } else if (FileUtils.isVideoFile(file)) {
            holder.actionButton.setText("Play");
        } else {
            holder.actionButton.setText(R.string.open);
        }
        // Listeners are reassigned on every bind because a recycled row still carries the previous
        // position's handlers. The button only forwards to the row layout's click, so both go
        // through one handler.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                holder.itemLayout.performClick();
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The file is rebuilt from the list when the click happens, not taken from the
                    // file built during binding.
                    File file = new File(FileListAdapter.this.files.get(position).text3);
                    // getPackageArchiveInfo parses the archive; null means it could not be read as
                    // a package. An already installed package name ends in a toast instead of a
                    // call to openFile.
                    if (file.getName().toLowerCase().endsWith(".apk")) {
                        PackageInfo packageArchiveInfo = FileListAdapter.this.context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        if (packageArchiveInfo != null) {
                            if (FileUtils.isAppInstalled(FileListAdapter.this.context, packageArchiveInfo.packageName)) {
                                Toast.makeText(FileListAdapter.this.context.getApplicationContext(), "App already installed", Toast.LENGTH_LONG).show();
                            } else {
                                FileListAdapter.this.openFile(file, FileListAdapter.this.context);
                            }
                        } else {
                            Toast.makeText(FileListAdapter.this.context, "Not Valid APK ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        FileListAdapter.this.openFile(file, FileListAdapter.this.context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return row;
    }
}
