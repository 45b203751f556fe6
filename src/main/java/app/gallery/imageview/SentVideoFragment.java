package app.gallery.imageview;

import app.gallery.SavedVideosFragment;

/**
 * WhatsApp Business sent videos, newest first, with open, share and multi-delete.
 */
public class SentVideoFragment extends SavedVideosFragment {

    public SentVideoFragment() {
        folder = "/WhatsApp Business/Media/WhatsApp Business Video/Sent/";
    }
}
