/*
 * Contract for a source exposing one on/off state through isEnabled.
 */
package app.measurement;

public interface Flag {
   boolean isEnabled();
}
