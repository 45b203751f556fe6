package app.status.saver.core;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.Arrays;

/**
 * Finds the newest file of a folder.
 */
public class FileHelper {

    /**
     * Returns the most recently modified file in dirPath; throws when the folder is missing or
     * empty.
     */
    public static File getNewestFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        return files[0];
    }
}
