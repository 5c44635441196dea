/*
 * Describes one transferable file, built either from a local File or from a Properties map
 * received as text. The File constructor takes its id from a counter shared by every instance and
 * titles APKs by their app label. The Properties constructor reads values under the key strings
 * held by jzz_ReciveMediaItems.
 */
package jalvovo.eallfiletra.nsferdata.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Properties;

public class jzz_MediaItem {
    public String mData;
    public long mSize;
    public long mId;
    public String mTitle;
    public String dn;
    public Bitmap img;
    /**
     * This static counter is shared by every instance, and only the File constructor advances it.
     */
    public static int id;
    public long total_size;
    public static int selectCount;
    public static long total_files_size = 0;

    public jzz_MediaItem(File file, Context context) {
        // Post-increment, so the first item built from a File gets id 0 and the counter then reads
        // 1.
        mId = id++;
        // File.length returns 0 for a path that does not exist, so a missing file gets size 0
        // rather than an exception.
        this.mSize = file.length();
        mData = file.getAbsolutePath();
        if (file.getName().equals("base.apk")) {
            new StringBuilder("file.getAbsolutePath() =  ").append(file.getAbsolutePath());
            // Installed apps are shown by their label instead of "base.apk"
            String apkPath = file.getAbsolutePath();
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses the archive without installing it. Both source paths
            // must point at the archive so that loadLabel can read the label from its resources.
            ApplicationInfo info = pm.getPackageArchiveInfo(apkPath, 0).applicationInfo;
            info.sourceDir = apkPath;
            info.publicSourceDir = apkPath;
            mTitle = info.loadLabel(pm).toString() + ".apk";
        } else {
            mTitle = file.getName();
        }
        // No thumbnail is loaded here; img stays null until some caller sets it.
        img = null;
    }

    /**
     * If id or size fails to parse, the error is printed and the field keeps its default of 0. A
     * bad or missing total size throws, because that line has no catch. The counter is not touched
     * here.
     */
    public jzz_MediaItem(Properties p) {
        jzz_ReciveMediaItems rmi = new jzz_ReciveMediaItems();
        try {
            // The id is parsed as an int and widened to long, so values above the int range are
            // rejected.
            this.mId = Integer.parseInt(p.getProperty(String.valueOf(rmi.mId)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            this.mSize = Long.parseLong(p
                    .getProperty(String.valueOf(rmi.mSize)));
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        this.mData = p.getProperty(String.valueOf(rmi.mData));
        this.mTitle = p.getProperty(rmi.mTitle);
        this.total_size = Long.parseLong(p.getProperty(rmi.mTotalSize));

    }

    public jzz_MediaItem() {
    }
}
