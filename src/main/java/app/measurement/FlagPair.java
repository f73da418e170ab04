/*
 * Contract reporting two boolean states, active and recording.
 */
package app.measurement;

public interface FlagPair {
   boolean isActive();

   boolean isRecording();
}
