/*
 * List view that returns elements[offset + 2 * index] for indexes below length, so it reads every
 * second slot of an array it shares with its creator.
 */
package app.ads;

public final class KeyValueList extends com.google.android.gms.internal.ads.e3_2<Object> {
    public final transient int length;
    public final transient Object[] elements;
    public final transient int offset;

    public KeyValueList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        Checks.checkIndex(index, this.length);
        // For example, with offset 1, index 2 reads elements[5]. The index check uses length, not
        // the array's size.
        return this.elements[(index * 2) + this.offset];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final boolean v() {
        return true;
    }
}
