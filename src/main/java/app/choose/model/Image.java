/*
 * Holds an image's file path and the time it was added.
 */
package app.choose.model;

public class Image {
    public Long dateAdded;
    public String path;
    public Image(String name, Long dateAdded, String path) {
        this.dateAdded = dateAdded;
        this.path = path;
    }
}
