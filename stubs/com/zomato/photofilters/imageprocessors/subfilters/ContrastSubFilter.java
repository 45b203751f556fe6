// Stand-in for AndroidPhotoFilters' ContrastSubFilter, which no served repository has:
// stretches each colour channel away from mid grey by the factor (1 = unchanged).
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubFilter extends PixelFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 128f) * contrast + 128f;
        }
    }
}
