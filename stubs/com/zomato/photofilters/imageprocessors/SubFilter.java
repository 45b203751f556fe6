// Stand-in for AndroidPhotoFilters' SubFilter (com.zomato.photofilters.imageprocessors.SubFilter,
// R8 name d.p.a.c.b_2; its a(Bitmap) is process(Bitmap)), which no served repository has.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Works on the pixels of a mutable bitmap in place and returns it. */
    Bitmap process(Bitmap inputImage);
}
