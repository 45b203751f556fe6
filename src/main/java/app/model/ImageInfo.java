package app.model;

public class ImageInfo {
    public String name;
    public String path;
    public Integer index;
    /**
     * The third argument is never stored. Only name, index and path are kept.
     */
    public ImageInfo(String name, Integer index, String s, String path) {
        this.name = name;
        this.index = index;
        this.path = path;
    }

}
