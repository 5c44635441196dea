package lib.fileio.common.util;

import java.io.File;

public class DirectorySizeUtil {

    /**
     * The byte length of a file, or of every file under a folder, summed recursively.
     */
    public static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
