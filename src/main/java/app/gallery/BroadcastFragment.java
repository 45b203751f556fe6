package app.gallery;

/**
 * WhatsApp sent videos, newest first, with open, share and multi-delete.
 */
public class BroadcastFragment extends SavedVideosFragment {

    public BroadcastFragment() {
        folder = "/WhatsApp/Media/WhatsApp Video/Sent/";
    }
}
