package app.charset;

/**
 * Base of the per-encoding Japanese readers: charLength gives, for the two-byte character at start,
 * its hiragana offset, or -1 when it is not one.
 */
public abstract class CharLengthDecoder {
    public abstract int charLength(byte[] buffer, int start);
}
