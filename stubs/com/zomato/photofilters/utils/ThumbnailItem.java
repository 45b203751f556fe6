// Stand-in for AndroidPhotoFilters' ThumbnailItem (com.zomato.photofilters.utils.ThumbnailItem),
// which no served repository has: one entry of a filter preview list.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter;

    public ThumbnailItem() {
        image = null;
        filter = new Filter();
    }
}
