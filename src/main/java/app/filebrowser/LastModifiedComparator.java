/*
 * Orders files by last-modified time, oldest first; equal times compare as equal.
 */
package app.filebrowser;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        return Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
    }

}
