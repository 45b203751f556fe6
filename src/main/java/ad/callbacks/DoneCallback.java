/*
 * Callback with a single method, run when an action has finished.
 */
package ad.callbacks;

/**
 * 完成
 */
public interface DoneCallback {
    /**
     * Takes no arguments and returns nothing.
     */
    void onDone();
}
