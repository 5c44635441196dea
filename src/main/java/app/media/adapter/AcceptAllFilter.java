/*
 * A filename filter that accepts every file in every directory.
 */
package app.media.adapter;

import java.io.File;
import java.io.FilenameFilter;

public class AcceptAllFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String fileName) {
        return true;
    }
}
