package app.gallery;

/**
 * WhatsApp sent videos, newest first, with open, share and multi-delete.
 */
public class SentVideosFragment extends SavedVideosFragment {

    public SentVideosFragment() {
        folder = "/WhatsApp/Media/WhatsApp Video/Sent/";
    }
}
