/*
 * Holds the display name of one folder in the folder list.
 */
package app.choose.model;

public class Folder {
    public String name;
    public Folder(String name, String path) {
        this.name = name;
    }
}
