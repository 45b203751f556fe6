// Stand-in for Android-Image-Cropper's CropImageOptions (com.theartofdev.edmodo.cropper), which no
// served repository has. Passed to CropImageActivity inside the intent.
package com.theartofdev.edmodo.cropper;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub holds only the shape, three colours and the crop button icon, and validate() checks
 * just those, whereas the library's options carry many more settings, such as aspect ratio and
 * output size.
 */
public class CropImageOptions implements Parcelable {

    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public int borderLineColor = Color.argb(170, 255, 255, 255);
    public int borderCornerColor = Color.WHITE;
    public int guidelinesColor = Color.argb(170, 255, 255, 255);
    /** Drawable shown on the crop button, 0 for none. */
    public int cropMenuCropButtonIcon;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        borderLineColor = in.readInt();
        borderCornerColor = in.readInt();
        guidelinesColor = in.readInt();
        cropMenuCropButtonIcon = in.readInt();
    }

    /** Throws IllegalArgumentException for options the crop screen cannot use. */
    public void validate() {
        if (cropShape == null) {
            throw new IllegalArgumentException("Cannot set crop shape to null");
        }
        if (cropMenuCropButtonIcon < 0) {
            throw new IllegalArgumentException("Cannot set crop button icon to a negative id");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cropShape.ordinal());
        dest.writeInt(borderLineColor);
        dest.writeInt(borderCornerColor);
        dest.writeInt(guidelinesColor);
        dest.writeInt(cropMenuCropButtonIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
