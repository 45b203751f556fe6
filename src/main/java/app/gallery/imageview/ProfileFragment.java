package app.gallery.imageview;

import app.gallery.SavedVideosFragment;

/**
 * WhatsApp Business received videos, newest first, with open, share and multi-delete.
 */
public class ProfileFragment extends SavedVideosFragment {

    public ProfileFragment() {
        folder = "/WhatsApp Business/Media/WhatsApp Business Video/";
    }
}
