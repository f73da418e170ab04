package app.ads;

/**
 * Utility methods for working with the UTF-8 encoding.
 */
public final class Utf8Utils {

  public static final Utf8Processor utf8Processor =
      (com.google.android.gms.internal.ads.z8_2.f
              && com.google.android.gms.internal.ads.z8_2.e
              && !RuntimeInfo.isRestricted())
          ? new SelectableUtf8Processor(1)
          : new SelectableUtf8Processor(0);

  /**
   * Returns the number of bytes in the encoded form of {@code sequence}. For a string, this method
   * is equivalent to {@code string.getBytes(UTF_8).length}, but more efficient in both time and
   * space.
   *
   * @throws UnpairedSurrogateException if {@code sequence} contains unpaired surrogates
   * @throws IllegalArgumentException if the encoded length does not fit in an int
   */
  public static int encodedLength(final CharSequence sequence) {
    int utf16Length = sequence.length();
    int extraBytes = 0;
    int index;
    // skip the leading ASCII characters
    for (index = 0; index < utf16Length && sequence.charAt(index) < '\u0080'; index++) {}
    int utf8Length = utf16Length;
    while (index < utf16Length) {
      char c = sequence.charAt(index);
      if (c < '\u0800') {
        utf8Length += (127 - c) >>> 31;
        index++;
        continue;
      }
      int length = sequence.length();
      for (; index < length; index++) {
        char ch = sequence.charAt(index);
        if (ch < '\u0800') {
          extraBytes += (127 - ch) >>> 31;
        } else {
          extraBytes += 2;
          if ('\ud800' <= ch && ch <= '\udfff') {
            if (Character.codePointAt(sequence, index) < 65536) {
              throw new UnpairedSurrogateException(index, length);
            }
            index++;
          }
        }
      }
      utf8Length += extraBytes;
      break;
    }
    // a smaller result means the int sum overflowed
    if (utf8Length < utf16Length) {
      throw new IllegalArgumentException(new StringBuilder(54).append("UTF-8 length does not fit in int: ")
          .append(utf8Length + 4294967296L).toString());
    }
    return utf8Length;
  }

  /**
   * Returns whether the given byte array slice is a well-formed UTF-8 byte sequence.
   */
  public static boolean isValidUtf8(final byte[] bytes, final int index, final int limit) {
    return utf8Processor.partialIsValidUtf8(0, bytes, index, limit) == 0;
  }

  /**
   * Decodes the given byte array slice as UTF-8.
   */
  public static String decodeUtf8(final byte[] bytes, final int index, final int size) {
    return utf8Processor.decode(bytes, index, size);
  }

  /**
   * Returns the partial decoding state for the bytes from {@code r - 1} up to {@code w}, or -1 if
   * they cannot start a valid sequence.
   */
  public static int partialStateAt(final byte[] bytes, final int r, final int w) {
    final byte b1 = bytes[r - 1];
    switch (w - r) {
      case 0:
        return (b1 > (byte) 0xF4) ? -1 : b1;
      case 1:
        return combineTwo(b1, bytes[r]);
      case 2:
        return combineThree(b1, bytes[r], bytes[r + 1]);
      default:
        throw new AssertionError();
    }
  }

  public static int combineTwo(final int byte1, final int byte2) {
    if (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF) {
      return -1;
    } else {
      return byte1 ^ (byte2 << 8);
    }
  }

  public static int combineThree(final int byte1, final int byte2, final int byte3) {
    if (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF || byte3 > (byte) 0xBF) {
      return -1;
    } else {
      return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
  }
}
