/*
 * Stores field values keyed by FieldDescriptor in a SortedArrayMap and supplies the size
 * arithmetic, type checks, merging and initialization checks used on them. Values enter through
 * setField, which checks each value or list element against the descriptor's lite type. They also
 * enter through mergeField, which appends to repeated lists, replaces scalars and combines message
 * values. makeImmutable freezes the map once, and the flag is never cleared. Storing a
 * LazyFieldValue through setField sets hasMessageFields, which makes entryIterator wrap its
 * iterator in a LazyEntryIterator.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.zzhi;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

public final class ProtoFieldSet<FieldDescriptorType extends FieldDescriptor<FieldDescriptorType>> {
    /**
     * Shared empty set, already immutable when built.
     */
    public static final ProtoFieldSet DEFAULT_INSTANCE = new ProtoFieldSet<>(true);
    /**
     * Entries live partly in an indexed array part and partly in overflow entries. clone and
     * isInitializedFields walk both to reach every field.
     */
    public final SortedArrayMap<FieldDescriptorType, Object> fields;
    /**
     * Set by setField when a LazyFieldValue is stored and copied by clone. Nothing in this class
     * clears it.
     */
    public boolean hasMessageFields;
    public boolean immutable;

    public ProtoFieldSet() {
        this.fields = new FieldArrayMap(16);
    }

    /**
     * The flag's value does not change the result: the set always comes out empty and immutable.
     */
    public ProtoFieldSet(boolean z) {
        this.fields = new FieldArrayMap(0);
        makeImmutable();
        makeImmutable();
    }

    /**
     * Adds the zzhi.D(i) term to computeSingularSize. For GROUP the zzhi.D(i) term counts twice,
     * so a value of 1 contributes 2.
     */
    public static int computeFieldSize(r0_2 fieldType, int i, Object obj) {
        int tagSize = zzhi.D(i);
        if (fieldType == r0_2.GROUP) {
            ProtoMessage message = (ProtoMessage) obj;
            if (message instanceof AbstractProtoMessage) {
                AbstractProtoMessage abstractMessage = (AbstractProtoMessage) message;
            }
            tagSize <<= 1;
        }
        return tagSize + computeSingularSize(fieldType, obj);
    }

    public static int computeFieldSizeForDescriptor(FieldDescriptor<?> fieldDescriptor, Object obj) {
        r0_2 liteType = fieldDescriptor.getLiteType();
        int i = fieldDescriptor.getNumber();
        // A repeated value must be a List. Packed: element payloads are summed into i3, then one
        // zzhi.D(i) and a zzhi.L(i3) term are added, e.g. three one-unit elements give zzhi.D(i) +
        // zzhi.L(3) + 3. Unpacked: each element pays a full computeFieldSize, so an empty list
        // costs 0, while an empty packed list still costs zzhi.D(i) + zzhi.L(0).
        if (fieldDescriptor.isRepeated()) {
            int i3 = 0;
            if (fieldDescriptor.isPacked()) {
                for (Object element : (List) obj) {
                    i3 += computeSingularSize(liteType, element);
                }
                return zzhi.D(i) + (zzhi.L(i3) + i3);
            }
            for (Object element : (List) obj) {
                i3 += computeFieldSize(liteType, i, element);
            }
            return i3;
        }
        return computeFieldSize(liteType, i, obj);
    }

    /**
     * Copies a MutableMessage through copy() and a byte array into a new array of equal length, so
     * the stored value shares neither with the caller. Every other value is returned as is.
     */
    public static Object cloneIfBytes(Object obj) {
        if (obj instanceof MutableMessage) {
            return ((MutableMessage) obj).copy();
        }
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            byte[] bArr2 = new byte[bArr.length];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            obj = bArr2;
        }
        return obj;
    }

    /**
     * Null fails in requireNonNull with NullPointerException. Each case accepts only its listed
     * classes: BYTE_STRING takes ProtoBytes or byte[], ENUM takes Integer or ProtoEnum, and
     * MESSAGE takes ProtoMessage or LazyFieldValue. A mismatch, or a kind with no case, breaks out
     * to the IllegalArgumentException at the end.
     */
    public static void checkFieldType(r0_2 fieldType, Object obj) {
        Charset charset = ProtoInternal.CHARSET;
        Objects.requireNonNull(obj);
        switch (fieldType.g()) {
            case INT:
                if (!(obj instanceof Integer)) {
                    break;
                }
                return;
            case LONG:
                if (!(obj instanceof Long)) {
                    break;
                }
                return;
            case FLOAT:
                if (!(obj instanceof Float)) {
                    break;
                }
                return;
            case DOUBLE:
                if (!(obj instanceof Double)) {
                    break;
                }
                return;
            case BOOLEAN:
                if (!(obj instanceof Boolean)) {
                    break;
                }
                return;
            case STRING:
                if (!(obj instanceof String)) {
                    break;
                }
                return;
            case BYTE_STRING:
                if (!(obj instanceof ProtoBytes)) {
                    if (!(obj instanceof byte[])) {
                        break;
                    }
                    return;
                }
                return;
            case ENUM:
                if (!(obj instanceof Integer)) {
                    if (!(obj instanceof ProtoEnum)) {
                        break;
                    }
                    return;
                }
                return;
            case MESSAGE:
                if (!(obj instanceof ProtoMessage)) {
                    if (!(obj instanceof LazyFieldValue)) {
                        break;
                    }
                    return;
                }
                return;
            default:
                break;
        }
        throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
    }

    /**
     * Only entries whose getLiteJavaType() is s0_2.MESSAGE are checked; any other entry counts as
     * initialized. A repeated entry fails at its first element whose isInitialized() is false.
     */
    public static <T extends FieldDescriptor<T>> boolean isInitialized(Map.Entry<T, Object> entry) {
        FieldDescriptor fieldDescriptor = entry.getKey();
        if (fieldDescriptor.getLiteJavaType() == s0_2.MESSAGE) {
            if (fieldDescriptor.isRepeated()) {
                Iterator it = ((List) entry.getValue()).iterator();
                while (it.hasNext()) {
                    if (!((ProtoMessage) it.next()).isInitialized()) {
                        return false;
                    }
                }
            } else {
                Object value = entry.getValue();
                if (!(value instanceof ProtoMessage)) {
                    // A single LazyFieldValue is accepted without inspection. A value that is
                    // neither a LazyFieldValue nor a ProtoMessage throws IllegalArgumentException.
                    if (!(value instanceof LazyFieldValue)) {
                        throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
                    }
                    return true;
                }
                if (!((ProtoMessage) value).isInitialized()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fixed widths return constants: 8 for DOUBLE, FIXED64 and SFIXED64; 4 for FLOAT, FIXED32 and
     * SFIXED32; 1 for BOOL. The unboxing calls still cast, so a value of the wrong class throws
     * ClassCastException, and null throws NullPointerException.
     */
    public static int computeSingularSize(r0_2 fieldType, Object obj) {
        int size;
        switch (fieldType) {
            case DOUBLE:
                ((Double) obj).doubleValue();
                Logger logger = zzhi.b;
                return 8;
            case FLOAT:
                ((Float) obj).floatValue();
                Logger logger2 = zzhi.b;
                return 4;
            case INT64:
                return zzhi.F((Long) obj);
            case UINT64:
                return zzhi.F((Long) obj);
            case INT32:
                return zzhi.H((Integer) obj);
            case FIXED64:
                ((Long) obj).longValue();
                Logger logger3 = zzhi.b;
                return 8;
            case FIXED32:
                ((Integer) obj).intValue();
                Logger logger22 = zzhi.b;
                return 4;
            case BOOL:
                ((Boolean) obj).booleanValue();
                Logger logger4 = zzhi.b;
                return 1;
            case GROUP:
                ProtoMessage groupMessage = (ProtoMessage) obj;
                Logger logger5 = zzhi.b;
                return groupMessage.getSerializedSize();
            // MESSAGE adds a zzhi.L term on the serialized size, e.g. size 5 gives 5 + zzhi.L(5).
            // GROUP, in the case above, returns the bare serialized size.
            case MESSAGE:
                if (obj instanceof LazyFieldValue) {
                    LazyFieldBase lazyField = (LazyFieldValue) obj;
                    Logger logger6 = zzhi.b;
                    size = lazyField.getSerializedSize();
                    return size + zzhi.L(size);
                }
                ProtoMessage message = (ProtoMessage) obj;
                Logger logger7 = zzhi.b;
                size = message.getSerializedSize();
                return size + zzhi.L(size);
            // STRING and BYTES also accept ProtoBytes, sized through zzhi.p. A byte array costs
            // its length plus zzhi.L of that length.
            case STRING:
                if (obj instanceof ProtoBytes) {
                    return zzhi.p((ProtoBytes) obj);
                }
                return zzhi.q((String) obj);
            case BYTES:
                if (obj instanceof ProtoBytes) {
                    return zzhi.p((ProtoBytes) obj);
                }
                byte[] bArr = (byte[]) obj;
                Logger logger8 = zzhi.b;
                size = bArr.length;
                return size + zzhi.L(size);
            case UINT32:
                return zzhi.L((Integer) obj);
            case SFIXED32:
                ((Integer) obj).intValue();
                Logger logger222 = zzhi.b;
                return 4;
            case SFIXED64:
                ((Long) obj).longValue();
                Logger logger32 = zzhi.b;
                return 8;
            case SINT32:
                return zzhi.O((Integer) obj);
            case SINT64:
                return zzhi.K((Long) obj);
            // ENUM accepts a ProtoEnum, sized by its number, or a raw Integer.
            case ENUM:
                if (obj instanceof ProtoEnum) {
                    return zzhi.H(((ProtoEnum) obj).getNumber());
                }
                return zzhi.H((Integer) obj);
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }

    /**
     * Only a singular, unpacked message field takes the layout below; every other entry falls back
     * to computeFieldSizeForDescriptor.
     */
    public static int computeMessageEntrySize(Map.Entry entry) {
        FieldDescriptor fieldDescriptor = (FieldDescriptor) entry.getKey();
        Object value = entry.getValue();
        if (fieldDescriptor.getLiteJavaType() != s0_2.MESSAGE || fieldDescriptor.isRepeated() || fieldDescriptor.isPacked()) {
            return computeFieldSizeForDescriptor(fieldDescriptor, value);
        }
        int size;
        // The total is 2 * zzhi.D(1) + zzhi.M(2, number) + zzhi.D(3) + zzhi.L(s) + s, where s is
        // the serialized size. Both branches use this formula and differ only in whose
        // getSerializedSize supplies s.
        if (value instanceof LazyFieldValue) {
            int number = ((FieldDescriptor) entry.getKey()).getNumber();
            LazyFieldBase lazyField = (LazyFieldValue) value;
            int headerSize = (zzhi.D(1) << 1) + zzhi.M(2, number);
            int typeTagSize = zzhi.D(3);
            int serializedSize = lazyField.getSerializedSize();
            size = zzhi.L(serializedSize) + serializedSize + typeTagSize + headerSize;
        } else {
            int number = ((FieldDescriptor) entry.getKey()).getNumber();
            ProtoMessage message = (ProtoMessage) value;
            int headerSize = (zzhi.D(1) << 1) + zzhi.M(2, number);
            int typeTagSize = zzhi.D(3);
            int serializedSize = message.getSerializedSize();
            size = zzhi.L(serializedSize) + serializedSize + typeTagSize + headerSize;
        }
        return size;
    }

    public final Object getFieldValue(FieldDescriptorType fieldDescriptorType) {
        Object obj = this.fields.get(fieldDescriptorType);
        if (obj instanceof LazyFieldValue) {
            LazyFieldValue lazyField = (LazyFieldValue) obj;
            throw new NoSuchMethodError();
        }
        return obj;
    }

    /**
     * Repeated: each element, passed through cloneIfBytes, is appended to the stored list, which
     * changes in place, or to a new ArrayList when none is stored. Non-message singular: the new
     * value replaces the old one. Message: stored as a copy when absent, otherwise merged with the
     * existing value.
     */
    public final void mergeField(Map.Entry<FieldDescriptorType, Object> entry) {
        FieldDescriptorType fieldDescriptor = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof LazyFieldValue) {
            LazyFieldValue lazyField = (LazyFieldValue) value;
            throw new NoSuchMethodError();
        }
        Object fieldValue;
        if (fieldDescriptor.isRepeated()) {
            fieldValue = getFieldValue(fieldDescriptor);
            if (fieldValue == null) {
                fieldValue = new ArrayList<>();
            }
            for (Object element : (List) value) {
                ((List) fieldValue).add(cloneIfBytes(element));
            }
            this.fields.putEntry(fieldDescriptor, fieldValue);
        } else if (fieldDescriptor.getLiteJavaType() != s0_2.MESSAGE) {
            this.fields.putEntry(fieldDescriptor, cloneIfBytes(value));
        } else {
            fieldValue = getFieldValue(fieldDescriptor);
            if (fieldValue == null) {
                this.fields.putEntry(fieldDescriptor, cloneIfBytes(value));
                return;
            }
            // An existing MutableMessage is merged through descriptor.combine, and the new value
            // is cast to MutableMessage as well. Otherwise the existing message's builder goes
            // through mergeFrom, and its x() result is stored.
            ProtoMessage combine = fieldValue instanceof MutableMessage
                    ? fieldDescriptor.combine((MutableMessage) fieldValue, (MutableMessage) value)
                    : ((com.google.android.gms.internal.measurement.j0_2.a_2) fieldDescriptor.mergeFrom(((ProtoMessage) fieldValue).toBuilder(), (ProtoMessage) value)).x();
            this.fields.putEntry(fieldDescriptor, combine);
        }
    }

    /**
     * Rebuilds every array and overflow entry through setField, so values are type-checked again
     * and repeated lists land in fresh ArrayLists. The elements themselves are not copied, and the
     * new set is mutable even when this one is immutable.
     */
    public final Object clone() {
        ProtoFieldSet protoFieldSet = new ProtoFieldSet();
        for (int i = 0; i < this.fields.getArrayEntryCount(); i++) {
            Map.Entry<FieldDescriptorType, Object> entry = this.fields.getArrayEntryAt(i);
            protoFieldSet.setField(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<FieldDescriptorType, Object> entry : this.fields.getOverflowEntries()) {
            protoFieldSet.setField(entry.getKey(), entry.getValue());
        }
        protoFieldSet.hasMessageFields = this.hasMessageFields;
        return protoFieldSet;
    }

    /**
     * Only the field maps are compared; the immutable and hasMessageFields flags play no part,
     * matching hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProtoFieldSet) {
            return this.fields.equals(((ProtoFieldSet) obj).fields);
        }
        return false;
    }

    /**
     * The guard makes repeated calls do nothing.
     */
    public final void makeImmutable() {
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
    }

    public final int hashCode() {
        return this.fields.hashCode();
    }

    /**
     * A repeated field requires a List, which is copied into a new ArrayList before its elements
     * are checked. The entry is written only after every check passes, so [1, 2L] for a field
     * under the INT case throws on 2L and leaves the set unchanged.
     */
    public final void setField(FieldDescriptorType fieldDescriptorType, Object obj) {
        if (fieldDescriptorType.isRepeated()) {
            if (obj instanceof List) {
                List arrayList = new ArrayList();
                arrayList.addAll((List) obj);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    Object obj2 = arrayList.get(i);
                    checkFieldType(fieldDescriptorType.getLiteType(), obj2);
                }
                obj = arrayList;
            } else {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
        } else {
            checkFieldType(fieldDescriptorType.getLiteType(), obj);
        }
        if (obj instanceof LazyFieldValue) {
            this.hasMessageFields = true;
        }
        this.fields.putEntry(fieldDescriptorType, obj);
    }

    /**
     * Plain map iteration, unless a lazy value was ever stored.
     */
    public final Iterator<Map.Entry<FieldDescriptorType, Object>> entryIterator() {
        if (this.hasMessageFields) {
            return new LazyEntryIterator(this.fields.entrySet().iterator());
        }
        return this.fields.entrySet().iterator();
    }

    /**
     * Array entries are checked first, then overflow entries. The first uninitialized entry ends
     * the scan with false.
     */
    public final boolean isInitializedFields() {
        int i = 0;
        while (i < this.fields.getArrayEntryCount()) {
            if (isInitialized(this.fields.getArrayEntryAt(i))) {
                i++;
            } else {
                return false;
            }
        }
        for (Map.Entry<FieldDescriptorType, Object> entry : this.fields.getOverflowEntries()) {
            if (!isInitialized(entry)) {
                return false;
            }
        }
        return true;
    }
}
