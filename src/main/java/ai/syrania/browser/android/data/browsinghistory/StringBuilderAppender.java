package ai.syrania.browser.android.data.browsinghistory;

/**
 * Appends a boolean and a character to the builder and returns the builder's
 * whole content as a string.
 */
public final class StringBuilderAppender {
    /**
     * Returns the whole builder content, not just the appended part. For example, a builder
     * holding "x" with true and ';' gives "xtrue;".
     */
    public static String appendBooleanAndChar(StringBuilder sb, boolean boolParam, char charParam) {
        return sb.append(boolParam)
                .append(charParam)
                .toString();
    }
}
