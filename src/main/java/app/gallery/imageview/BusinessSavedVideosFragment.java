package app.gallery.imageview;

import app.gallery.SavedVideosFragment;

/**
 * Saved WhatsApp Business status videos, newest first, with open, share and multi-delete.
 */
public class BusinessSavedVideosFragment extends SavedVideosFragment {

    public BusinessSavedVideosFragment() {
        folder = "/WaStarStatusBusiness/Videos/";
    }
}
