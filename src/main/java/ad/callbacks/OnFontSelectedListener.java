package ad.callbacks;

/**
 * Has no methods; FontAdapter's clicks cast it to FontPickerListener.
 */
public interface OnFontSelectedListener {
}
