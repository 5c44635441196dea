/*
 * Base for the file comparators, whose toString reports only the simple class name.
 */
package app.filecomparator;

import java.io.File;
import java.util.Comparator;

public abstract class FileComparator implements Comparator<File> {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
