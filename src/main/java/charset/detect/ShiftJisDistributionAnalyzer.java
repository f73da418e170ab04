/*
 * Maps a two-byte Shift_JIS character to its frequency-table index. Rows of 188 cells come from
 * lead bytes 0x81–0x9F, then 0xE0–0xEF, and the trail byte's offset from 0x40 picks the column.
 * For example 0x82 0xA0 gives 188 * 1 + 0x60 - 1 = 283.
 */
package charset.detect;

public class ShiftJisDistributionAnalyzer extends CharDistributionAnalyzer {

    @Override
    public int getOrder(byte[] aBuf, int aOffset) {

        int order;

        if ((aBuf[aOffset] & 0xFF) <= 0x9F && (aBuf[aOffset] & 0xFF) >= 0x81) {
            order = 188 * ((aBuf[aOffset] & 0xFF) - 0x81);
        } else if ((aBuf[aOffset] & 0xFF) <= 0xEF && (aBuf[aOffset] & 0xFF) >= 0xE0) {
            // The 0xE0–0xEF rows follow the 31 rows of 0x81–0x9F, so lead 0xE0 starts at 188 * 31
            // = 5828.
            order = 188 * ((aBuf[aOffset] & 0xFF) - 0xE0 + 31);
        } else {
            // Other lead bytes give -1, which feed() skips.
            return -1;
        }
        order += (aBuf[aOffset + 1] & 0xFF) - 0x40;
        // Trail byte 0x7F is not used in Shift_JIS, so trail bytes from 0x80 up shift down one to
        // close that gap.
        if ((aBuf[aOffset + 1] & 0xFF) >= 0x80) {
            order--;
        }
        return order;
    }
}
