/*
 * Holds an image file's name and absolute path, filled by the statuses image loader.
 */
package app.model;

public class ImageFile {
    public String name;
    public String path;
}
