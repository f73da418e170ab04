/*
 * Builds a fixed configuration for the OnValueCallback superclass out of three static lookup
 * tables. The constructor wraps lengthTable and codeTable each in a BookmarkFragment2 with the
 * same four arguments (3, 7, 2, 15). It passes them with the count 16, groupTable and
 * HttpsVpnManager.DEFAULT to the superclass constructor. The tables are filled once when the class
 * loads and are shared by every instance.
 */
package codec;

import vpn.HttpsVpnManager;

public class CodecTable extends OnValueCallback {

    /**
     * Thirty-two entries, each an int returned by BookmarkFragment2.pack from eight values, so the
     * rows hold 256 values in order. The arrays are public, static and not final, so a change made
     * through any reference reaches every CodecTable constructed afterwards.
     */
    public static int[] lengthTable = new int[] {
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 0, 0),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 0, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(2, 2, 2, 2, 3, 3, 3, 3),
            BookmarkFragment2.pack(4, 4, 4, 4, 4, 4, 4, 4),
            BookmarkFragment2.pack(4, 4, 4, 4, 4, 4, 4, 4),
            BookmarkFragment2.pack(4, 4, 4, 4, 4, 4, 4, 4),
            BookmarkFragment2.pack(5, 5, 5, 5, 5, 5, 5, 5),
            BookmarkFragment2.pack(5, 5, 5, 5, 5, 5, 5, 5),
            BookmarkFragment2.pack(5, 5, 5, 5, 5, 5, 5, 5),
            BookmarkFragment2.pack(5, 5, 5, 5, 5, 5, 5, 5),
            BookmarkFragment2.pack(0, 0, 6, 6, 6, 6, 6, 6),
            BookmarkFragment2.pack(6, 6, 6, 6, 6, 6, 6, 6),
            BookmarkFragment2.pack(6, 6, 6, 6, 6, 6, 6, 6),
            BookmarkFragment2.pack(6, 6, 6, 6, 6, 6, 6, 6),
            BookmarkFragment2.pack(7, 8, 8, 8, 8, 8, 8, 8),
            BookmarkFragment2.pack(8, 8, 8, 8, 8, 9, 8, 8),
            BookmarkFragment2.pack(10, 11, 11, 11, 11, 11, 11, 11),
            BookmarkFragment2.pack(12, 13, 13, 13, 14, 15, 0, 0),
    };
    /**
     * Built the same way as lengthTable but shorter: twenty-six packed rows, 208 values in all.
     */
    public static int[] codeTable = new int[] {
            BookmarkFragment2.pack(1, 0, 1, 1, 1, 1, 12, 10),
            BookmarkFragment2.pack(9, 11, 8, 7, 6, 5, 4, 3),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(2, 2, 2, 2, 2, 2, 2, 2),
            BookmarkFragment2.pack(2, 2, 2, 2, 2, 2, 2, 2),
            BookmarkFragment2.pack(1, 1, 5, 5, 5, 5, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 5, 5, 5, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 7, 7, 7, 7, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 7, 7, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 9, 9, 9, 9, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 9, 9, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 12, 12, 12, 12, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 12, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 12, 12, 12, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
            BookmarkFragment2.pack(1, 1, 0, 0, 0, 0, 1, 1),
            BookmarkFragment2.pack(1, 1, 1, 1, 1, 1, 1, 1),
    };
    /**
     * Sixteen plain ints passed as they are, without pack; every value lies between 0 and 6.
     */
    public static int[] groupTable = new int[] {
            0, 1, 0, 0, 0, 0, 2, 3
            ,3, 3, 4, 4, 5, 5, 6, 6
    };

    public CodecTable() {
        // Both BookmarkFragment2 objects get identical first four arguments and differ only in the
        // table they wrap.
        super(new BookmarkFragment2(3, 7, 2, 15, lengthTable), 16,
                new BookmarkFragment2(3, 7, 2, 15, codeTable),
                groupTable, HttpsVpnManager.DEFAULT);
    }
}
