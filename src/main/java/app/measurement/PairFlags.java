/*
 * Contract reporting two independent boolean states, first and second.
 */
package app.measurement;

public interface PairFlags {
   boolean isFirstEnabled();

   boolean isSecondEnabled();
}
