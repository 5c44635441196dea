/*
 * Orders files by size, smallest first, returning -1, 0 or 1.
 */
package app.filecomparator;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;

public class SizeComparator extends FileComparator implements Serializable {

    public static final Comparator<File> SIZE_ORDER = new SizeComparator();

    public static final Comparator<File> SUM_DIRECTORY_ORDER = new SizeComparator(true);

    public final boolean sumDirectoryContents;

    public SizeComparator() {
        this.sumDirectoryContents = false;
    }

    public SizeComparator(final boolean sumDirectoryContents) {
        this.sumDirectoryContents = sumDirectoryContents;
    }

    @Override
    public int compare(final File file1, final File file2) {
        // A file uses length(). A directory counts as 0 unless sumDirectoryContents is set and the
        // directory exists, in which case FileUtils.sizeOf adds up its contents. For example, with
        // the default instance a directory and a 0-byte file compare equal.
        final long size1 = file1.isDirectory() ? sumDirectoryContents ? file1.exists() ? FileUtils.sizeOf(file1) : 0 : 0 : file1.length();
        final long size2 = file2.isDirectory() ? sumDirectoryContents ? file2.exists() ? FileUtils.sizeOf(file2) : 0 : 0 : file2.length();
        final long result = size1 - size2;
        if ( result < 0 ) {
            return -1;
        } else if ( result > 0 ) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // The flag is appended to the class name, for example
        // SizeComparator[sumDirectoryContents=true] for SUM_DIRECTORY_ORDER.
        return super.toString() +
                "[sumDirectoryContents=" +
                sumDirectoryContents +
                "]";
    }
}
