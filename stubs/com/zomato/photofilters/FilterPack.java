// Stand-in for AndroidPhotoFilters' FilterPack (com.zomato.photofilters.FilterPack), which no
// served repository has: a ready list of named filters, built here from the four sub filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * The context is unused in this stub, and each filter mixes contrast, brightness, saturation
     * and tint, whereas the library's filters of these names are built from tone curves and
     * vignettes, so colours will not match.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Struck", new ContrastSubFilter(1.3f), new BrightnessSubFilter(10)));
        filters.add(filter("Clarendon", new ContrastSubFilter(1.2f), new SaturationSubfilter(1.35f)));
        filters.add(filter("OldMan", new SaturationSubfilter(0.4f), new ColorOverlaySubFilter(40, 0.6f, 0.4f, 0.1f)));
        filters.add(filter("Mars", new ContrastSubFilter(1.5f), new BrightnessSubFilter(10), new ColorOverlaySubFilter(30, 0.8f, 0.2f, 0f)));
        filters.add(filter("Rise", new BrightnessSubFilter(25), new ColorOverlaySubFilter(20, 0.9f, 0.7f, 0.3f)));
        filters.add(filter("April", new BrightnessSubFilter(5), new SaturationSubfilter(1.2f), new ColorOverlaySubFilter(20, 0.9f, 0.4f, 0.6f)));
        filters.add(filter("Amazon", new ContrastSubFilter(1.2f), new ColorOverlaySubFilter(30, 0f, 0.6f, 0.7f)));
        filters.add(filter("Starlit", new ContrastSubFilter(1.4f), new BrightnessSubFilter(-20)));
        filters.add(filter("Whisper", new SaturationSubfilter(0.5f), new BrightnessSubFilter(30)));
        filters.add(filter("Lime", new ColorOverlaySubFilter(35, 0.4f, 0.9f, 0.1f)));
        filters.add(filter("Haan", new ContrastSubFilter(1.3f), new ColorOverlaySubFilter(25, 0.2f, 0.5f, 0.9f)));
        filters.add(filter("BlueMess", new SaturationSubfilter(0.7f), new ColorOverlaySubFilter(40, 0f, 0.3f, 1f)));
        filters.add(filter("AdeleMono", new SaturationSubfilter(0f), new ContrastSubFilter(1.2f)));
        return filters;
    }

    private static Filter filter(String name, SubFilter... subFilters) {
        Filter filter = new Filter(name);
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }
}
