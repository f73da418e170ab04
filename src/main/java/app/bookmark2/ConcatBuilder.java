/*
 * Appends five strings in order to a new StringBuilder and returns the builder for further
 * appends; a null argument appends "null".
 */
package app.bookmark2;

public final class ConcatBuilder {public static StringBuilder buildString(String first,String second,String third,String fourth,String fifth){StringBuilder builder=new StringBuilder();builder.append(first);builder.append(second);builder.append(third);builder.append(fourth);builder.append(fifth);return builder;}}
