package app.gallery.imageview;

import app.gallery.SentImagesFragment;

/**
 * WhatsApp Business sent images, newest first, with open, share and multi-delete.
 */
public class SentImageFragment extends SentImagesFragment {

    public SentImageFragment() {
        folder = "/WhatsApp Business/Media/WhatsApp Business Images/Sent";
    }
}
