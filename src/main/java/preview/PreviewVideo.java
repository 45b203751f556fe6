package preview;

/**
 * Path of the video VideoPreviewActivity plays; set before starting it.
 */
public class PreviewVideo {
    public static String videoPath;
}
