/*
 * Joins two strings into a fresh StringBuilder; a null argument appends the text "null".
 */
package app.suggest;

public final class StringUtil {
    public static StringBuilder concat(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str2);
        return sb;
    }
}
