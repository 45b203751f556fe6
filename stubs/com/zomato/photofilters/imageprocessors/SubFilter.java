// Stand-in for AndroidPhotoFilters' SubFilter (com.zomato.photofilters.imageprocessors.SubFilter),
// which no served repository has.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Works on the pixels of a mutable bitmap in place and returns it. */
    Bitmap process(Bitmap inputImage);
}
