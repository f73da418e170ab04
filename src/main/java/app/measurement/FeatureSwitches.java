/*
 * Contract for five boolean switches covering permission, consent, debug, logging and sampling.
 */
package app.measurement;

public interface FeatureSwitches {
   boolean isAllowed();

   boolean isConsentGranted();

   boolean isDebugEnabled();

   boolean isLoggingEnabled();

   boolean isSamplingEnabled();
}
