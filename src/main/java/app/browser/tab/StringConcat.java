/*
 * Joins three strings into a new StringBuilder that is returned unconverted; a null argument
 * appends the text null.
 */
package app.browser.tab;

public final class StringConcat {
    public static StringBuilder concat(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
}
