package charset.detect;

/**
 * Counts two-byte characters by their frequency rank and turns the share of common ones into a
 * confidence; subclasses map a byte pair to a rank through getOrder.
 */
public abstract class CharDistributionAnalyzer {

    public int totalChars;        /* total # chars */
    public int favorableCount;    /* # of chars to be considered as frequently used */
    public float typicalRatio;    /* ratio of favorable chars / total chars */
    public int[] frequencyOrder;  /* a mapping table to Frequency order */

    /**
     * Starts from zeroed counters; frequencyOrder and typicalRatio are never set here and must be
     * assigned before feed or getConfidence is used.
     */
    public CharDistributionAnalyzer() {
        reset();
    }

    /** Feed a character with known length */
    public void feed(byte[] aBuf, int aOffset, int aCharLen) {
        int order;
        // we only handle characters with length == 2
        if (2 == aCharLen) {
            order = getOrder(aBuf, aOffset);
        } else {
            order = -1;
        }
        if (order >= 0) {
            totalChars++;
            // order is valid
            if (order < frequencyOrder.length) {
                // Only the 512 most frequent ranks count as favorable.
                if (512 > frequencyOrder[order]) {
                    favorableCount++;
                }
            }
        }
    }

    /** It returns a number of confidence to determine a proper charset
     * over given observed data.
     * The returning number is normalized by the number 0.99f not to be
     * confused as certainty.
     */
    /** @return a value between 0.0f and 0.99f as confidence interval */
    public float getConfidence() {
        // if we didn't receive any character in our consideration range,
        // or the number of frequent characters is below the minimum
        // threshold, return negative answer
        if (totalChars <= 0 || favorableCount <= 4) {
            return 0.01f;
        }

        // When every character is favorable the divisor would be zero, so that case goes straight
        // to 0.99.
        if (totalChars != favorableCount) {
            // With 600 favorable, 200 others and typicalRatio 3.0, r = 600 / 600 = 1.0, which is
            // capped to 0.99.
            float r = (float)favorableCount / (float)((totalChars - favorableCount) * typicalRatio);
            if (r < 0.99f) {
                return r;
            }
        }

        return 0.99f;
    }

    /**
     * Leaves frequencyOrder and typicalRatio untouched so the analyzer can be reused.
     */
    public void reset() {
        totalChars = 0;
        favorableCount = 0;
    }

    /** Whether enough characters have been seen to give a reliable answer. */
    public boolean isEnoughData() {
        return (totalChars > 1024);
    }

    /** return distribution table entry for the given 2 byte sequence */
    public abstract int getOrder(byte[] aBuf, int aOffset);
}
