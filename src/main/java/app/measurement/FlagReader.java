/*
 * Declares two boolean queries, isEnabled and isSecondaryEnabled, for implementers to answer.
 */
package app.measurement;

public interface FlagReader {
    boolean isEnabled();

    boolean isSecondaryEnabled();
}
