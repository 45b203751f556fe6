/*
 * Empty marker interface with no methods for types to implement.
 */
package ad.callbacks;

public interface ActionMarker {
}
