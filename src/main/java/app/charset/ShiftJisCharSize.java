/*
 * Maps a two-byte pair to an index: a matching lead byte followed by 0xa1 gives 0xa1 - 0x9f = 2.
 */
package app.charset;

public class ShiftJisCharSize extends CharLengthDecoder{
    // Offset of the second byte when the lead byte matches, otherwise -1
    @Override
    public int charLength(byte[] buffer, int start) {
        if((buffer[start] & 0xff) == 0x82){
            // A matching lead byte at the buffer's last position makes this read throw.
            int secondChar = buffer[start + 1] & 0xff;
            if(secondChar >= 0x9f && secondChar <= 0xf1){
                return secondChar - 0x9f;
            }
        }

        return -1;
    }
}
