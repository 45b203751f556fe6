/*
 * Enum singleton holding a byte array that is shared across screens.
 */
package ad.manager;

/**
 * 全局存储
 */
public enum ImageBuffer {

    /**
     * The only constant, so all code reads and writes the same buffer.
     */
    INSTANCE;//我们的单例

    /**
     * Set by SaveClickListener to the saved image's PNG bytes.
     */
    public byte[] imageBytes;
}
