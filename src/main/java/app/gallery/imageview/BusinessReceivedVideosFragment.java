package app.gallery.imageview;

import app.gallery.SavedVideosFragment;

/**
 * WhatsApp Business received videos, newest first, with open, share and multi-delete.
 */
public class BusinessReceivedVideosFragment extends SavedVideosFragment {

    public BusinessReceivedVideosFragment() {
        folder = "/WhatsApp Business/Media/WhatsApp Business Video/";
    }
}
