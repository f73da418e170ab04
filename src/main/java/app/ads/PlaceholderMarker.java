/*
 * An interface with no methods; implementing it adds a type and nothing else.
 */
package app.ads;

public interface PlaceholderMarker {}
