/*
 * Wraps one immutable int; equality is by reference, since equals is not overridden.
 */
package app.ads;

public final class AdSlotId {
    public final int value;

    public AdSlotId(final int value) {
        this.value = value;
    }
}
