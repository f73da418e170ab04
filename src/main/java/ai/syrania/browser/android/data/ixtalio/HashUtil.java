/*
 * Adds a seed to a string's hash code and multiplies; int overflow wraps.
 */
package ai.syrania.browser.android.data.ixtalio;

public final class HashUtil {
    public static int combineHash(String str, int seed, int multiplier) {
        return (str.hashCode() + seed) * multiplier;
    }
}
