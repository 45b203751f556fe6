/*
 * Plain holder pairing a name with a path string, with no behavior.
 */
package app.model;

public class PathInfo {
    public String name;
    public String path;
}
