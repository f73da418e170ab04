/*
 * Maps a two-byte pair to an index: a matching lead byte followed by 0xa3 gives 0xa3 - 0xa1 = 2.
 */
package app.charset;

public class EucJpCharSize extends CharLengthDecoder{
    // Offset of the second byte when the lead byte matches, otherwise -1
    @Override
    public int charLength(byte[] buffer, int start) {
        if((buffer[start] & 0xff) == 0xa4){
            // A matching lead byte at the buffer's last position makes this read throw.
            int secondChar = buffer[start + 1] & 0xff;
            if(secondChar >= 0xa1 && secondChar <= 0xf3){
                return secondChar - 0xa1;
            }
        }

        return -1;
    }
}
