/*
 * Works on ProtoList values reached through getList for an object and a long key j. It freezes a
 * list, merges one object's list into another's, and replaces a read-only list with a growable
 * copy.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.q0_2;

import java.util.List;

public final class ListFieldSchema extends ListFieldSchemaBase {
    public ListFieldSchema(Equality equality) {
        super(null);
    }

    public static <E> ProtoList<E> getList(Object obj, long j) {
        return (ProtoList) q0_2.t(obj, j);
    }

    @Override
    public final void makeImmutableList(Object obj, long j) {
        getList(obj, j).makeImmutable();
    }

    @Override
    public final <E> void mergeList(Object obj, Object obj2, long j) {
        ProtoList list = getList(obj, j);
        List list2 = getList(obj2, j);
        int size = list.size();
        int size2 = list2.size();
        // When both lists are nonempty, a non-modifiable target is first copied with room for
        // both, e.g. sizes 3 and 4 give capacity 7. The elements of obj2 are then appended.
        if (size > 0 && size2 > 0) {
            if (!list.isModifiable()) {
                list = list.mutableCopyWithCapacity(size2 + size);
            }
            list.addAll(list2);
        }
        // If obj's list was empty, obj2's own list object, not a copy, is what gets passed to
        // q0_2.g.
        if (size > 0) {
            list2 = list;
        }
        q0_2.g(obj, j, list2);
    }

    @Override
    public final <L> List<L> getMutableList(Object obj, long j) {
        ProtoList list = getList(obj, j);
        if (!list.isModifiable()) {
            int size = list.size();
            // Capacity is double the current size, e.g. 6 gives 12; an empty list gets 10 so the
            // copy still has room.
            list = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            q0_2.g(obj, j, list);
        }
        return list;
    }
}
