/*
 * Orders files by name, meaning the last part of the path, with case handling chosen by an IOCase.
 * The three shared instances cover case-sensitive, case-insensitive and system-dependent order.
 */
package app.filecomparator;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

import org.apache.commons.io.IOCase;

public class NameComparator extends FileComparator implements Serializable {

    public static final Comparator<File> SENSITIVE_ORDER = new NameComparator();

    public static final Comparator<File> INSENSITIVE_ORDER = new NameComparator(IOCase.INSENSITIVE);

    public static final Comparator<File> SYSTEM_ORDER = new NameComparator(IOCase.SYSTEM);

    public final IOCase caseSensitivity;

    public NameComparator() {
        this.caseSensitivity = IOCase.SENSITIVE;
    }

    public NameComparator(final IOCase caseSensitivity) {
        // A null IOCase falls back to case-sensitive order.
        this.caseSensitivity = caseSensitivity == null ? IOCase.SENSITIVE : caseSensitivity;
    }

    @Override
    public int compare(final File file1, final File file2) {
        final String name1 = file1.getName();
        final String name2 = file2.getName();
        if (name1 == null || name2 == null) {
            throw new NullPointerException("The strings must not be null");
        }
        // Sensitive order compares character codes, so "B.txt" sorts before "a.txt". Insensitive
        // order puts "a.txt" first.
        return caseSensitivity.isCaseSensitive() ? name1.compareTo(name2) : name1.compareToIgnoreCase(name2);
    }

    @Override
    public String toString() {
        // Appends the case setting to the class name that the base toString returns.
        return super.toString() +
                "[caseSensitivity=" +
                caseSensitivity +
                "]";
    }
}
