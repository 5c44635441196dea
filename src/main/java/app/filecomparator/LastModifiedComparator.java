/*
 * Orders files by modification time, oldest first, and maps the time difference to -1, 0 or 1. For
 * example, times 5000 and 3000 give 1, so the file modified at 5000 sorts after the one modified
 * at 3000.
 */
package app.filecomparator;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class LastModifiedComparator extends FileComparator implements Serializable {

    public static final Comparator<File> INSTANCE = new LastModifiedComparator();

    @Override
    public int compare(final File file1, final File file2) {
        final long result = file1.lastModified() - file2.lastModified();
        if ( result < 0 ) {
            return -1;
        } else if ( result > 0 ) {
            return 1;
        } else {
            return 0;
        }
    }
}
