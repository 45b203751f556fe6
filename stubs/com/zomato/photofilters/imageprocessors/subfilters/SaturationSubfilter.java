// Stand-in for AndroidPhotoFilters' SaturationSubfilter (old spelling),
// which no served repository has: moves each pixel away from (or towards, below 1) its grey value
// by the level (0 = grey, 1 = unchanged).
package com.zomato.photofilters.imageprocessors.subfilters;

public class SaturationSubfilter extends PixelFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    void apply(float[] rgb) {
        float grey = 0.213f * rgb[0] + 0.715f * rgb[1] + 0.072f * rgb[2];
        for (int c = 0; c < 3; c++) {
            rgb[c] = grey + (rgb[c] - grey) * level;
        }
    }
}
