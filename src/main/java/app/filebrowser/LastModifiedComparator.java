package app.filebrowser;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by last-modified time, and equal times compare as equal.
 */
public class LastModifiedComparator implements Comparator {

   public LastModifiedComparator(FileBrowserFragment fileBrowserFragment) {

    }

    @Override
    public int compare(Object obj, Object obj2) {
        File file1 = (File) obj;
        File file2 = (File) obj2;
        return Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
    }

}
