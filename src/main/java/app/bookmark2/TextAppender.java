/*
 * Appends two strings to the builder and returns its whole text, not only the added part.
 */
package app.bookmark2;

public final class TextAppender {public static String appendPair(StringBuilder builder,String first,String second){builder.append(first);builder.append(second);return builder.toString();}}
