/*
 * Contract for any source that reports a single on/off state through isEnabled.
 */
package app.measurement;

public interface BooleanFlag {
   boolean isEnabled();
}
