/*
 * Deletes a file or a whole directory tree, children before their parent, and returns whether the
 * top entry itself was removed.
 */
package ad.manager;

import java.io.File;

public class FileUtils {
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
