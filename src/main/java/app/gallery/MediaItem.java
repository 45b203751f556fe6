/*
 * Plain mutable holder pairing a media path and a size string with a selection flag.
 */
package app.gallery;

public class MediaItem {

    public String path, size;
    public boolean selected;


    public MediaItem(String path, String size, boolean selected) {
        this.path = path;
        this.size = size;
        this.selected = selected;
    }
}
