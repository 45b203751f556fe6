/*
 * Sticker model with an image file name, emoji tags, a local URI and a local size. It is
 * Parcelable, but only the name, the emoji list and the size cross a parcel.
 */
package sticker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class Sticker implements Parcelable {
    public String imageFileName;
    public List<String> emojis;
    /**
     * Rebuilds stickers through the Parcel constructor.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
    public Uri localUri;
    public long localSize = 0;

    public Sticker() {
        //empty
    }

    /**
     * Reads fields in the order writeToParcel writes them. localUri is not parcelled, so it is
     * null after unparcelling.
     */
    public Sticker(Parcel in) {
        this.imageFileName = in.readString();
        this.emojis = in.createStringArrayList();
        this.localSize = in.readLong();
    }

    public Sticker(@NonNull String imageFileName, Uri localUri, @NonNull List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.localUri = localUri;
    }

    /**
     * If localUri is non-null, both branches return it. Otherwise it parses path with spaces
     * replaced by %20. Replacing on a literal string cannot throw, so usOk stays true.
     */
    public Uri getUri() {
        String path = "";
        boolean usOk = true;
        try {
            String url = path.replaceAll(" ", "%20");
        } catch (Exception e) {
            usOk = false;
        }
        if (localUri != null && usOk == false) {
            return localUri;
        } else {
            if (localUri != null && usOk == true)
                return localUri;
            else return Uri.parse(path.replaceAll(" ", "%20"));

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The uri and size entries are always printed as empty text.
        return "Sticker{" +
                "imageFileName='" + imageFileName + '\'' +
                ", emojis=" + emojis +
                ", uri='" + "" + '\'' +
                ", size='" + "" + '\'' +
                ", uri_local=" + localUri +
                ", size_local=" + localSize +
                '}';
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageFileName);
        dest.writeStringList(this.emojis);
        dest.writeLong(this.localSize);
    }
}
