package app.gallery;

/**
 * Plain row model. `selected` records whether the item is chosen.
 */
public class MediaItem {

    public String title, path, url;
    public boolean selected;


    public MediaItem(String title, String url, boolean selected) {
        this.title = title;
        this.path = path;
        this.url = url;
        this.selected = selected;
    }
}
