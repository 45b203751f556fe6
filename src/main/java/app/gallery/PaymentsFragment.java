package app.gallery;

/**
 * WhatsApp received videos, newest first, with open, share and multi-delete.
 */
public class PaymentsFragment extends SavedVideosFragment {

    public PaymentsFragment() {
        folder = "/WhatsApp/Media/WhatsApp Video/";
    }
}
