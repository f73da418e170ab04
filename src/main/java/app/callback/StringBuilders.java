/*
 * Returns a new StringBuilder that already holds the given string.
 */
package app.callback;

public final class StringBuilders {
	public static StringBuilder startBuilder(String string )
	{
		return new StringBuilder().append(string);
	}	
}
