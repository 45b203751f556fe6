package app.media.model;

/**
 * One white-balance tint, as red, green and blue from 0 to 255.
 */
public class ColorItem {
    public int red, green, blue;

    public ColorItem(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
