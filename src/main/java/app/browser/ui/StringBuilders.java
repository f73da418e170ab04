package app.browser.ui;

// Creates a StringBuilder that starts with a single character.
public final class StringBuilders {
    /**
     * For example, ofChar('a') gives a builder holding "a" that can be appended to straight away.
     */
    public static StringBuilder ofChar(char c) {
        return new StringBuilder().append(c);
    }
}
