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
    public Context context;
    public LayoutInflater inflater;

    public static class ViewHolder {
        public TextView pathText;
        public TextView sizeText;
        public RoundedImageView thumbnail;
        public ProgressBar progressBar;
        public Button actionButton;
        public LinearLayout itemLayout;
        public TextView nameText;
    }

    public FileListAdapter(Context context2, List<jzz_recevingModel> list) {
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        files = list;
    }

    /**
     * Opens the file in another app through a chooser, typed by file kind; any exception is
     * printed and swallowed.
     */
    public void openFile(File file, Context context2) {
        Intent intent;
        try {
            String str = "*/*";
            intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving app read the shared URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (FileUtils.isImageFile(file)) {
                intent.setType("image/*");
                str = "image/*";
            } else if (FileUtils.isAudioFile(file)) {
                intent.setType("audio/*");
                str = "audio/*";
            } else if (FileUtils.isVideoFile(file)) {
                intent.setType("video/*");
                str = "video/*";
            } else {
                intent.setType("*/*");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileUtils.getUriForFile(context2, file), str);
            } else {
                intent.setDataAndType(Uri.fromFile(file), str);
            }
            // A null result means no installed app can handle the intent, so a toast is shown
            // instead of the chooser.
            if (intent.resolveActivityInfo(context2.getPackageManager(), 0) != null) {
                context2.startActivity(Intent.createChooser(intent, "Open With"));
            } else {
                Toast.makeText(context2.getApplicationContext(), "No app found in this device to view this file", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public int getCount() {
        return files.size();
    }

    /**
     * Returns the position boxed, not the model; callers must read the model from files.
     */
    public Object getItem(int i2) {
        return Integer.valueOf(i2);
    }

    public long getItemId(int i2) {
        return i2;
    }

    public View getView(final int i2, View view, ViewGroup viewGroup) {
        View view2;
        final ViewHolder finalHolder;
        // Recycled rows keep their ViewHolder in the view tag, so lookups run only when a row is
        // first inflated.
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            view2 = this.inflater.inflate(R.layout.program_list, viewGroup, false);
            viewHolder.nameText = view2.findViewById(R.id.textView1);
            viewHolder.progressBar = view2.findViewById(R.id.received_progress_lv);
            viewHolder.sizeText = view2.findViewById(R.id.textView2);
            viewHolder.pathText = view2.findViewById(R.id.textView3);
            viewHolder.thumbnail = view2.findViewById(R.id.imageView1);
            viewHolder.actionButton = view2.findViewById(R.id.buttonRun);
            viewHolder.itemLayout = view2.findViewById(R.id.linear_items);
            finalHolder = viewHolder;
            view2.setTag(viewHolder);
        } else {
            view2 = view;
            ViewHolder viewHolder2 = (ViewHolder) view.getTag();
            finalHolder = viewHolder2;
        }
        finalHolder.nameText.setText(files.get(i2).text1);
        TextView textView = finalHolder.sizeText;
        jzz_recevingModel file = files.get(i2);
        textView.setText(file.text2);
        finalHolder.pathText.setText(files.get(i2).text3);
        // text3 serves both as the displayed path and as the file opened on click.
        File file2 = new File(files.get(i2).text3);
        // Images and files of no known kind load the model's img the same way; audio and video
        // show fixed drawables.
        if (FileUtils.isImageFile(file2)) {
            Glide.with(this.context).load(files.get(i2).img).thumbnail(0.1f).centerCrop().into(finalHolder.thumbnail);
        } else if (FileUtils.isAudioFile(file2)) {
            Glide.with(this.context).load(R.drawable.audio).into(finalHolder.thumbnail);
        } else if (FileUtils.isVideoFile(file2)) {
            Glide.with(this.context).load(R.drawable.video_tabs_icon).into(finalHolder.thumbnail);
        } else {
            Glide.with(this.context).load(files.get(i2).img).thumbnail(0.1f).centerCrop().into(finalHolder.thumbnail);
        }
        // The APK check compares the extension without regard to case; any other kind gets the
        // layout's own Open label.
        String extension = FileUtils.getExtension(files.get(i2).text3);
        if (extension.equalsIgnoreCase("apk")) {
            finalHolder.actionButton.setText("Run");
        } else if (FileUtils.isAudioFile(file2)) {
            finalHolder.actionButton.setText("Play");
        } else if (FileUtils.isImageFile(file2)) {
            finalHolder.actionButton.setText("View");
        } else if (FileUtils.isVideoFile(file2)) {
            finalHolder.actionButton.setText("Play");
        } else {
            finalHolder.actionButton.setText(R.string.open);
        }
        // The button forwards to the row click so both go through one handler.
        finalHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalHolder.itemLayout.performClick();
            }
        });
        finalHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The position is captured when the row is bound, and the list is read again
                    // when the click happens.
                    File file = new File(FileListAdapter.this.files.get(i2).text3);
                    if (file.getName().toLowerCase().endsWith(".apk")) {
                        // getPackageArchiveInfo returns null for a file it cannot parse as a
                        // package, which leads to the invalid APK toast.
                        PackageInfo packageArchiveInfo = FileListAdapter.this.context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        if (packageArchiveInfo != null) {
                            // An APK whose package is already installed is not opened; only a
                            // toast is shown.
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
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        return view2;
    }
}
