package charset.detect;

public class EucKrDistributionAnalyzer extends CharDistributionAnalyzer {

    /* (non-Javadoc)
     * @see charset.detect.CharDistributionAnalyzer#getOrder(byte[], int)
     */
    @Override
    public int getOrder(byte[] aBuf, int aOffset) {

        int order;

        // Lead bytes from 0xB0 form a grid 94 wide; for example 0xB0 0xA1 gives 94 * 0 + 0 =
        // 0.
        if ((aBuf[aOffset] & 0xFF) >= 0xB0) {
            order = 94 * ((aBuf[aOffset] & 0xFF) - 0xB0) + ((aBuf[aOffset + 1]) & 0xFF) - 0xA1;
        } else {
            order = -1;
        }
        return order;
    }
}
