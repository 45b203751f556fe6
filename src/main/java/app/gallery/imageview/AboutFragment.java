package app.gallery.imageview;

import app.gallery.SavedVideosFragment;

/**
 * Saved WhatsApp Business status videos, newest first, with open, share and multi-delete.
 */
public class AboutFragment extends SavedVideosFragment {

    public AboutFragment() {
        folder = "/WaStarStatusBusiness/Videos/";
    }
}
