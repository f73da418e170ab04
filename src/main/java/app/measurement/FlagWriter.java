/*
 * Declares the same two boolean queries as FlagReader, under a separate type.
 */
package app.measurement;

public interface FlagWriter {
    boolean isEnabled();

    boolean isSecondaryEnabled();
}
