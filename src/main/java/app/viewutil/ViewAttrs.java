/*
 * Holds constant arrays of attribute resource ids: many are empty, and the rest list their ids in
 * ascending order.
 */
package app.viewutil;

/**
 * Attribute resource id arrays.
 */
public final class ViewAttrs {
    /**
     * A zero-length array names no attributes, so nothing can be read through it.
     */
    public static final int[] emptyFirst = new int[0];
    public static final int[] emptySecond = new int[0];
    public static final int[] pairFirst = new int[]{2130968791, 2130969212};
    public static final int[] emptyThird = new int[0];
    public static final int[] emptyFourth = new int[0];
    public static final int[] emptyFifth = new int[0];
    public static final int[] emptySixth = new int[0];
    public static final int[] emptySeventh = new int[0];
    public static final int[] emptyEighth = new int[0];
    public static final int[] emptyNinth = new int[0];
    /**
     * The ids are ascending across the whole array. A position in it identifies one attribute, so
     * inserting an id shifts every later position.
     */
    public static final int[] layout = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968653, 2130968654, 2130968655, 2130968704, 2130968789, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969129, 2130969133, 2130969137, 2130969140};
    public static final int[] sextetFirst = new int[]{2130968623, 2130968857, 2130969149, 2130969151, 2130969184, 2130969423};
    public static final int[] pairSecond = new int[]{2130969164, 2130969167};
    public static final int[] sextetSecond = new int[]{2130968626, 2130968826, 2130969015, 2130969147, 2130969150, 2130969278};
    public static final int[] pairThird = new int[]{2130968841, 2130969016};
    public static final int[] pairFourth = new int[]{2130968735, 2130969352};
    public static final int[] emptyTenth = new int[0];
    /**
     * Shares 2130969150 with sextetSecond, so one attribute id can appear in several arrays.
     */
    public static final int[] visibility = new int[]{16842972, 16843551, 2130969057, 2130969150, 2130969466};
    /**
     * Shares 2130968790 with quintet.
     */
    public static final int[] withId = new int[]{16842960, 2130968790};
    public static final int[] single = new int[]{2130968843};
    public static final int[] emptyEleventh = new int[0];
    public static final int[] emptyTwelfth = new int[0];
    public static final int[] quintet = new int[]{2130968790, 2130969229, 2130969230, 2130969231, 2130969232};

}
