package common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jalvovo.eallfiletra.nsferdata.R;

/**
 * File helpers shared by the send, receive and history screens.
 */
public class FileUtils {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma", "mid", "opus");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "avi", "webm", "mov", "flv", "wmv", "m4v", "ts");

    /**
     * The app's size text (B, KB, MB, GB by steps of 1024) from the app_size_* strings.
     */
    public static String formatFileSize(long bytes, Context context) {
        if (bytes < 1024L) {
            return String.format(context.getString(R.string.app_size_b), (double) bytes);
        } else if (bytes < 1024L * 1024L) {
            return String.format(context.getString(R.string.app_size_kib), bytes / 1024.0);
        } else if (bytes < 1024L * 1024L * 1024L) {
            return String.format(context.getString(R.string.app_size_mib), bytes / (1024.0 * 1024.0));
        }
        return String.format(context.getString(R.string.app_size_gib), bytes / (1024.0 * 1024.0 * 1024.0));
    }

    /**
     * The number of formatFileSize's text, without its unit.
     */
    public static String formatSizeNumber(long bytes, Context context) {
        String text = formatFileSize(bytes, context);
        return text.substring(0, text.indexOf(' '));
    }

    /**
     * The unit of formatFileSize's text.
     */
    public static String formatSizeUnit(long bytes, Context context) {
        String text = formatFileSize(bytes, context);
        return text.substring(text.indexOf(' ') + 1);
    }

    /**
     * The extension of a path, without the dot and in lower case; "" when there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isImageFile(File file) {
        return IMAGE_EXTENSIONS.contains(getExtension(file.getName()));
    }

    public static boolean isAudioFile(File file) {
        return AUDIO_EXTENSIONS.contains(getExtension(file.getName()));
    }

    public static boolean isVideoFile(File file) {
        return VIDEO_EXTENSIONS.contains(getExtension(file.getName()));
    }

    /**
     * A content Uri for the file from the app's FileProvider (authority package + ".provider").
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Whether the package manager knows the package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The full path unchanged if nothing is there yet, else the first free "name-N.ext" beside it.
     */
    public static String uniqueFileName(String fullPath) {
        File file = new File(fullPath);
        if (!file.exists()) {
            return fullPath;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        int i = 1;
        while (true) {
            File candidate = new File(file.getParentFile(), base + "-" + i + ext);
            if (!candidate.exists()) {
                return candidate.getPath();
            }
            i++;
        }
    }
}
