/*
 * Provides one shared int constant, defaultType, equal to zero.
 */
package ids;

public final class Defaults {
    public static final int defaultType = 0;
}
