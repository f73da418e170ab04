/*
 * Appends an int and then text to the builder and returns its full contents.
 */
package app.bookmark2;

public final class NumberTextAppender {public static String appendNumberAndText(StringBuilder builder,int number,String text){builder.append(number);builder.append(text);return builder.toString();}}
