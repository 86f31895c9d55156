/*
 * Interface with one Object getter and an empty nested Marker interface.
 */
package app.common;

public interface ValueProvider {
    Object getValue();

    interface Marker {
    }
}
