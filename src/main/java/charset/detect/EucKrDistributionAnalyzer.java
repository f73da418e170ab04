package charset.detect;

public class EucKrDistributionAnalyzer extends CharDistributionAnalyzer {

    /* (non-Javadoc)
     * @see charset.detect.CharDistributionAnalyzer#getOrder(byte[], int)
     */
    @Override
    public int getOrder(byte[] aBuf, int aOffset) {

        int order;

        // Lead bytes from 0xA1 form a 94 by 94 grid; for example 0xB0 0xA1 gives 94 * 15 + 0 =
        // 1410.
        if ((aBuf[aOffset] & 0xFF) >= 0xA1) {
            order = 94 * ((aBuf[aOffset] & 0xFF) - 0xA1) + ((aBuf[aOffset + 1]) & 0xFF) - 0xA1;
        } else {
            order = -1;
        }
        return order;
    }
}
