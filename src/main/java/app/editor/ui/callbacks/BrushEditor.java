package app.editor.ui.callbacks;

/**
 * Marks the activity that the matching sheet drives; the sheet casts it back to
 * PhotoEditeActivity.
 */
public interface BrushEditor {
}
