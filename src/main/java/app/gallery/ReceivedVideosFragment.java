package app.gallery;

/**
 * WhatsApp received videos, newest first, with open, share and multi-delete.
 */
public class ReceivedVideosFragment extends SavedVideosFragment {

    public ReceivedVideosFragment() {
        folder = "/WhatsApp/Media/WhatsApp Video/";
    }
}
