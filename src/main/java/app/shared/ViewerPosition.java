package app.shared;

/**
 * Hands the tapped grid item over to the image and video viewers: every grid listener writes
 * position before starting a viewer, and the viewers open at it.
 */
public class ViewerPosition {
    public static int position;
}
