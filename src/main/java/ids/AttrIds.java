/*
 * Holds five fixed int arrays as public static constants for other code to read; nothing here
 * interprets the values.
 */
package ids;

public final class AttrIds {
    public static final int[] carouselAttrs = {2130968984, 2130968985};
    public static final int[] cornerAttrs = {2130969136};
    public static final int[] paddingAttrs = {2130969286, 2130969287, 2130969288};
    public static final int[] shortcutAttrs = {2130969131, 2130969139};
    public static final int[] titleAttrs = {2130969391, 2130969392, 2130969393};
}
