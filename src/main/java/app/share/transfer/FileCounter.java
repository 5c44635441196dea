package app.share.transfer;

import java.io.File;

import common.utils.FileUtils;

public class FileCounter {
    /** Set by the sender screen's send-again button; cleared when that screen is left. */
    public static boolean sendAgain = false;
    /**
     * Counts files that FileUtils treats as video, in the folder and its subfolders. Returns 0 when
     * the path can't be listed.
     */
    public static int countFiles(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;

        for (File file : files) {
            if (file.isDirectory()) {
                count += countFiles(file.getAbsolutePath());
            } else {
                if (FileUtils.isVideoFile(file)) {
                    count += 1;
                }
            }
        }

        return count;
    }
}
