/*
 * Parcelable that writes only a null string and a null list and prints fixed text.
 */
package sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerPackInfo implements Parcelable
{
    @Override
    public String toString()
    {
        return "ClassPojo [categoryName = null, stickerPack = null]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two writes are always null values, whatever the object holds.
        dest.writeString(null);
        dest.writeTypedList(null);
    }

}
