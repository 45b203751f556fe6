/*
 * Sorts images by dateAdded through one shared stateless instance.
 */
package app.choose.sort;

import app.choose.model.Image;

import java.util.Comparator;

/**
 * Orders images from the newest to the oldest.
 */
public final class DateDescComparator implements Comparator<Image> {
    public static final DateDescComparator INSTANCE = new DateDescComparator();

    @Override
    public final int compare(Image first, Image second) {
        // Example: dates 5 and 3 give -1, so the image dated 5 sorts first; equal dates give 0.
        if (first.dateAdded - second.dateAdded > 0) {
            return -1;
        } else
            return first.dateAdded - second.dateAdded < 0 ? 1 : 0;
    }
}
